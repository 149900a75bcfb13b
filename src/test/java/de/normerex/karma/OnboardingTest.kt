/*
 * Robolectric tests step through the onboarding pager opened from the home menu and check that GPS
 * updates run while any app activity is started. setUp rebuilds CoreManager with a new DataHolder
 * and sets its private startedActivity field to 0 by reflection. swipe moves the pager one page
 * with smooth scrolling and idles the looper for a second, and indicator reads the page indicator
 * from the current page's fragment.
 */
package de.normerex.karma

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.core.DataHolder
import de.normerex.karma.karma.R
import de.normerex.karma.onboarding.OnboardingPagerActivity
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.ui.messages.NewsMessagesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial opened from the home menu, and location tracking tied to started activities. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private val app get() = App.instance

    @Before
    fun setUp() {
        // A fresh process: the app's singletons outlive Robolectric's per-test application.
        CoreManager.destroy(app)
        CoreManager.init(app)
        CoreManager.dataHolder = DataHolder()
        CoreManager::class.java.getDeclaredField("startedActivity").apply { isAccessible = true }.setInt(null, 0)
    }

    /** Runs the main looper for a second, long enough for a page scroll to settle. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /** A swipe ends in the pager settling one page further (Robolectric does not settle fake drags). */
    private fun swipe(pager: ViewPager, toRight: Boolean) {
        pager.setCurrentItem(pager.currentItem + if (toRight) 1 else -1, true)
        idle()
    }

    private fun indicator(pager: ViewPager): PageIndicatorView {
        // Takes the fragment the adapter holds for the current position and finds its page
        // indicator view.
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        return page.requireView().findViewById(R.id.pageIndicator)
    }

    @Test
    fun tutorialFromTheHomeMenuStepsThroughItsPagesAndCloses() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.openTutorial)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(OnboardingPagerActivity::class.java.name, intent.component!!.className)

        val tutorial = Robolectric.buildActivity(OnboardingPagerActivity::class.java, intent).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.pager)
        assertEquals(0, pager.currentItem)
        // The start button moves from page 0 to page 1; the indicator counts 8 pages and its
        // selection runs one behind the pager, 0 on page 1.
        tutorial.findViewById<ImageButton>(R.id.onboardingStart).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(8, indicator(pager).count)
        assertEquals(0, indicator(pager).selection)

        // On each of pages 2 to 4 the selection is the page minus one, so page 4 gives 3.
        for (page in 2..4) {
            swipe(pager, true)
            assertEquals(page, pager.currentItem)
            assertEquals(page - 1, indicator(pager).selection)
        }
        swipe(pager, false)
        assertEquals(3, pager.currentItem)
        // Back moves one page back, from 3 to 2 with selection 1, and leaves the tutorial open.
        tutorial.onBackPressed()
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(1, indicator(pager).selection)
        assertFalse(tutorial.isFinishing)

        tutorial.findViewById<ImageButton>(R.id.onboardingCloseButton).performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun tutorialStaysOpenInTheBackgroundOnPageSevenAndClosesPastItsLastPage() {
        val tutorial = Robolectric.buildActivity(OnboardingPagerActivity::class.java).setup()
        val pager = tutorial.get().findViewById<ViewPager>(R.id.pager)
        // Seven moves from page 0 reach page 7, and a pause, stop and restart there keeps the
        // tutorial open.
        repeat(7) { swipe(pager, true) }
        assertEquals(7, pager.currentItem)
        tutorial.pause().stop().start().resume()
        assertFalse(tutorial.get().isFinishing)
        // One more swipe still keeps it open; the second one finishes it.
        swipe(pager, true)
        assertFalse(tutorial.get().isFinishing)
        swipe(pager, true)
        assertTrue(tutorial.get().isFinishing)
    }

    @Test
    fun locationIsTrackedWhileAnActivityIsStartedAndStopsWithTheLast() {
        // Location permission is granted and GPS enabled so the app can register for updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = CoreManager.gpsLocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52; longitude = 13.40; time = System.currentTimeMillis()
        })
        // Before any activity has started, calculateDistance gives null because there is no
        // position yet.
        assertEquals(null, gps.calculateDistance(52.53, 13.40))

        val first = Robolectric.buildActivity(OnboardingPagerActivity::class.java).setup()
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(gps))
        // Seeded from the device's last fix: about 1.1 km to a point 0.01° further north.
        assertEquals(1112f, gps.calculateDistance(52.53, 13.40)!!, 20f)

        // A simulated location at the target point brings the distance to about 0 once the looper
        // runs.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.53; longitude = 13.40; time = System.currentTimeMillis()
        })
        idle()
        assertEquals(0f, gps.calculateDistance(52.53, 13.40)!!, 1f)

        // Tracking stays on while the second activity is still started and stops only when both
        // have stopped.
        val second = Robolectric.buildActivity(NewsMessagesActivity::class.java).setup()
        first.pause().stop()
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(gps))
        second.pause().stop()
        assertFalse(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(gps))

        // Back in the foreground, tracking starts again.
        assertNotNull(first.start())
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(gps))
    }
}
