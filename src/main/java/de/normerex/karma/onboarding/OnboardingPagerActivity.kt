/*
 * Hosts the onboarding as a ten-page ViewPager. Page 0 is a start fragment, pages 1 and 2 are
 * permission fragments, and pages 3 to 9 are image pages. The start fragment moves forward through
 * onFragmentInteraction, and Back steps one page back until page 0. The image pages close this
 * activity themselves once the blank last page is reached, and the close button closes it at once.
 */
package de.normerex.karma.onboarding

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.normerex.karma.karma.R
import de.normerex.karma.ui.AppBaseActivity

class OnboardingPagerActivity : AppBaseActivity(), OnboardingStartFragment.OnFragmentInteractionListener {

    private var mPagerAdapter: PagerAdapter? = null
    /**
     * Gives pager positions 0 to 9, and position 9 is the blank closing page.
     */
    private val NUM_PAGES = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_pager)
        // A status bar color only shows when the translucent flag is cleared and the window draws
        // the system bar backgrounds, so these two calls must come before statusBarColor is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.signInGradientStart)


        mPagerAdapter = OnboardingPageAdapter(supportFragmentManager, this)
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = mPagerAdapter

        val button = findViewById<ImageButton>(R.id.onboardingCloseButton)
        button.setOnClickListener {
            finish()
        }


    }

    override fun onBackPressed() {
        val pager = findViewById<ViewPager>(R.id.pager)
        if (pager.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            findViewById<ViewPager>(R.id.pager).currentItem = pager.currentItem - 1
        }
    }


    /**
     * Scrolls smoothly one page forward. ViewPager caps the index at count - 1, so calling this on
     * the last page leaves the page where it is.
     */
    override fun onFragmentInteraction() {
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.setCurrentItem(pager.currentItem + 1, true)
    }

    /**
     * FragmentStatePagerAdapter can destroy fragments that are off screen and rebuild them with
     * getItem, so each page gets its state only from the position passed to newInstance.
     */
    private inner class OnboardingPageAdapter(val fm: FragmentManager, val context: OnboardingPagerActivity) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {

            when(position) {
                0 -> {
                    return OnboardingStartFragment.newInstance(position)
                }
                1, 2 -> {
                    return OnboardingPermissonFragment.newInstance(position)
                }
                else -> {
                    return OnboardingImageFragment.newInstance(position)
                }
            }

        }

        override fun getCount(): Int = NUM_PAGES

    }


}
