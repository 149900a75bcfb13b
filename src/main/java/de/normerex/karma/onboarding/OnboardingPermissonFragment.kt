/*
 * Shows one onboarding page that explains a permission request, choosing its picture and text from
 * the page position passed in through the arguments bundle. newInstance stores the position under
 * ARG_POS, onCreate reads it back into pos, and onStart uses it both to mark the page in an
 * eight-dot page indicator and to pick between two contents. Position 1 shows the notifications
 * picture and the push-notification text, and every other position shows the first-aid picture and
 * the location-access text.
 */
package de.normerex.karma.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rd.PageIndicatorView
import de.normerex.karma.karma.R

/**
 * Bundle key written by newInstance and read by onCreate, so both must use the same string for the
 * position to arrive.
 */
private const val ARG_POS = "pos"

/**
 * A simple [Fragment] subclass.
 * Use the [OnboardingPermissonFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class OnboardingPermissonFragment : Fragment() {
    /**
     * 1-based page position, left null when the fragment is created without arguments.
     */
    private var pos: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pos = it.getInt(ARG_POS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_permisson, container, false)
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<PageIndicatorView>(R.id.pageIndicator).setCount(8)
        // The indicator counts from 0 while pos counts from 1, so pos 1 selects the first of the
        // eight dots and pos 3 selects index 2.
        requireView().findViewById<PageIndicatorView>(R.id.pageIndicator).setSelection(pos!!-1)

        // Only position 1 takes the else branch; pos 2, for example, gets the location picture and
        // text.
        if(pos == null || pos != 1){
            requireView().findViewById<ImageView>(R.id.onboadringPermissionImage).setImageResource(R.drawable.onbaording_first_aid)
            requireView().findViewById<TextView>(R.id.onboadringPermissionText).text = "KARMA möchte auf Ihren Standort zugreifen, so können jederzeit aktuelle Standort bedingte Informationen und der Standort des Ersthelfers angezeigt werden. Erlauben Sie bitte dafür im nächsten Schritt den Zugriff auf Ihren Standort."
        }else{
            requireView().findViewById<ImageView>(R.id.onboadringPermissionImage).setImageResource(R.drawable.onboarding_notifications)
            requireView().findViewById<TextView>(R.id.onboadringPermissionText).text = "KARMA möchte Ihnen Mitteilungen schicken, wenn Sensoren Abweichungen von den eingestellten Werten melden oder neue Nachrichten vorliegen. Erlauben Sie bitte dafür im nächsten Schritt die Aktivierung von Push-Notifications"
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment OnboardingPermissonFragment.
         */
        @JvmStatic
        fun newInstance(pos : Int): OnboardingPermissonFragment {
            return OnboardingPermissonFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POS, pos)
                }
            }
        }
    }
}
