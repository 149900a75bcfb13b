/*
 * Drives the API service end to end under Robolectric. Each test sends command codes through
 * AppBaseControl to the service, which talks to a stub server started from the JSON in DATA.
 * Replies come back as broadcasts, which a receiver registered in setUp records; the test waits
 * for the matching code. Assertions then read the rows the commands stored, through
 * CoreManager.dataHolder and SYBDExpressions, or the extras of the reply. setUp registers the
 * receiver before it sends 101, so the token is in place before any test command. Two tests call
 * BaseCommunicator directly against an in-process HttpServer to check how a whole answer and a
 * stalled answer are read.
 */
package de.normerex.karma

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.sun.net.httpserver.HttpServer
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.api.BaseCommunicator
import de.normerex.karma.api.OnAppCommandsCallback
import de.normerex.karma.api.awscognito.CognitoHelper
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.push.FirbaseHelper
import de.normerex.karma.sql.SYBDExpressions
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.util.ServicePreferences
import de.normerex.karma.util.Utilit
import me.pushy.sdk.Pushy
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** The service commands as the screens send them, each ending in stored rows and its reply. */
@RunWith(RobolectricTestRunner::class)
class ApiCommandsTest {

    /**
     * The stub server process started for each test from the temporary data file; tearDown
     * destroys it so no process outlives its test.
     */
    private lateinit var server: Process
    /**
     * Every (command, intent) pair the receiver sees, in arrival order. Because it is
     * copy-on-write, reading it in reply() while a reply is appended cannot throw
     * ConcurrentModificationException.
     */
    private val replies = CopyOnWriteArrayList<Pair<Int, Intent>>()

