/*
 * Checks the building, sensors and consumption screens under Robolectric against the stub server
 * and its default data. Before each test the server is started and TestSupport.signIn signs in and
 * loads the main data. Each test builds an activity from its intent factory and polls with
 * TestSupport.runUntil until the asynchronous service replies have filled its lists. It then
 * clicks views and checks the text shown, the next activity started or the service intent sent.
 * One test restarts the server with changed data to show that a refresh reaches the screen.
 * Another binds hand-built Sensorv2 values straight into the row adapters to check the marker
 * layout and click handling.
 */
package de.normerex.karma

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.databinding.DataBindingUtil
import com.github.mikephil.charting.charts.BarChart
import de.normerex.karma.TestSupport.rows
import de.normerex.karma.api.ApiService
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySensorsBinding
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.SensorTypes
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.ui.building.BuildingActivity
import de.normerex.karma.ui.coach.CoachActivity
import de.normerex.karma.ui.coach.CoachInfoActivity
import de.normerex.karma.ui.consumption.ConsumptionActivity
import de.normerex.karma.ui.consumption.HoursValueFormatter
import de.normerex.karma.ui.consumption.MonthValueFormatter
import de.normerex.karma.ui.consumption.YearValueFormatter
import de.normerex.karma.ui.emergency.EmergencyActivity
import de.normerex.karma.ui.sensors.SensorsActivity
import de.normerex.karma.ui.sensors.fragment.BarChartFragment
import de.normerex.karma.ui.sensors.fragment.BarChartRecyclerViewAdapter
import de.normerex.karma.ui.sensors.fragment.OnOffSensorRecyclerViewAdapter
import de.normerex.karma.ui.sensors.fragment.OnOffSensorsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BuildingScreensTest {
    /**
     * A var because one test replaces the server with one started from altered data; stop()
     * destroys whichever process is current.
     */
    private lateinit var server: Process

    /** Signs in as CognitoHelper does (101), fetches the main data (103) and loads it as the home screen does. */
    @Before fun signIn() {
        server = TestSupport.startServer()
        TestSupport.signIn()
    }

    @After fun stop() { server.destroy() }

    /**
     * Finds the first row that has a direct TextView child showing name; deeper TextViews are not
     * searched, and first throws NoSuchElementException when no row matches.
     */
    private fun RecyclerView.row(name: String) = rows().first { v ->
        (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? TextView)?.text?.toString() == name } } == true }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Takes the next started activity off the shadow's queue, so each call consumes one; it is
     * null when none is queued.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity

    @Test
    fun buildingShowsHeaderCategoriesAndOpensScreens() {
        // setup() takes the activity through create, start and resume, so the first load has run
        // before the list is read.
        val activity = Robolectric.buildActivity(BuildingActivity::class.java, BuildingActivity.getInstance(App.instance, "f1")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ac_building_recycler)
        // the first start fetches the folder's full data (106), as coaches are not stored yet
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getFolderWithSensors("f1")?.coachs?.isNotEmpty() == true })
        // The header comes from folder f1 in the stub data.
        assertEquals("Verwaltungsgebäude Nord", text(activity.window.decorView, R.id.ac_building_name_text))
        assertEquals("Berlin", text(activity.window.decorView, R.id.ac_building_city_text))
        // The four category rows appear in this order, each with an icon, as the next line checks.
        assertEquals(listOf("Raumtemperatur", "Lichtstärke", "Luftqualität", "Luftfeuchtigkeit"), list.rows().map { text(it, R.id.propertyNameTextView) })
        assertTrue(list.rows().all { it.findViewById<android.widget.ImageView>(R.id.propertyImageView).drawable != null })

        list.row("Raumtemperatur").performClick()
        // A category row opens SensorsActivity for the same folder.
        next(activity).let { assertEquals(SensorsActivity::class.java.name, it.component!!.className); assertEquals("f1", it.getStringExtra("folderId")) }
        activity.findViewById<View>(R.id.ac_building_security_image).performClick()
        // the coach comes with the folder's full data, which the screen reloads once it arrives
        assertTrue(TestSupport.runUntil { list.row("Fahrtreppe").performClick(); shadowOf(activity).peekNextStartedActivity() != null })
        next(activity).let { assertEquals(CoachInfoActivity::class.java.name, it.component!!.className); assertEquals("c1", it.getStringExtra("coachId")) }
        activity.findViewById<View>(R.id.ac_building_performance_image).performClick()
        // After the performance image is tapped, the Energiecoach row opens the coach list rather
        // than a single coach.
        list.row("Energiecoach").performClick()
        assertEquals(CoachActivity::class.java.name, next(activity).component!!.className)
        activity.findViewById<View>(R.id.emergencyButton).performClick()
        assertEquals(EmergencyActivity::class.java.name, next(activity).component!!.className)

        // pull to refresh asks the service for the folder's full data
        TestSupport.runUntil { shadowOf(App.instance).peekNextStartedService() == null }
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.ac_building_swipe_refresh)
        TestSupport.pull(refresh)
        val sent = shadowOf(App.instance).peekNextStartedService()
        // The refresh sends command 106 with the folder id, the same request the first start made.
        assertEquals(106, sent.getIntExtra("KEY_LINE_COMMAND", 0)); assertEquals("f1", sent.getStringExtra("folderId"))
    }

    @Test
    fun buildingWithoutItsFolderListsTheCategoriesAndOpensNothing() {
        // f9 is not in the stub data; the categories are still listed, but a tap has no folder to
        // open and starts nothing.
        val activity = Robolectric.buildActivity(BuildingActivity::class.java, BuildingActivity.getInstance(App.instance, "f9")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ac_building_recycler)
        assertTrue(TestSupport.runUntil { (list.adapter?.itemCount ?: 0) == 4 })
        assertEquals("Raumtemperatur", text(list.rows()[0], R.id.propertyNameTextView))
        list.rows()[0].performClick()
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    private fun sensorList(intent: Intent): Pair<SensorsActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SensorsActivity::class.java, intent).setup().get()
        // Waits until the list fragment is attached and its adapter has rows; the lookup is
        // nullable because the fragment may not exist yet.
        assertTrue(TestSupport.runUntil { (activity.findViewById<RecyclerView?>(R.id.list)?.adapter?.itemCount ?: 0) > 0 })
        return activity to activity.findViewById(R.id.list)
    }

    @Test
    fun sensorsScreenShowsEachKindOfListAndPushSensor() {
        // Builds the sensors screen for folder f1 filtered to one property type and returns its
        // rows.
        fun folder(type: PropertyTyp) = sensorList(SensorsActivity.getInstanceFolder(App.instance, "f1", type, "VG Nord")).second.rows()
        val climate = folder(PropertyTyp.temperature).single()
        assertEquals("Temperatur Büro 1", text(climate, R.id.sensorName))
        // The reading's text is passed as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(text(climate, R.id.currentValue), text(climate, R.id.currentValue).startsWith("25"))
        assertTrue(text(climate, R.id.lastMeasurment).isNotEmpty())
        val doors = folder(PropertyTyp.door)
        assertTrue(doors.map { text(it, R.id.doorNameTextView) }.contains("Haupteingang"))
        val values = folder(PropertyTyp.consumption)
        // Compared as a set because the row order is not part of the rule.
        assertEquals(setOf("Strom Hauptzähler", "Wasser Hauptzähler", "Gas Heizung"), values.map { text(it, R.id.sensorType) }.toSet())
        assertTrue(values.all { text(it, R.id.valueTextValue).isNotEmpty() })

        // a push opens the sensor by id (120)
        val push = sensorList(SensorsActivity.getInstanceMessagePush(App.instance, "s101")).second.rows().single()
        assertEquals("CO2 Besprechung", text(push, R.id.sensorName))
    }

    @Test
    fun sensorsScreenInMessageModeShowsTheMessagesSensorAndStatus() {
        // Message mode: the screen is opened for message m2 in folder f1.
        val intent = SensorsActivity.getInstanceMessage(App.instance, "m2", "f1", "VG Nord")
        val activity = Robolectric.buildActivity(SensorsActivity::class.java, intent).setup().get()
        // The data binding is found from the first child of the content view, so the test can read
        // the sensor and message the screen has bound.
        val binding = DataBindingUtil.findBinding<ActivitySensorsBinding>(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertTrue(TestSupport.runUntil { binding.sensor != null })
        assertEquals("Temperatur Büro 1", binding.sensor?.name)
        // The action bar title is the message's title, not the sensor's name.
        assertEquals("Temperatur erhöht", activity.supportActionBar!!.title)
        assertTrue(activity.findViewById<android.widget.ImageView>(R.id.ac_sensor_status_image).drawable != null)
    }

    @Test
    fun sensorsScreenRefreshReloadsItsFolder() {
        val (activity, _) = sensorList(SensorsActivity.getInstanceFolder(App.instance, "f1", PropertyTyp.temperature, "VG Nord"))
        val binding = DataBindingUtil.findBinding<ActivitySensorsBinding>(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The stub data starts with the folder's temperature in the warning state.
        assertEquals("warning", binding.message?.status)
        // the server now reports the folder's temperature as red and the main data (103) stores it
        server.destroy(); server.waitFor()
        val data = File.createTempFile("api_data", ".json").apply { deleteOnExit() }
        // A copy of the stub data in which the first YELLOW temperature status becomes RED.
        data.writeText(File("stubs/api_data.json").readText().replaceFirst("{\"type\":\"temperature\",\"status\":\"YELLOW\"}", "{\"type\":\"temperature\",\"status\":\"RED\"}"))
        server = TestSupport.startServer(data)
        // Starts the service directly with 103, as the home screen's fetch would, so the changed
        // status is stored.
        App.instance.startService(Intent(App.instance, ApiService::class.java).putExtra("KEY_LINE_COMMAND", 103))
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getFolderWithSensors("f1")?.sensorStatusTemperature == "RED" })
        // pull to refresh (112): its reply reloads the folder the header shows
        TestSupport.pull(activity.findViewById(R.id.ac_sensor_swipe_refresh))
        // The header's message reaches alert only once the refresh reply has made the screen
        // reload the folder.
        assertTrue(TestSupport.runUntil { binding.message?.status == "alert" })
    }

    @Test
    fun sensorsScreenFetchesItsFoldersMissingOfficeHours() {
        // folder mode: the first load of the folder asks for its office hours (112)
        sensorList(SensorsActivity.getInstanceFolder(App.instance, "f1", PropertyTyp.door, "VG Nord"))
        // Polls until the office hours of f1 have been stored by the fetch the screen started.
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getFolderWithSensors("f1")?.officeHours != null })
        // sensor mode: those of the sensor's folder
        sensorList(SensorsActivity.getInstanceMessagePush(App.instance, "s201"))
        // s201 belongs to folder f2, whose office hours are fetched in the same way.
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getFolderWithSensors("f2")?.officeHours != null })
    }

    @Test
    fun sensorListsAreFilledAgainAfterTheScreenIsRecreated() {
        for (type in listOf(PropertyTyp.door, PropertyTyp.temperature, PropertyTyp.consumption)) {
            val screen = Robolectric.buildActivity(SensorsActivity::class.java, SensorsActivity.getInstanceFolder(App.instance, "f1", type, "VG Nord")).setup()
            // Reads through the controller's current activity, because recreate() replaces the
            // instance.
            fun rows() = screen.get().findViewById<RecyclerView?>(R.id.list)?.adapter?.itemCount ?: 0
            assertTrue(TestSupport.runUntil { rows() > 0 })
            // as on rotation: the system restores the list's fragment from its arguments
            screen.recreate()
            // The recreated fragment must load its rows again from its arguments alone.
            assertTrue(TestSupport.runUntil { rows() > 0 })
        }
    }

    @Test
    fun sensorRowsPlaceTheMarkerClearRecycledRowsAndReportClicks() {
        val (activity, list) = sensorList(SensorsActivity.getInstanceFolder(App.instance, "f1", PropertyTyp.temperature, "VG Nord"))
        val clicked = mutableListOf<Sensorv2>()
        // A fresh adapter replaces the screen's own one, so rows can be bound to hand-built
        // sensors and clicks recorded.
        val bars = BarChartRecyclerViewAdapter(object : BarChartFragment.OnListFragmentInteractionListener {
            override fun onListFragmentInteraction(item: Sensorv2) { clicked.add(item) } }, activity)
        list.adapter = bars
        // The range runs from 10 to 35, with the alarm limits at 14 and 28 and the ideal band from
        // 17 to 24.
        fun sensor(v: Float) = Sensorv2().apply { name = "Temperatur"; attributeType = SensorTypes("temperature"); value = v
            rangeMin = 10f; alarmMin = 14f; idealMin = 17f; idealMax = 24f; alarmMax = 28f; rangeMax = 35f }
        // Hands a one-item list to the adapter and returns its only row.
        fun bind(s: Sensorv2) = bars.updateData(listOf(s)).let { list.rows().single() }
        fun start(row: View, id: Int) = (row.findViewById<View>(id).layoutParams as android.view.ViewGroup.MarginLayoutParams).marginStart
        // an alert reading at either end of the range puts the marker's centre at that end of the bar
        var row = bind(sensor(10f))
        // Half the marker's width, so marginStart + half is the marker's centre.
        val half = row.findViewById<View>(R.id.triangleCurrent).layoutParams.width / 2
        // The start margin of the lower alarm divider is taken as the width of one section of the
        // bar.
        val section = start(row, R.id.alarmDividerMinView)
        // A reading of 10, at rangeMin, puts the centre at 0, within 3 px.
        assertEquals(0f, (start(row, R.id.triangleCurrent) + half).toFloat(), 3f)
        row = bind(sensor(35f))
        // A reading of 35, at rangeMax, puts the centre five sections in, within 5 px.
        assertEquals(5f * section, (start(row, R.id.triangleCurrent) + half).toFloat(), 5f)
        row.performClick()
        // the same row bound to a sensor without a range shows none of the earlier reading, and a tap reports nothing
        row = bind(sensor(20f).apply { rangeMax = Float.MIN_VALUE })
        assertTrue(listOf(R.id.triangleCurrent, R.id.diagramPartView, R.id.alarmDividerMinView, R.id.alarmDividerMaxView).all { row.findViewById<View>(it).visibility != View.VISIBLE })
        row.performClick()
        // Only the tap on the 35 reading was reported; the tap on the row without a range was not.
        assertEquals(listOf(35f), clicked.map { it.value })
        // Rebinding a sensor with a range shows the marker again, so hiding it does not stick to
        // the recycled row.
        assertEquals(View.VISIBLE, bind(sensor(35f)).findViewById<View>(R.id.triangleCurrent).visibility)

        // a tap on a door row reaches the list's listener
        val doors = mutableListOf<Sensorv2>()
        // The door adapter takes the activity first and the listener second, the reverse order of
        // the bar adapter.
        val onOff = OnOffSensorRecyclerViewAdapter(activity, object : OnOffSensorsFragment.OnListFragmentInteractionListener {
            override fun onListFragmentInteraction(item: Sensorv2) { doors.add(item) } })
        list.adapter = onOff
        val door = Sensorv2().apply { name = "Tür"; attributeType = SensorTypes("door"); value = 1f }
        onOff.updateData(listOf(door))
        list.rows().single().performClick()
        // The listener receives the same Sensorv2 instance that was bound.
        assertEquals(listOf(door), doors)
    }

    @Test
    fun consumptionScreenFetchesPeriodsAndSwitchesTabs() {
        val (sensors, values) = sensorList(SensorsActivity.getInstanceFolder(App.instance, "f1", PropertyTyp.consumption, "VG Nord"))
        values.row("Strom Hauptzähler").performClick()
        val open = next(sensors)
        // The Strom row opens the consumption screen for s109.
        assertEquals("s109", open.getStringExtra("sensorId"))
        val activity = Robolectric.buildActivity(ConsumptionActivity::class.java, open).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ac_consummation_graph_recycler)
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.ac_consummation_swipe)
        // the d/m/y fetch (118) fills the chart; the loading state then stops the spinner
        assertTrue(TestSupport.runUntil { (list.adapter?.itemCount ?: 0) == 1 &&
            list.rows()[0].findViewById<BarChart>(R.id.item_consumption_bar_chart).data?.entryCount == 24 && !swipe.isRefreshing })
        val row = list.rows()[0]
        val chart = row.findViewById<BarChart>(R.id.item_consumption_bar_chart)
        assertTrue(chart.xAxis.valueFormatter is HoursValueFormatter)
        row.findViewById<View>(R.id.item_consumption_tab_mont).performClick()
        // The month tab shows 30 bars with the month formatter, and the year tab 12 with the year
        // formatter.
        assertEquals(30, chart.data.entryCount); assertTrue(chart.xAxis.valueFormatter is MonthValueFormatter)
        row.findViewById<View>(R.id.item_consumption_tab_year).performClick()
        assertEquals(12, chart.data.entryCount); assertTrue(chart.xAxis.valueFormatter is YearValueFormatter)
        row.findViewById<View>(R.id.item_consumption_tab_hours24).performClick()
        assertEquals(24, chart.data.entryCount); assertTrue(chart.xAxis.valueFormatter is HoursValueFormatter)
        // Switching tabs only redraws the stored data and does not start the spinner.
        assertFalse(swipe.isRefreshing)

        // offline, a pull shows the toast and its spinner stops
        shadowOf(App.instance.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The spinner is forced on first, so the check after the pull shows the offline path turns
        // it off.
        swipe.isRefreshing = true
        TestSupport.pull(swipe)
        // Runs the main looper's pending tasks, including the toast, before the spinner is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(swipe.isRefreshing)
    }
}
