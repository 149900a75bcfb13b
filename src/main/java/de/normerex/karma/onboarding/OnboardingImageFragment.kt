/*
 * Shows one onboarding page. The page position comes in through the arguments bundle and is kept
 * in pos. In onStart, pos sets the page indicator and picks which image and German title and
 * description text fill the layout. onPause and onStop check pos and the pager's current item to
 * close the hosting activity once the user reaches the final blank page. The pager adapter only
 * creates this fragment for positions 3 to 9.
 */
package de.normerex.karma.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView

import de.normerex.karma.karma.R

private const val ARG_POS = "pos"

class OnboardingImageFragment : Fragment() {

    /**
     * Stays null if the fragment has no arguments, and then onStart throws at pos!!.
     */
    private var pos: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is missing, so a bundle without "pos" gives page 0 and
        // none of the branches below.
        arguments?.let {
            pos = it.getInt(ARG_POS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding_image, container, false)
    }

    /**
     * This runs each time the fragment is started, so the texts are set again after every restart.
     * The indicator has 8 dots and the selected dot is pos - 1. For example, pager position 3
     * selects dot index 2, and position 8 selects index 7, the last one.
     */
    override fun onStart() {
        super.onStart()
        val indicator = requireView().findViewById<PageIndicatorView>(R.id.pageIndicator)
        indicator.count = 8
        indicator.selection = pos!! - 1

        // Each branch swaps the image and the title and description text. Any position without a
        // branch keeps whatever the layout itself shows.
        when(pos) {
            3 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onboarding_properties)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "KARMA: Drei Elemente"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Wohlbefinden, Sicherheit und Leistung sind die drei Elemente der KARMA-App. Das Ampel-System zeigt auf einen Blick den Status an und sendet bei Gelb und Rot Push-Mitteilungen."
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onboarding_phone_feeling)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "Sensoren Wohlbefinden"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Raumtemperatur, Licht, Luftqualität und Luftfeuchtigkeit tragen zu Komfort und Gesundheitsförderung bei. Über Sensoren werden die Werte ermittelt  und an die App weitergeleitet."
            }
            5 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onboadring_phone_security)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "Sensoren Sicherheit"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Meldungen der Schließanlage, der Rauchmelder und  – falls vorhanden –des Aufzugs bzw. der Fahrtreppe sind im Bereich Sicherheit integriert."
            }
            6 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onbaording_phone_performance)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "Anzeige der Energie Leistung"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Im Bereich Leistung werden die Zählerstände von Strom, Gas bzw. Fernwärme und Wasser angezeigt, bei Strom Details aufgelistet. Individuelle Meldungen des KARMA-Coach können abgerufen werden."
            }
            7 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onboadring_phone_coach)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "KARMA Coach"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Ihr persönlicher KARMA Coach richtet für Sie die App ein. Er benachrichtigt Sie aktiv bei neuen Meldungen zum Energiemanagement / Energieaudit und steht Ihnen mit Rat und Tat zur Seite."
            }
            8 -> {
                requireView().findViewById<ImageView>(R.id.onboardingImageImage).setImageResource(R.drawable.onboading_user_level)
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = "KARMA Pakete"
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = "Drei verschiedene KARMA Pakete können abonniert werden. Ein Upgrade ist jederzeit möglich. Eine umfassende Energiemanagement Beratung und die wesentlichen Unterlagen sind integriert."

            }
            // The final page has no image of its own. It clears the texts and is there only to
            // trigger the finish in onStop.
            9 -> {
                val title = requireView().findViewById<TextView>(R.id.onboardingImageTitle)
                title.text = ""
                val decsription = requireView().findViewById<TextView>(R.id.onboardingImageDescription)
                decsription.text = ""

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The pager drops page 7 when it reaches the blank page 9, which ends the onboarding; a
        // pause of the whole screen does not.
        if (pos == 7 && requireActivity().findViewById<ViewPager>(R.id.pager).currentItem == 9) {
            activity!!.finish()
        }
    }

    /**
     * Reaching page 9 ends the onboarding. Once the pager moves past it or the screen is hidden,
     * this fragment stops and the activity closes.
     */
    override fun onStop() {
        super.onStop()
        if (pos == 9) {
            activity!!.finish()
        }
    }

    /**
     * The position goes into the arguments bundle rather than a constructor parameter, because the
     * fragment manager restores arguments when it recreates the fragment.
     */
    companion object {
        @JvmStatic
        fun newInstance(pos: Int) =
            OnboardingImageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POS, pos)
                }
            }
    }
}