    @Before
    fun setUp() {
        // A temporary file deleted on JVM exit, rewritten from DATA each time, so every test's
        // server starts from the same data.
        val data = File.createTempFile("api", ".json").apply { deleteOnExit(); writeText(DATA) }
        server = TestSupport.startServer(data)
        // Registered before the first send so no reply, including the one to 101, is missed; the
        // callback only records the pair for reply() to find.
        App.instance.registerReceiver(AppCommandsCallback(object : OnAppCommandsCallback {
            override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
                replies += command to intent
            }
        }), IntentFilter(AppCommandsCallback.BROADCAST_ACTION))
        // The token as CognitoHelper.sendIdToken hands it over.
        send(101) { putExtra("KEY_ID_TOKEN", "token-1") }
    }

    @After
    fun tearDown() {
        server.destroy()
    }

    /**
     * Builds an AppBaseControl on the app context and sends code with the service intent after
     * extras has been applied to it. Extras default to none, e.g. send(103) sends the bare intent.
     */
    private fun send(code: Int, extras: Intent.() -> Unit = {}) =
        AppBaseControl(App.instance).run { sendMessengerService(code, apiServiceIntent.apply(extras)) }

    /**
     * Takes the newest reply with that code, or null, so a command sent twice is judged by its
     * latest answer.
     */
    private fun reply(code: Int) = replies.lastOrNull { it.first == code }?.second

    /**
     * Fails with "no reply <code>" when TestSupport.runUntil gives up before a reply with that
     * code has been recorded.
     */
    private fun await(code: Int) = assertTrue("no reply $code", TestSupport.runUntil { reply(code) != null })

    /** Answers every request with [body] (status 200) after [delayMillis], on a free port. */
    private fun answering(body: String, delayMillis: Long = 0) =
        HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // The context path "/" matches every request path, so /folders and any other path get
            // the same body.
            createContext("/") { exchange ->
                Thread.sleep(delayMillis)
                // toByteArray encodes as UTF-8 and the header gets the byte count, not the
                // character count, so a body with multi-byte characters still gets a matching
                // Content-Length.
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                // use closes the response stream, which ends the exchange; without it the client
                // would wait for more bytes.
                exchange.responseBody.use { it.write(bytes) }
            }
            // Port 0 in create lets the system pick a free port, which the tests then read from
            // address.port.
            start()
        }

    @Test
    fun mainDataFillsFoldersSensorsMessagesNewsAndUser() {
        // 103 fetches the main data, and its reply marks that the rows are stored.
        send(103)
        await(103)

        val data = CoreManager.dataHolder
        // Reloads from the tables so the holder reflects what 103 stored, not what it held before.
        data.reloadAllMainData()
        assertEquals(listOf("Rathaus"), data.folders!!.map { it.name })
        assertEquals(listOf("s1", "s2"), data.sensors!!.map { it.id }.sorted())
        assertEquals(listOf("Licht zu niedrig"), data.getAllMessages(true)!!.map { it.title })
        assertEquals(listOf("n1"), data.news!!.map { it.id })
        assertEquals("Paula", data.userProfile!!.firstName)
        // The folder's link rows: the sensors relationship of f1 in DATA lists s1 and s2. The list
        // is sorted because the storage order is not part of the rule.
        assertEquals(listOf("s1", "s2"), SYBDExpressions.getFolderDataSensors("f1")!!.map { it.id }.sorted())
    }

    @Test
    fun repliesAreBroadcastToThisAppOnly() {
        send(103)
        await(103)

        // Keeps only Robolectric's recorded broadcasts that carry the reply action.
        val sent = shadowOf(App.instance).broadcastIntents.filter { it.action == AppCommandsCallback.BROADCAST_ACTION }
        assertTrue(sent.isNotEmpty())
        // Every reply must name this app's package, so no other app can receive it.
        assertTrue(sent.all { it.`package` == App.instance.packageName })
    }

    @Test
    fun aPrettyPrintedAnswerIsReadWhole() {
        // The body spreads the JSON over several lines; reading only the first line would leave an
        // unparsable fragment, so the parsed id proves the whole answer was read.
        val server = answering("{\n  \"data\": [\n    {\"id\": \"f1\"}\n  ]\n}\n")
        try {
            val answer = BaseCommunicator().queryUrlConnection("http://localhost:${server.address.port}/folders", null, null, BaseCommunicator.GET)
            assertEquals("f1", answer.jsonObject!!.getJSONArray("data").getJSONObject(0).getString("id"))
        } finally {
            // Stopped in finally so the server's thread ends even when the assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun aStalledAnswerEndsInAnErrorCode() {
        // The handler sleeps 8000 ms before answering, and queryUrlConnection is expected to give
        // up first and report ERROR_SSL_EXCEPTION as the response code.
        val server = answering("{}", 8000)
        try {
            val answer = BaseCommunicator().queryUrlConnection("http://localhost:${server.address.port}/folders", null, null, BaseCommunicator.GET)
            assertEquals(BaseCommunicator.ERROR_SSL_EXCEPTION, answer.responseCode)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun folderFullDataFillsTheFolderSensorsOfficeHoursCoachesNewsAndEmergency() {
        // The main data comes first so folder f1 exists before its full data is asked for.
        send(103)
        await(103)
        // As BuildingActivityControl asks for a folder.
        send(106) { putExtra("folderId", "f1"); putExtra("newsCount", 1) }
        await(106)

        // The reply echoes the requested folderId so listeners can tell which folder finished.
        assertEquals("f1", reply(106)!!.getStringExtra("folderId"))
        val folder = SYBDExpressions.getFolderFull("f1")!!
        assertEquals(listOf("s1", "s2"), folder.sensors!!.map { it.id }.sorted())
        // Seven rows, one for each key "1" to "7" of oh1 in DATA; the closed days are stored too.
        assertEquals(7, folder.officeHours!!.size)
        assertEquals(listOf("Anna"), folder.coachs!!.map { it.firstName })
        assertEquals(listOf("Aufzug gewartet"), folder.newsFolder!!.map { it.title })
        assertEquals(listOf("Max Müller"), folder.emergencyContacts!!.map { it.name })
        assertEquals(listOf("Empfang, EG"), folder.emergencyEquipment!!.map { it.location })
    }

    @Test
    fun consumptionFillsDayMonthYearAndTheLoadingStateIsAnsweredAfterwards() {
        send(118) { putExtra("sensorId", "s1") }
        // As ConsumptionActivityControl.checkIsSync asks once 118 has come back, to the same service.
        var asked = false
        // The loop sends 119 once, only after 118's reply has arrived; the asked flag keeps it
        // from being resent on every poll.
        assertTrue(TestSupport.runUntil {
            if (!asked && reply(118) != null) {
                asked = true
                send(119) { putExtra("sensorId", "s1") }
            }
            reply(119) != null
        })

        assertTrue(reply(118)!!.getBooleanExtra("result", false))
        val sensor = Sensorv2().apply { id = "s1" }
        // The value counts 2, 3 and 4 are the sizes of the d, m and y "values" arrays for s1 in
        // DATA.
        assertEquals(listOf(2, 3, 4), listOf("d", "m", "y").map { SYBDExpressions.loadSensorGraph(sensor, it)!!.values.size })
        // 31 is the stored "sum" of the m period (10 + 10 + 11), not a total computed from the
        // values.
        assertEquals(31f, SYBDExpressions.loadSensorGraph(sensor, "m")!!.sum)
        val state = reply(119)!!
        assertEquals("s1", state.getStringExtra("sensorId"))
        // The default of true makes a missing extra fail; false means s1 is no longer loading once
        // 118 has finished.
        assertFalse(state.getBooleanExtra("result", true))
    }

    @Test
    fun pushMessageByIdStoresTheMessageItsSensorAndItsFolder() {
        // A single message fetch by id is expected to store the message and also the sensor and
        // folder it refers to.
        send(117) { putExtra("messageId", "m1") }
        await(117)

        assertTrue(reply(117)!!.getBooleanExtra("result", false))
        assertEquals("m1", reply(117)!!.getStringExtra("messageId"))
        assertEquals("Licht zu niedrig", SYBDExpressions.getMessage("m1", HashMap())!!.title)
        assertEquals("Licht Flur", SYBDExpressions.getSensorsById("s1")!!.name)
        val folder = SYBDExpressions.getFolderFull("f1")!!
        assertEquals("Rathaus", folder.name)
        // The office hours of f1 come along with the push fetch, not from a separate 106.
        assertEquals(7, folder.officeHours!!.size)
    }

    @Test
    fun pushTokenIsRegisteredOnTheServer() {
        FirbaseHelper().getToken(App.instance)
        // Awaits reply 116, the reply that follows the token handling started by getToken.
        await(116)

        // Reads back the stub's /user-device list on the port taken from PORT; the bearer value is
        // arbitrary.
        val con = URL("http://localhost:${PORT}/user-device").openConnection() as HttpURLConnection
        con.setRequestProperty("Authorization", "Bearer any")
        val device = JSONObject(con.inputStream.bufferedReader().readText()).getJSONArray("data").getJSONObject(0)
        // The registered device_hash must equal the push registration token, and device_model the
        // id from Utilit.getDeviceId.
        assertEquals(Pushy.register(App.instance), device.getString("device_hash"))
        assertEquals(Utilit.getDeviceId(App.instance), device.getString("device_model"))
    }

    @Test
    fun signOutDropsTheTokenAndEmptiesTheTables() {
        // Fills each kind of table first (main data, folder, consumption, and whatever 115 stores)
        // so that the sign-out has something to empty.
        send(103)
        await(103)
        send(106) { putExtra("folderId", "f1") }
        await(106)
        send(118) { putExtra("sensorId", "s1") }
        await(118)
        send(115) { putExtra("sensorId", "s1") }
        await(115)
        // A single folder proves the tables were filled before the sign-out.
        assertEquals(1, CoreManager.dataHolder.getAllFolders(true)!!.size)

        CognitoHelper(App.instance).signOut()
        // A fetch after sign-out must not fill the tables again.
        send(103)
        // Cleared after the send, so await waits for the 103 reply that follows the sign-out
        // rather than counting an earlier one.
        replies.clear()
        await(103)

        // Sign-out must clear the stored token and leave every table checked below empty;
        // countMessage is 0 rather than null.
        assertNull(ServicePreferences.getTokenId())
        assertNull(CoreManager.dataHolder.getAllFolders(true))
        assertNull(SYBDExpressions.allSensors)
        assertNull(SYBDExpressions.allNews)
        assertNull(SYBDExpressions.userProfile)
        assertEquals(0, SYBDExpressions.countMessage)
        assertNull(SYBDExpressions.getAllFolderNews("f1"))
        assertNull(SYBDExpressions.getSensorHistory("s1"))
        assertNull(SYBDExpressions.loadSensorGraph(Sensorv2().apply { id = "s1" }, "m"))
    }

    companion object {
        /**
         * The digits between a ':' and the next '/' in BuildConfig.apiPushDomen; the !! fails
         * class initialisation when the value has no such port.
         */
        private val PORT = Regex(":(\\d+)/").find(de.normerex.karma.karma.BuildConfig.apiPushDomen)!!.groupValues[1]

        /**
         * The data the stub serves. The ids tie it together: folder f1 links s1, s2, oh1, ee1,
         * ec1, c1 and fn1; message m1 refers to s1 and f1; history and consumption are keyed by
         * sensor id.
         */
        private const val DATA = """{
 "user":{"id":"u1","type":"users","attributes":{"first_name":"Paula","last_name":"Beispiel","email":"paula@example.invalid","role_id":2}},
 "folders":[{"id":"f1","type":"folders","attributes":{"name":"Rathaus","street":"Markt 1","city":"Bonn","zip":"53111",
   "sensor_group_status":[{"type":"status_security","status":"GREEN"}]},
   "relationships":{"office_hours":{"data":{"id":"oh1","type":"office_hours"}},
    "sensors":{"data":[{"id":"s1","type":"sensors"},{"id":"s2","type":"sensors"}]},
    "emergency_equipment":{"data":[{"id":"ee1","type":"emergency_equipment"}]},
    "emergency_contacts":{"data":[{"id":"ec1","type":"emergency_contacts"}]},
    "coaches":{"data":[{"id":"c1","type":"coaches"}]},"news":{"data":[{"id":"fn1","type":"news"}]}}}],
 "sensors":[
  {"id":"s1","type":"sensors","attributes":{"name":"Licht Flur","type":"light","status":"red","value":120,"age_hours":0.5},
   "relationships":{"folders":{"data":{"type":"folders","id":"f1"}}}},
  {"id":"s2","type":"sensors","attributes":{"name":"CO2 Saal","type":"co2","status":"green","value":640,"age_hours":0.2},
   "relationships":{"folders":{"data":{"type":"folders","id":"f1"}}}}],
 "messages":[{"id":"m1","type":"messages","attributes":{"type":"alarm","status":"red","sensor_id":"s1","folder_id":"f1",
   "attribute":"value","title":"Licht zu niedrig","text":"Zu dunkel.","sensor_type":"light","age_hours":1}}],
 "news":[{"id":"n1","type":"news","attributes":{"title":"Energiespartipps","text":"Tipps.","category":"1","age_hours":10},
   "relationships":{"primary_coach":{"data":{"id":"c1","type":"coaches"}}}}],
 "coaches":[{"id":"c1","type":"coaches","attributes":{"first_name":"Anna","last_name":"Schmidt","role_id":1}}],
 "folder_news":[{"id":"fn1","type":"news","attributes":{"title":"Aufzug gewartet","text":"Gewartet.","headline":"Wartung","age_hours":20}}],
 "office_hours":[{"id":"oh1","type":"office_hours","attributes":{
   "1":{"starttime":"08:00:00","endtime":"17:00:00","closed":false},"2":{"starttime":"08:00:00","endtime":"17:00:00","closed":false},
   "3":{"starttime":"08:00:00","endtime":"17:00:00","closed":false},"4":{"starttime":"08:00:00","endtime":"17:00:00","closed":false},
   "5":{"starttime":"08:00:00","endtime":"15:00:00","closed":false},"6":{"starttime":"00:00:00","endtime":"00:00:00","closed":true},
   "7":{"starttime":"00:00:00","endtime":"00:00:00","closed":true}}}],
 "emergency_contacts":[{"id":"ec1","type":"emergency_contacts","attributes":{"type":"first_aider","name":"Max Müller","phone":"+49 30 111","role_text":"Ersthelfer"}}],
 "emergency_equipment":[{"id":"ee1","type":"emergency_equipment","attributes":{"type":"first_aid_kit","location":"Empfang, EG"}}],
 "history":{"s1":[5,6]},
 "consumption":{"s1":{
   "d":{"date_invoicing":"2024-01-01","status":"good","tick_by":"hour","sum":3,"price":1,"graph":{"min":1,"max":2,"avg":1.5},
    "values":[{"tick":"1","value":1,"status":"good"},{"tick":"2","value":2,"status":"alert"}]},
   "m":{"date_invoicing":"2024-01-01","status":"good","tick_by":"day","sum":31,"price":9,"graph":{"min":10,"max":11,"avg":10.3},
    "values":[{"tick":"1","value":10,"status":"good"},{"tick":"2","value":10,"status":"good"},{"tick":"3","value":11,"status":"good"}]},
   "y":{"date_invoicing":"2024-01-01","status":"good","tick_by":"month","sum":400,"price":120,"graph":{"min":90,"max":110,"avg":100},
    "values":[{"tick":"1","value":90,"status":"good"},{"tick":"2","value":100,"status":"good"},{"tick":"3","value":110,"status":"good"},{"tick":"4","value":100,"status":"good"}]}}}
}"""
    }
}
