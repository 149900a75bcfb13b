/*
 * Shows the first onboarding screen, whose only job is to tell the hosting context that the start
 * button was pressed. onAttach requires the context to implement OnFragmentInteractionListener and
 * keeps it in listener until onDetach clears it, and onStart wires the start button to call that
 * listener. The position arrives through the arguments bundle the same way as for the permission
 * pages.
 */
package de.normerex.karma.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import de.normerex.karma.karma.R

private const val ARG_POS = "pos"

/**
 * A simple [Fragment] subclass.
 * Use the [OnboardingStartFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class OnboardingStartFragment : Fragment() {
    private var pos: Int? = null
    /**
     * Set only between onAttach and onDetach; the click handler relies on it being non-null while
     * the view is on screen.
     */
    private var listener: OnFragmentInteractionListener? = null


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
        return inflater.inflate(R.layout.fragment_onboarding_start, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, and each setOnClickListener call replaces the earlier handler, so
        // repeated starts do not stack clicks.
        requireView().findViewById<ImageButton>(R.id.onboardingStart).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener!!.onFragmentInteraction()
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host lacks the callback, instead of later when the button
        // is tapped.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Callback the hosting context implements to move on from the start screen.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction()
    }

    companion object {
        @JvmStatic
        fun newInstance(pos : Int): OnboardingStartFragment {
            return OnboardingStartFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POS, pos)
                }
            }
        }
    }
}
