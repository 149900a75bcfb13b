/*
 * Robolectric tests drive the coach screen, the coach info screen, the coach news detail and the
 * emergency screen against a stub server process started from a JSON data file. Each test first
 * calls signIn, which starts the server, signs in through TestSupport, registers a dialer activity
 * for tel: calls and grants CALL_PHONE; the @After hook destroys the server. Screens are built
 * with Robolectric.buildActivity from their getInstance intents, and TestSupport.runUntil waits
 * for the asynchronous fetch to fill a list or view. The intents that buttons start are then read
 * back one by one from the activity's shadow.
 */
package de.normerex.karma

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.TestSupport.click
import de.normerex.karma.TestSupport.rows
import de.normerex.karma.api.ApiService
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.models.FirstAider
import de.normerex.karma.ui.coach.CoachActivity
import de.normerex.karma.ui.coach.CoachInfoActivity
import de.normerex.karma.ui.coach.CoachNewsDetailActivity
import de.normerex.karma.ui.emergency.EmergencyActivity
import de.normerex.karma.ui.emergency.EmergencyRecycleViewAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoachEmergencyTest {
    /**
     * Set by signIn and destroyed after each test; the ?. in stop covers a test that ends before
     * it was set.
     */
    private var server: Process? = null

    /** Signs in as CognitoHelper does (101) and fetches the main data (103) from the given server data. */
    private fun signIn(data: File = File("stubs/api_data.json")) {
        // The server has to be up before signing in, because the sign-in step fetches the main
        // data from it.
        server = TestSupport.startServer(data)
        TestSupport.signIn()
        // A dialer for the call buttons, and the permission they need.
        val dialer = ComponentName("test.dialer", "test.dialer.Call")
        shadowOf(App.instance.packageManager).addActivityIfNotPresent(dialer)
        // The filter matches ACTION_CALL on the tel: scheme with the DEFAULT category, which an
        // implicit activity start needs in order to resolve to this component.
        shadowOf(App.instance.packageManager).addIntentFilterForActivity(dialer,
            IntentFilter(Intent.ACTION_CALL).apply { addDataScheme("tel"); addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(App.instance).grantPermissions(Manifest.permission.CALL_PHONE)
    }

    @After fun stop() { server?.destroy() }

    /**
     * Each call takes the oldest started intent not yet read, or null if there is none, so every
     * check has to follow its click in the same order.
     */
    private fun nextStarted(a: android.app.Activity) = shadowOf(a).nextStartedActivity

    @Test
    fun coachScreenShowsContactCardAndNewsThatOpensItsDetail() {
        signIn()
        // Folder f1 of the default stub data holds the coach and the two news items that the
        // assertions below expect.
        val coach = Robolectric.buildActivity(CoachActivity::class.java, CoachActivity.getInstance(App.instance, "f1")).setup().get()
        val news = coach.findViewById<RecyclerView>(R.id.ac_coach_news_recycler)
        // the screen asks for the folder's coaches and news (113)
        assertTrue(TestSupport.runUntil { (news.adapter?.itemCount ?: 0) == 2 })
        assertEquals("Anna Schmidt", coach.findViewById<TextView>(R.id.coachName).text.toString())
        coach.findViewById<View>(R.id.coachPhoneButton).performClick()
        // The phone button starts ACTION_CALL with the coach's number as a tel: URI, and the
        // number keeps its spaces.
        nextStarted(coach).let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("tel:+49 170 1234567", it.dataString) }
        coach.findViewById<View>(R.id.coachMailButton).performClick()
        // The mail and message buttons are checked only by the URI they carry, not by their
        // action.
        assertEquals("mailto:kontakt@example.invalid", nextStarted(coach).dataString)
        coach.findViewById<View>(R.id.coachMessageButton).performClick()
        assertEquals("sms:+49 30 1234567", nextStarted(coach).dataString)

        // Tapping the first news row starts the detail screen; its intent is replayed into a new
        // CoachNewsDetailActivity so that the detail can be built and inspected here.
        click(news.rows()[0])
        val open = nextStarted(coach)
        val detail = Robolectric.buildActivity(CoachNewsDetailActivity::class.java, open).setup().get()
        // The title is filled asynchronously, so the test waits for it before it reads the
        // headline and the title.
        assertTrue(TestSupport.runUntil { detail.findViewById<TextView>(R.id.ac_folder_news_title_text).text.isNotEmpty() })
        assertEquals("Wartung", detail.findViewById<TextView>(R.id.ac_folder_news_headline_text).text.toString())
        assertEquals("Aufzug gewartet", detail.findViewById<TextView>(R.id.ac_folder_news_title_text).text.toString())
        // The body is taken from the WebView's last loadDataWithBaseURL call, so the check sees
        // the HTML as it was handed to the view, not as it would be rendered.
        val html = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.ac_folder_news_webview)).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Der Aufzug wurde gewartet."))
    }

    @Test
    fun coachScreenOfAFolderWithoutNewsShowsTheInfoTextInsteadOfTheList() {
        signIn()
        // Folder f3 has no news, so the screen shows its info text instead of the list; the wait
        // is on the text becoming visible because that switch happens only after the fetch.
        val coach = Robolectric.buildActivity(CoachActivity::class.java, CoachActivity.getInstance(App.instance, "f3")).setup().get()
        val info = coach.findViewById<View>(R.id.ac_coach_info_text)
        assertTrue(TestSupport.runUntil { info.visibility == View.VISIBLE })
        assertEquals(View.GONE, coach.findViewById<View>(R.id.ac_coach_news_recycler).visibility)
    }

    @Test
    fun coachInfoShowsContactCardAndFiveRowsAndCloses() {
        signIn()
        // Sends command 106 for f1 straight to ApiService and waits until the folder's coaches are
        // stored, so that coach c1 exists before the info screen opens.
        App.instance.startService(Intent(App.instance, ApiService::class.java).putExtra("KEY_LINE_COMMAND", 106).putExtra("folderId", "f1"))
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getFolderWithSensors("f1")?.coachs?.isNotEmpty() == true })
        val info = Robolectric.buildActivity(CoachInfoActivity::class.java, CoachInfoActivity.getInstance(App.instance, "f1", "c1")).setup().get()
        val rows = info.findViewById<RecyclerView>(R.id.ac_coach_info_recycler)
        assertTrue(TestSupport.runUntil { (rows.adapter?.itemCount ?: 0) == 5 })
        assertEquals("Anna Schmidt", info.findViewById<TextView>(R.id.coachName).text.toString())
        // The second of the five rows shows the coach's phone number.
        assertEquals("+49 170 1234567", rows.rows()[1].findViewById<TextView>(R.id.coachInfoDescription).text.toString())
        // The close button ends the screen by finishing its activity.
        click(info.findViewById(R.id.coachInfoClose))
        assertTrue(info.isFinishing)
    }

    /**
     * Returns the emergency activity for folder f1 together with its list, after the app's
     * location listener has been handed a fixed GPS position to measure distances from.
     */
    private fun emergencyScreen(): Pair<EmergencyActivity, RecyclerView> {
        // the device stands about 175 m from the doctor and about 1.2 km from the clinic
        // (the fix reaches the app's location listener as the system delivers it)
        CoreManager.gpsLocationManager.onLocationChanged(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.519; longitude = 13.392 })
        // The location goes in before the activity is built, so the screen already has a position
        // when it works out distances.
        val activity = Robolectric.buildActivity(EmergencyActivity::class.java, EmergencyActivity.getInstance(App.instance, "f1")).setup().get()
        return activity to activity.findViewById(R.id.ac_emergency_emergency_recycle)
    }

    @Test
    fun emergencyShowsEquipmentFirstAiderDoctorClinicAndCalls112() {
        signIn()
        val (activity, list) = emergencyScreen()
        // contacts and equipment are not stored yet: the screen fetches them (111)
        assertTrue(TestSupport.runUntil { (list.adapter?.itemCount ?: 0) == 5 })
        // Five rows in all: two equipment entries, one first aider, the doctor and the clinic,
        // told apart by the views each row contains.
        val rows = list.rows()
        // Collects the text of the given view id from every row that has it; rows of other kinds
        // lack that id and are dropped by mapNotNull.
        fun texts(id: Int) = rows.mapNotNull { r -> r.findViewById<View>(id)?.let { (it as TextView).text.toString() } }
        assertEquals(setOf("Empfang, EG", "Flur 1. OG"), texts(R.id.descriptionTextView).toSet())
        assertEquals(listOf("Max Müller"), texts(R.id.contactNameTextView))
        // The first-aider row is the only one with a contact name view.
        val aider = rows.first { it.findViewById<View>(R.id.contactNameTextView) != null }
        // Phone and mobile both dial with tel:, while the message button sends to the mobile
        // number with sms:.
        aider.findViewById<View>(R.id.contactPhoneButton).performClick()
        assertEquals("tel:+49 30 111", nextStarted(activity).dataString)
        aider.findViewById<View>(R.id.contactMobilButton).performClick()
        assertEquals("tel:+49 171 111", nextStarted(activity).dataString)
        aider.findViewById<View>(R.id.contactMessageButton).performClick()
        assertEquals("sms:+49 171 111", nextStarted(activity).dataString)
        // the doctor is about 175 m away, the clinic about 1.2 km
        val distances = rows.filter { it.findViewById<View>(R.id.distance_textview) != null }
            .associate { (it.findViewById<TextView>(R.id.nameTextView)).text.toString() to it.findViewById<TextView>(R.id.distance_textview).text.toString() }
        // Distances are matched by pattern: the doctor anywhere from 100 to 199 m, the clinic at
        // 1.2 km with either decimal separator, so locale formatting and small rounding
        // differences don't matter.
        assertTrue(distances.toString(), distances["Dr. Eva Braun"]!!.matches(Regex("1\\d\\d m entfernt")))
        assertTrue(distances.toString(), distances["Klinikum Mitte"]!!.matches(Regex("1[.,]2 km entfernt")))

        // The first-aid container starts ACTION_CALL to tel:112.
        click(activity.findViewById(R.id.ac_emergency_firs_aid_container))
        nextStarted(activity).let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("tel:112", it.dataString) }
    }

    @Test
    fun contactRowWithoutNumbersDialsNobodyAndMessageWithoutAppDoesNothing() {
        signIn()
        val (activity, _) = emergencyScreen()
        // A separate adapter on the same activity, filled by hand, so that a contact row can be
        // bound without a fetch.
        val adapter = EmergencyRecycleViewAdapter(activity)
        // Builds a one-element list with a first aider whose phone and mobile both get the given
        // value; with null, JSONObject.put removes the key, so that aider has no numbers at all.
        fun aider(phone: String?) = arrayListOf(FirstAider(JSONObject().put("first_aider", "A").put("first_aider_phone", phone).put("first_aider_mobile", phone)))
        // Position 0 gets an aider with numbers, position 1 one without.
        adapter.updateData(arrayListOf<Any>(aider("+49 30 111"), aider(null)))
        // One CONTACT holder is created and then bound to both positions, the way a recycled row
        // would be.
        val holder = adapter.createViewHolder(android.widget.FrameLayout(activity), adapter.CONTACT)
        adapter.bindViewHolder(holder, 0)
        // With checkActivities on, Robolectric throws when an intent matches no activity, so the
        // message click passes only if the row copes with nothing answering sms:.
        shadowOf(App.instance).checkActivities(true)  // no messaging app on this device
        holder.itemView.findViewById<View>(R.id.contactMessageButton).performClick()
        // the row recycled for a first aider without numbers calls nobody
        adapter.bindViewHolder(holder, 1)
        // Both dial buttons are clicked after rebinding to the aider without numbers.
        holder.itemView.findViewById<View>(R.id.contactPhoneButton).performClick()
        holder.itemView.findViewById<View>(R.id.contactMobilButton).performClick()
        // No intent was started at all, neither by the message click nor by the two dial buttons.
        assertNull(nextStarted(activity))
    }

    @Test
    fun emergencyShowsEveryFirstAiderOnce() {
        // Copies the stub data and adds one more emergency contact, ec4, to the first folder's
        // relationships; the result goes into a temp file that the server is started from.
        val json = JSONObject(File("stubs/api_data.json").readText())
        val f1 = json.getJSONArray("folders").getJSONObject(0)
        f1.getJSONObject("relationships").getJSONObject("emergency_contacts").getJSONArray("data")
            .put(JSONObject().put("id", "ec4").put("type", "emergency_contacts"))
        val data = File.createTempFile("aiders", ".json").apply { deleteOnExit(); writeText(json.toString()) }
        signIn(data)
        val (_, list) = emergencyScreen()
        // The added contact brings the rows from five to six, and sorting the names makes the
        // check independent of row order.
        assertTrue(TestSupport.runUntil { (list.adapter?.itemCount ?: 0) == 6 })
        val names = list.rows().mapNotNull { it.findViewById<View>(R.id.contactNameTextView)?.let { v -> (v as TextView).text.toString() } }
        assertEquals(listOf("Max Müller", "Tim Koch"), names.sorted())
    }
}
