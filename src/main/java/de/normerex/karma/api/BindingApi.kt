/*
 * Keeps the app's local SQL tables in step with a remote API, working on background threads and
 * answering a MessengerActivity with a command code for each request. Public methods take an
 * Intent that holds the request extras and queue a job on one of two executors. Most jobs send
 * their CommandsCode reply from a finally block, so the caller hears back even after a failure.
 * List data is read page by page through ApiCommunicator, parsed by the matching parser and
 * written in batches through EditorDataInSQL, and larger jobs split into threads that a
 * CountDownLatch joins. Flags and id lists record which fetches are running, so status queries can
 * be answered and duplicate folder or consumption loads are dropped; clearIdToken removes the
 * token, restarts both executors and empties the stored tables.
 */
package de.normerex.karma.api

import android.content.ContentValues
import android.content.Intent
import android.database.DatabaseUtils
import android.text.TextUtils
import de.normerex.karma.core.DataHolder
import de.normerex.karma.models.FolderData
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.News
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.parser.ConsumptionParser
import de.normerex.karma.parser.FolderCoachParser
import de.normerex.karma.parser.FolderEmergencyContactParser
import de.normerex.karma.parser.FolderEmergencyEquipmentParser
import de.normerex.karma.parser.FolderNewsParser
import de.normerex.karma.parser.FolderParser
import de.normerex.karma.parser.MessageParser
import de.normerex.karma.parser.NewsCoachParser
import de.normerex.karma.parser.NewsParser
import de.normerex.karma.parser.OfficeHoursParser
import de.normerex.karma.parser.SensorHistoryParser
import de.normerex.karma.parser.SensorsParser
import de.normerex.karma.parser.UserProfileParser
import de.normerex.karma.sql.EditorDataInSQL
import de.normerex.karma.util.Log
import de.normerex.karma.util.ServicePreferences
import de.normerex.karma.util.Utilit
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Each instance holds its own ApiCommunicator, parsers and progress state. Every reply goes
 * through messengerActivity: getIntentMessengerActivity gives an Intent to fill, and
 * sendMessengerActivity delivers it with a command code.
 */
class BindingApi(private val messengerActivity: MessengerActivity) {
    /**
     * Single worker thread. The main-data, news, message, news-coach, token, push-message and
     * consumption jobs queued here run one after another and never side by side.
     */
    private var executorServerConnect: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Pool for the folder loads, sensor history and sensor-by-id jobs, so several of them run at
     * once, apart from the single-thread queue.
     */
    private var folderExecutorsServerConnect: ExecutorService = Executors.newFixedThreadPool(3)

    /**
     * getMainData sets this and its finally clears it. While it is set, checkIsNewsFetching and
     * checkIsMessageFetching also report busy, because the main fetch includes news and messages.
     */
    private var isMainDataFetching = false
    /**
     * True while getAllMessages runs, whether it came from the main fetch or from fetchMessages.
     */
    private var messageFetching = false
    private var newsFetching = false

    /**
     * Holds the id token for every request. It is loaded from ServicePreferences at construction
     * and changed by setIdToken and clearIdToken.
     */
    private val apiCommunicator = ApiCommunicator()

    /**
     * The parser instances below are shared. Each call runs parserJSON and then reads data or
     * oneData from the same object, so the value read is the result of the most recent parse.
     */
    private val dataHolder = DataHolder()
    private val sensorParser = SensorsParser()
    private val messageParser = MessageParser()
    private val newsParser = NewsParser()
    private val userProfileParser = UserProfileParser()
    private val folderParser = FolderParser()
    private val newsCoachParser = NewsCoachParser()
    private val sensorHistoryParser = SensorHistoryParser()

    /**
     * Templates for the update filter in fixDateMessage. Each %s receives an id already quoted by
     * DatabaseUtils.sqlEscapeString.
     */
    private val WHERE_ID = "_id = %s"
    private val WHERE_OR_ID = "OR _id = %s"

    /**
     * Ids of folders that loadFullDataFolder is loading. The graph-consumption helpers also put
     * sensor ids here while fetchConsumption runs. Every access locks on the list itself.
     */
    private val folderIdLodingList = CopyOnWriteArrayList<String>()
    /**
     * Ids of folders whose sensors and office hours loadFolderSensorOfficehours is fetching, so a
     * second request for the same folder is dropped while the first runs.
     */
    private val folderIdSensorsDataDownloadList = CopyOnWriteArrayList<String>()


    /**
     * Restores the token saved by setIdToken, so requests made after a restart are authorized
     * without a new login intent.
     */
    init {
        apiCommunicator.setIdToken(ServicePreferences.getTokenId())
    }

    /**
     * When the KEY_ID_TOKEN extra is missing, an empty token is set and saved; the old one is not
     * kept.
     */
    fun setIdToken(intent: Intent) {
        val token = intent.getStringExtra("KEY_ID_TOKEN") ?: ""
        Log.d(TAG, "BindingApi.setIdToken")
        apiCommunicator.setIdToken(token)
        ServicePreferences.setTokenId(token)
    }

    /**
     * Logout sequence. The token is cleared first so queued requests can't use it, then both
     * executors are stopped and replaced, then every table filled by this class is emptied.
     */
    fun clearIdToken() {
        Log.d(TAG, "BindingApi.clearIdToken")
        apiCommunicator.clearIdToken()
        ServicePreferences.clearTokenId()
        // shutdownNow interrupts the running job and drops the queued ones. The wait of up to two
        // seconds gives the job time to stop before the tables below are deleted. An interrupt
        // during the wait is only printed.
        executorServerConnect.shutdownNow()
        try {
            executorServerConnect.awaitTermination(2, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // A new executor is needed here because a shut-down ExecutorService rejects any further
        // tasks.
        executorServerConnect = Executors.newSingleThreadExecutor()
        folderExecutorsServerConnect.shutdownNow()
        try {
            folderExecutorsServerConnect.awaitTermination(2, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        folderExecutorsServerConnect = Executors.newFixedThreadPool(2)
        // Deletes each table that the fetches in this class write, so the next session starts from
        // empty storage.
        EditorDataInSQL.deleteAll("Folder")
        EditorDataInSQL.deleteAll("FolderCoach")
        EditorDataInSQL.deleteAll("FolderEmergencyEquipment")
        EditorDataInSQL.deleteAll("FolderEmergencyContacts")
        EditorDataInSQL.deleteAll("FolderDataCoach")
        EditorDataInSQL.deleteAll("FolderDataSensor")
        EditorDataInSQL.deleteAll("DataFolderException")
        EditorDataInSQL.deleteAll("DataFoldersSubFolder")
        EditorDataInSQL.deleteAll("FolderDataNews")
        EditorDataInSQL.deleteAll("FolderDataEmergencyEquipment")
        EditorDataInSQL.deleteAll("FolderDataOfficehour")
        EditorDataInSQL.deleteAll("FolderDataEmergencyContact")
        EditorDataInSQL.deleteAll("FolderNews")
        EditorDataInSQL.deleteAll("OfficeHours")
        EditorDataInSQL.deleteAll("Contact")
        EditorDataInSQL.deleteAll("Sensors")
        EditorDataInSQL.deleteAll("SensorHistory")
        EditorDataInSQL.deleteAll("Consumption")
        EditorDataInSQL.deleteAll("ConsumptionValue")
        EditorDataInSQL.deleteAll("Message")
        EditorDataInSQL.deleteAll("News")
        EditorDataInSQL.deleteAll("NewsCoach")
        EditorDataInSQL.deleteAll("UserProfile")
        // Drops the in-progress ids, because the jobs that would have removed them were stopped
        // above.
        folderIdLodingList.clear()
    }

    /**
     * Answers at once on the caller's thread with the current flag; no request is made.
     */
    fun checkIsMainDataFetching() {
        val intent = messengerActivity.getIntentMessengerActivity()
        intent.putExtra("apiDataIsFetchedState", isMainDataFetching)
        messengerActivity.sendMessengerActivity(CommandsCode.CC_MAIN_DATA_IS_FETCHED_STATE, intent)
    }

    /**
     * Reports busy while either the main fetch or a standalone news fetch runs, since both write
     * the News table.
     */
    fun checkIsNewsFetching() {
        val intent = messengerActivity.getIntentMessengerActivity()
        intent.putExtra("apiDataIsFetchedState", isMainDataFetching || newsFetching)
        messengerActivity.sendMessengerActivity(CommandsCode.CC_NEWS_DATA_IS_FETCHED_STATE, intent)
    }

    fun checkIsMessageFetching() {
        val intent = messengerActivity.getIntentMessengerActivity()
        // Same rule for messages: busy during the main fetch or during a fetchMessages run.
        intent.putExtra("apiDataIsFetchedState", isMainDataFetching || messageFetching)
        messengerActivity.sendMessengerActivity(CommandsCode.CC_MESSAGE_DATA_IS_FETCHED_STATE, intent)
    }

    /**
     * A call made while a main fetch is already running is ignored, and the intent is never read.
     * The flag is set before the job is queued, so a second call made right after this one already
     * sees it.
     */
    fun getMainData(intent: Intent) {
        Log.e(TAG, "BindingApi.getMainData &&&&&&&")
        if (!isMainDataFetching){
            isMainDataFetching = true
            // The whole fetch runs on the single-thread executor, so other jobs queued there wait
            // until all five parts have finished.
            executorServerConnect.execute {
                try {
                    // Each of the five parts runs on its own thread. The worker blocks until the
                    // latch's count of five reaches zero, then clears the flag and sends
                    // CC_API_FETCH_MAIN_DATA. The finally block runs on failure too, so this reply
                    // is always sent.
                    val latch = CountDownLatch(5)
                    AsyncApiThread(latch, Runnable {
                        getAllFolders()
                    }).start()
                    AsyncApiThread(latch, Runnable {
                        getAllSensors()
                    }).start()
                    AsyncApiThread(latch, Runnable {
                        // A null intent makes getAllMessages start at START_PAGE.
                        getAllMessages(null)
                    }).start()
                    AsyncApiThread(latch, Runnable {
                        getAllNews()
                    }).start()
                    AsyncApiThread(latch, Runnable {
                        getUserProfile()
                    }).start()
                    latch.await()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    isMainDataFetching = false
                    messengerActivity.sendMessengerActivity(CommandsCode.CC_API_FETCH_MAIN_DATA)
                }
            }
        }
    }

    /**
     * Refreshes only the news list. CC_API_FETCH_NEWS is sent from the finally block whether or
     * not the fetch worked.
     */
    fun fetchNews() {
        executorServerConnect.execute{
            try {
                getAllNews()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                messengerActivity.sendMessengerActivity(CommandsCode.CC_API_FETCH_NEWS)
            }
        }
    }

    /**
     * Reads every folder page, then gathers each folder's link lists by kind and writes the
     * folders and their links. Pages are requested in order from START_PAGE, 10 per request. With
     * 27 folders, pages 1 and 2 hold 10 each and page 3 holds 7, which is under 10 and ends the
     * loop. With exactly 20, page 3 comes back empty and ends it. A bad response also ends the
     * loop and keeps the pages read so far.
     */
    private fun getAllFolders() {
        var start = START_PAGE
        var startFlag = true
        val tempList = LinkedList<Folderv2>()
        while (startFlag){
            val model = apiCommunicator.getFolders(start, MAX_RECORD)
            if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                folderParser.parserJSON(model)
                val list = folderParser.data
                if (list != null && list.isNotEmpty()) {
                    tempList.addAll(list)
                    start++
                    startFlag = list.size >= MAX_RECORD
                } else {
                    startFlag = false
                }
            } else {
                startFlag = false
            }
        }
        // Nothing is written when no folder came back, so a failed fetch leaves the stored folders
        // and links as they were.
        if (tempList.size > 0) {
            val officeFDataList = LinkedList<FolderData>()
            val sensorFDataList = LinkedList<FolderData>()
            val emergencyEquipmentFDataList = LinkedList<FolderData>()
            val emergencyContactsFDataList = LinkedList<FolderData>()
            val coachesFDataList = LinkedList<FolderData>()
            val newsFDataList = LinkedList<FolderData>()
            val subFoldersFDataList = LinkedList<FolderData>()
            val exceptionFDataList = LinkedList<FolderData>()
            // Null link lists on a folder are skipped. Each kind is gathered across all folders
            // into a single batch for its own table.
            for (folder in tempList) {
                folder.officehoursFolderData?.let { officeFDataList.addAll(it) }
                folder.sensorsFolderData?.let { sensorFDataList.addAll(it) }
                folder.emergencyEquipmentFolderData?.let {
                    emergencyEquipmentFDataList.addAll(
                        it
                    )
                }
                folder.emergencyContactsFolderData?.let {
                    emergencyContactsFDataList.addAll(
                        it
                    )
                }
                folder.coachesFolderData?.let { coachesFDataList.addAll(it) }
                folder.newsFolderData?.let { newsFDataList.addAll(it) }
                folder.sugFoldersFolderData?.let { subFoldersFDataList.addAll(it) }
                folder.exceptionFolderData?.let { exceptionFDataList.addAll(it) }
            }
            // The Folder insert-or-update runs between updateDeleteTrue and deleteIsTrue on the
            // whole table. The sensor and coach link tables below are framed the same way, so
            // these three steps must stay in this order.
            EditorDataInSQL.updateDeleteTrue("Folder")
            EditorDataInSQL.bulkInsertConflictUpdate("Folder", tempList)
            EditorDataInSQL.deleteIsTrue("Folder")

            // The office-hour and equipment links, and the news, sub-folder and exception links
            // further down, are only insert-or-replace. No updateDeleteTrue or deleteIsTrue call
            // frames them.
            EditorDataInSQL.bulkInsertConflictReplace(
                "FolderDataOfficehour",
                officeFDataList
            )
            EditorDataInSQL.bulkInsertConflictReplace(
                "FolderDataEmergencyEquipment",
                emergencyEquipmentFDataList
            )

            EditorDataInSQL.updateDeleteTrue("FolderDataSensor")
            EditorDataInSQL.bulkInsertConflictReplace(
                "FolderDataSensor",
                sensorFDataList
            )
            EditorDataInSQL.deleteIsTrue("FolderDataSensor")

            EditorDataInSQL.updateDeleteTrue("FolderDataCoach")
            EditorDataInSQL.bulkInsertConflictReplace(
                "FolderDataCoach",
                coachesFDataList
            )
            EditorDataInSQL.deleteIsTrue("FolderDataCoach")

            EditorDataInSQL.bulkInsertConflictReplace("FolderDataNews", newsFDataList)
            EditorDataInSQL.bulkInsertConflictReplace(
                "DataFoldersSubFolder",
                subFoldersFDataList
            )
            EditorDataInSQL.bulkInsertConflictReplace(
                "DataFolderException",
                exceptionFDataList
            )
        }
    }

    /**
     * Pages through sensors like getAllFolders but asks for MAX_SENSOR_RECORD (100) per request.
     * An empty page or a bad response ends the loop, and an empty result leaves Sensors untouched.
     */
    private fun getAllSensors() {
        var start = START_PAGE
        var startFlag = true
        val tempList = LinkedList<Sensorv2>()
        while (startFlag) {
            val model = apiCommunicator.getSensors(start, MAX_SENSOR_RECORD)
            if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                sensorParser.parserJSON(model)
                val list = sensorParser.data
                if (list != null && list.isNotEmpty()) {
                    tempList.addAll(list)
                    start++
                    startFlag = list.size >= MAX_RECORD
                } else {
                    startFlag = false
                }
            } else {
                startFlag = false
            }
        }
        if (tempList.size > 0) {
            EditorDataInSQL.updateDeleteTrue("Sensors")
            // Stored sensors are updated in place: a replace would delete the row first, and with
            // it the sensor's history and consumption rows.
            EditorDataInSQL.bulkInsertConflictUpdate("Sensors", tempList)
            EditorDataInSQL.deleteIsTrue("Sensors")
        }
    }

    /**
     * Fetches a single page of messages, not every page. Without a totalCountMessage extra the
     * page is START_PAGE. With the extra, a count under 15 (half of 30) also gives page 1;
     * otherwise the page is 1 + round(count / 30). For example, 20 gives 0.67, which rounds to 1,
     * so page 2; 45 gives 1.5, which rounds to 2, so page 3; 100 gives 3.33, which rounds to 3, so
     * page 4.
     */
    private fun getAllMessages(intent: Intent?) {
        messageFetching = true
        var startPage = START_PAGE
        intent?.let {
            if (it.hasExtra("totalCountMessage")) {
                val totalCountMessage = it.getIntExtra("totalCountMessage", 0)
                startPage =
                    if (totalCountMessage < MAX_MESSAGE_RECORD / 2) START_PAGE else (START_PAGE + (totalCountMessage.toFloat() / MAX_MESSAGE_RECORD).roundToInt())
            }
        }
        val model = apiCommunicator.getMessages(startPage, MAX_MESSAGE_RECORD)
        // This cleanup runs before the response code is checked, so it happens even when the
        // request failed.
        EditorDataInSQL.deleteInfoInTableWhereIdNull("Message")
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            messageParser.parserJSON(model)
            val list = messageParser.data
            // Nothing is stored for an empty page, so fixDateMessage only ever receives a
            // non-empty list.
            if ((list?.size ?: 0) > 0) {
                fixDateMessage(list!!)
            }
        }
        messageFetching = false
    }

    /**
     * The local list is read before the new messages are written, so the ids flagged at the end
     * are those from dataHolder at the start of this call. After the insert, every row whose
     * unix_timestamp is below the Utilit.getLast30DaysMessages() value is deleted.
     */
    private fun fixDateMessage(list: List<Messagev2>) {
        val localList = dataHolder.getAllMessagesForService()
        EditorDataInSQL.bulkInsertConflictReplace("Message", list)
        val last30DaysMessages = Utilit.getLast30DaysMessages().toString()
        EditorDataInSQL.deleteInfoInTable("Message", String.format("unix_timestamp<%s", last30DaysMessages))
        if (localList != null) {
            // Builds a single filter covering every local id. Ids 5 and 7 give _id = '5'OR _id =
            // '7', each id quoted by sqlEscapeString. An empty local list leaves the builder
            // empty, and no update runs.
            val sb = StringBuilder()
            var isFirst = true
            for (item in localList) {
                if (isFirst) {
                    sb.append(String.format(WHERE_ID, DatabaseUtils.sqlEscapeString(item.id.toString())))
                    isFirst = false
                } else {
                    sb.append(String.format(WHERE_OR_ID, DatabaseUtils.sqlEscapeString(item.id.toString())))
                }
            }

            if (sb.isNotEmpty()) {
                val contentValues = ContentValues()
                // Each row that matches one of those ids gets user_delete set to true, including
                // rows just rewritten by the insert above.
                contentValues.put("user_delete", true)
                EditorDataInSQL.update(
                    "Message",
                    contentValues,
                    sb.toString()
                )
            }
        }
    }

    /**
     * Sets newsFetching for checkIsNewsFetching and pages through news exactly as getAllFolders
     * does, 10 per request. The flag is cleared once the write is done.
     */
    private fun getAllNews() {
        newsFetching = true
        var start = START_PAGE
        var startFlag = true
        val tempList = LinkedList<News>()
        while (startFlag) {
            val model = apiCommunicator.getNews(start, MAX_RECORD)
            if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                newsParser.parserJSON(model)
                val list = newsParser.data
                if (list != null && list.isNotEmpty()) {
                    tempList.addAll(list)
                    start++
                    startFlag = list.size >= MAX_RECORD
                } else {
                    startFlag = false
                }
            } else {
                startFlag = false
            }
        }
        // An empty result keeps the stored news. Otherwise the News write runs between
        // updateDeleteTrue and deleteIsTrue.
        if (tempList.size > 0) {
            EditorDataInSQL.updateDeleteTrue("News")
            EditorDataInSQL.bulkInsertConflictReplace("News", tempList)
            EditorDataInSQL.deleteIsTrue("News")
        }
        newsFetching = false
    }

    /**
     * A single request with no paging. A bad response or a null parsed profile writes nothing.
     */
    private fun getUserProfile() {
        val model = apiCommunicator.getUserProfile()
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            userProfileParser.parserJSON(model)
            val profile = userProfileParser.oneData
            profile?.let { EditorDataInSQL.insertData("UserProfile", it) }
        }
    }

    /**
     * Used by loadFullDataFolder: the id is added before its six parts start and removed in its
     * finally block.
     */
    private fun addFolderIdDownloadList(folderId: String) {
        synchronized(folderIdLodingList) {
            folderIdLodingList.add(folderId)
        }
    }

    private fun removeFolderIdDownloadList(folderId: String) {
        synchronized(folderIdLodingList) {
            folderIdLodingList.remove(folderId)
        }
    }


    private fun isDownlodingFullDataFolder(folderId: String): Boolean{
        synchronized(folderIdLodingList) {
            return folderIdLodingList.contains(folderId)
        }
    }

    /**
     * Used the same way by loadFolderSensorOfficehours, but with its own list.
     */
    private fun addFolderIdSensorsDataDownloadList(folderId: String) {
        synchronized(folderIdSensorsDataDownloadList) {
            folderIdSensorsDataDownloadList.add(folderId)
        }
    }

    private fun removeFolderIdSensorsDataDownloadList(folderId: String) {
        synchronized(folderIdSensorsDataDownloadList) {
            folderIdSensorsDataDownloadList.remove(folderId)
        }
    }

    private fun isDownlodingFolderIdSensorsData(folderId: String): Boolean {
        synchronized(folderIdSensorsDataDownloadList){
            return folderIdSensorsDataDownloadList.contains(folderId)
        }
    }
    
    /**
     * Loads six parts of one folder in parallel on the folder pool, then replies
     * CC_FOLDER_FULL_DATA with the folderId. A missing id, or a folder already in
     * folderIdLodingList, returns before the try, so that request gets no reply.
     */
    fun loadFullDataFolder(intent: Intent) {
        Log.e("Building", "loadFullDataFolder **** start **** ")
        folderExecutorsServerConnect.execute(Runnable {
            val folderId: String? = if (intent.hasExtra("folderId")) intent.getStringExtra(
                "folderId"
            ) else null
            Log.e("Building", "loadFullDataFolder (1) folderId = $folderId")
            if (folderId == null || isDownlodingFullDataFolder(folderId)) {
                Log.e("Building", "loadFullDataFolder (1_1) folderId = $folderId RETURB")
                return@Runnable
            }
            try {
                Log.e("Building", "loadFullDataFolder (2) folderId = $folderId")
                addFolderIdDownloadList(folderId)
                // Six threads, one per part. The await returns once the count of six reaches zero.
                val latch = CountDownLatch(6)
                AsyncApiThread(latch, Runnable {
                    folderSensor(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable {
                    folderOfficehours(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable {
                    folderCoach(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable {
                    folderEmergencyContacts(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable {
                    folderEmergencyEquipment(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable { folderNews(folderId) }).start()
                latch.await()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The reply goes out before the id leaves the list, so a status query answered in
                // between still sees the folder as loading.
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("folderId", folderId)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_FOLDER_FULL_DATA, responseIntent)
                Log.e("Building", "loadFullDataFolder (3) remove (end) folderId = $folderId")
                // folderId is never null at this point, since the null case returned earlier; the
                // check only satisfies the String? type.
                if (folderId != null) {
                    removeFolderIdDownloadList(
                        folderId
                    )
                }
            }
        })
    }

    /**
     * Answers on the caller's thread with whether loadFullDataFolder is still working on this id.
     * No reply is sent when the extra is missing.
     */
    fun isLoadingFullDataFolderById(intent: Intent) {
        val folderId = if (intent.hasExtra("folderId")) intent.getStringExtra(
            "folderId"
        ) else null
        if (folderId != null) {
            val responseIntent = messengerActivity.getIntentMessengerActivity()
            responseIntent.putExtra("folderId", folderId)
            responseIntent.putExtra("result", isDownlodingFullDataFolder(folderId))
            messengerActivity.sendMessengerActivity(CommandsCode.CC_FOLDER_IS_DOWNLODING_BY_ID, responseIntent)
        }
    }

    /**
     * Refreshes only a folder's sensors and office hours, both in parallel. An empty id, or a load
     * of the same folder already running, returns with no reply; otherwise
     * CC_FOLDER_SENSORS_OFFICE_HOURS is sent from the finally block.
     */
    fun loadFolderSensorOfficehours(intent: Intent) {
        folderExecutorsServerConnect.execute(Runnable {
            val folderId = intent.getStringExtra("folderId") ?: ""
            if (folderId.isEmpty()) {
                Log.e(TAG, "loadFolderSensorOfficehours() newsId is empty")
                return@Runnable
            }
            if (isDownlodingFolderIdSensorsData(folderId)) {
                Log.e("Building", "loadFolderSensorOfficehours folderId = $folderId other thread download data")
                return@Runnable
            }
            try {
                addFolderIdSensorsDataDownloadList(folderId)
                val latch = CountDownLatch(2)
                AsyncApiThread(latch, Runnable {
                    folderSensor(
                        folderId
                    )
                }).start()
                AsyncApiThread(latch, Runnable {
                    folderOfficehours(
                        folderId
                    )
                }).start()
                latch.await()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("folderId", folderId)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_FOLDER_SENSORS_OFFICE_HOURS, responseIntent)
                removeFolderIdSensorsDataDownloadList(folderId)
            }
        })
    }

    fun loadFolderCoachNews(intent: Intent) {
        folderExecutorsServerConnect.execute(Runnable {
            // "-1" is reported only if reading the extra throws. An empty id returns from inside
            // the try, so the finally block still replies, with an empty folderId.
            var folderId = "-1"
            try {
                folderId = intent.getStringExtra("folderId") ?: ""
                if (folderId.isEmpty()) {
                    Log.e(TAG, "loadFolderCoachNews() folderId is empty")
                    return@Runnable
                }
                // These run one after the other on this thread. An exception in folderCoach skips
                // folderNews, but the reply is still sent.
                folderCoach(folderId)
                folderNews(folderId)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("folderId", folderId)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_FOLDER_COACH_NEWS, responseIntent)
            }
        })
    }

    fun loadFolderEmergency(intent: Intent) {
        folderExecutorsServerConnect.execute(Runnable {
            var folderId = "-1"
            try {
                folderId = intent.getStringExtra("folderId") ?: ""
                if (folderId.isEmpty()) {
                    Log.e(TAG, "loadFolderEmergency() folderId is empty")
                    return@Runnable
                }
                // Contacts first, then equipment, in sequence, with the same reply rules as
                // loadFolderCoachNews.
                folderEmergencyContacts(folderId)
                folderEmergencyEquipment(folderId)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("folderId", folderId)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_FOLDER_EMERGENCY, responseIntent)
            }
        })
    }

    /**
     * Writes the folder's sensors with insert-or-update, framed by updateDeleteTrueSensor for this
     * folder and deleteIsTrue on the whole table. An empty list or a bad response changes nothing,
     * so the folder's stored sensors stay.
     */
    private fun folderSensor(folderId: String) {
        val model = apiCommunicator.getFolderAllSensors(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            // A new parser per call, as the main fetch and other folder jobs parse sensors at the
            // same time.
            val sensorParser = SensorsParser()
            sensorParser.parserJSON(model)
            val list = sensorParser.data
            if (list != null && list.isNotEmpty()) {
                EditorDataInSQL.updateDeleteTrueSensor(folderId)
                EditorDataInSQL.bulkInsertConflictUpdate("Sensors", list)
                EditorDataInSQL.deleteIsTrue("Sensors")
            }
        }
    }

    /**
     * Stores the coach rows first, then rebuilds this folder's coach links from the same parsed
     * list.
     */
    private fun folderCoach(folderId: String) {
        val model = apiCommunicator.getFolderCoaches(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            // A new parser per call keeps each folder's coaches apart while folders load in
            // parallel.
            val folderCoachParser = FolderCoachParser()
            folderCoachParser.parserJSON(model)
            val list = folderCoachParser.data
            if ((list?.size ?: 0) > 0) {
                EditorDataInSQL.bulkInsertConflictReplace(
                    "FolderCoach",
                    folderCoachParser.data
                )
                // One link row per coach: the parent folderId, the coach's id and type, and the
                // kind "coaches".
                val coachLinks = LinkedList<FolderData>()
                for (coach in folderCoachParser.data!!) {
                    coachLinks.add(
                        FolderData(
                            folderId,
                            coach.id,
                            coach.type,
                            "coaches"
                        )
                    )
                }
                // Only this folder's link rows are framed, through updateDeleteTrueParentId,
                // before the new links are written.
                EditorDataInSQL.updateDeleteTrueParentId(
                    "FolderDataCoach",
                    folderId
                )
                EditorDataInSQL.bulkInsertConflictReplace("FolderDataCoach", coachLinks)
                EditorDataInSQL.deleteIsTrue("FolderDataCoach")
            }
        }
    }

    /**
     * The parser receives the folderId before parsing. An empty list or a bad response leaves this
     * folder's stored contacts as they were.
     */
    private fun folderEmergencyContacts(folderId: String) {
        val model = apiCommunicator.getFolderEmergencyContacts(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            val emergencyContactParser = FolderEmergencyContactParser()
            emergencyContactParser.folderId = folderId
            emergencyContactParser.parserJSON(model)
            val list = emergencyContactParser.data
            if ((list?.size ?: 0) > 0) {
                EditorDataInSQL.updateDeleteTrue("FolderEmergencyContacts", folderId)
                EditorDataInSQL.bulkInsertConflictReplace(
                    "FolderEmergencyContacts",
                    emergencyContactParser.data
                )
                EditorDataInSQL.deleteIsTrue("FolderEmergencyContacts")
            }
        }
    }

    /**
     * Same steps as folderEmergencyContacts, applied to the folder's emergency equipment.
     */
    private fun folderEmergencyEquipment(folderId: String) {
        val model = apiCommunicator.getFolderEmergencyEquipment(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            val emergencyEquipmentParser = FolderEmergencyEquipmentParser()
            emergencyEquipmentParser.folderId = folderId
            emergencyEquipmentParser.parserJSON(model)
            val list = emergencyEquipmentParser.data
            if ((list?.size ?: 0) > 0) {
                EditorDataInSQL.updateDeleteTrue("FolderEmergencyEquipment", folderId)
                EditorDataInSQL.bulkInsertConflictReplace(
                    "FolderEmergencyEquipment",
                    emergencyEquipmentParser.data
                )
                EditorDataInSQL.deleteIsTrue("FolderEmergencyEquipment")
            }
        }
    }

    /**
     * Same steps for folder news. The local newsParser shadows the shared field, so folder news
     * never goes through the main news parser.
     */
    private fun folderNews(folderId: String) {
        val model = apiCommunicator.getFolderNews(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            val newsParser = FolderNewsParser()
            newsParser.folderId = folderId
            newsParser.parserJSON(model)
            val list = newsParser.data
            if ((list?.size ?: 0) > 0) {
                EditorDataInSQL.updateDeleteTrue("FolderNews", folderId)
                EditorDataInSQL.bulkInsertConflictReplace(
                    "FolderNews",
                    newsParser.data
                )
                EditorDataInSQL.deleteIsTrue("FolderNews")
            }
        }
    }

    /**
     * Office hours for one folder. fetchPushMessage also calls this for the folder of a pushed
     * message.
     */
    private fun folderOfficehours(folderId: String) {
        val model = apiCommunicator.getFolderOfficehours(folderId)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            val officeHoursParser = OfficeHoursParser()
            officeHoursParser.folderId = folderId
            officeHoursParser.parserJSON(model)
            val list = officeHoursParser.data
            if (list != null && list.isNotEmpty()) {
                EditorDataInSQL.updateDeleteTrue("OfficeHours", folderId)
                EditorDataInSQL.bulkInsertConflictReplace("OfficeHours", list)
                EditorDataInSQL.deleteIsTrue("OfficeHours")
            }
        }
    }

    /**
     * Runs getAllMessages on the single thread with the caller's intent, so totalCountMessage
     * chooses the page. CC_API_FETCH_MESSAGE is sent in every case.
     */
    fun fetchMessages(intent: Intent) {
        executorServerConnect.execute {
            try {
                getAllMessages(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                messengerActivity.sendMessengerActivity(CommandsCode.CC_API_FETCH_MESSAGE)
            }
        }
    }

    /**
     * The shared newsCoachParser is used only here, and jobs on this single-thread executor never
     * overlap, so one parse finishes before the next starts. An empty KEY_ID_NEWS is logged and
     * still gets the reply.
     */
    fun fetchNewsCoach(intent: Intent) {
        executorServerConnect.execute{
            try {
                val newsId = intent.getStringExtra("KEY_ID_NEWS") ?: ""

                if (newsId.isNotEmpty()) {
                    val model = apiCommunicator.getNewsCoach(newsId)
                    
                    if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                        newsCoachParser.parserJSON(model)
                        val list = newsCoachParser.data
                        if (list != null && list.isNotEmpty()) {
                            // Insert-or-replace only; coaches stored earlier for this news are not
                            // cleared.
                            EditorDataInSQL.bulkInsertConflictReplace(
                                "NewsCoach",
                                newsCoachParser.data
                            )
                        }
                    }
                } else {
                    Log.e(TAG, "fetchNewsCoach() newsId is empty")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                messengerActivity.sendMessengerActivity(CommandsCode.CC_NEWS_COACH)
            }
        }
    }

    /**
     * Runs on the folder pool; the history rows come from the parser as ContentValues. An empty
     * sensorId makes no request, and CC_SENSOR_HISTORY is sent in every case.
     */
    fun fetchSensorHistory(intent: Intent) {
        folderExecutorsServerConnect.execute(Runnable {
            try {
                val sensorId = intent.getStringExtra("sensorId") ?: ""
                if (sensorId.isNotEmpty()) {
                    val model = apiCommunicator.getSensorHistory(sensorId)
                    if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                        sensorHistoryParser.parserJSON(model)
                        val list = sensorHistoryParser.contentValues
                        if ((list?.size ?: 0) > 0) {
                            EditorDataInSQL.bulkInsertConflictReplaceContentValue(
                                "SensorHistory",
                                sensorHistoryParser.contentValues
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                messengerActivity.sendMessengerActivity(CommandsCode.CC_SENSOR_HISTORY)
            }
        })
    }

    /**
     * Sends the push token with the device id only when both extras are non-empty. The
     * CC_FIREBASE_TOKEN reply carries no result.
     */
    fun sendFirebaseToken(intent: Intent) {
        executorServerConnect.execute {
            try {
                val token = intent.getStringExtra("firebaseToken")
                val androidId = intent.getStringExtra("androidId")
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(androidId)) {
                    apiCommunicator.sendFirebaseToken(token!!, androidId!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                messengerActivity.sendMessengerActivity(CommandsCode.CC_FIREBASE_TOKEN)
            }
        }
    }

    /**
     * Returns true only when the response is good and a single sensor was parsed. That one row is
     * inserted or updated, and no other sensor row is touched.
     */
    private fun fetchSensorById(id: String): Boolean{
        val model = apiCommunicator.getSensorsById(id)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            sensorParser.parserJSONContentSingData(model)
            val item = sensorParser.oneData
            if (item != null) {
                EditorDataInSQL.bulkInsertConflictUpdate("Sensors", listOf(item))
                return true
            }
        } 
        return false
    }
    
    /**
     * Same single-item insert-or-update, for a folder; the outcome is not returned.
     */
    private fun fetchFolderById(id: String) {
        val model = apiCommunicator.getFoldersById(id)
        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
            folderParser.parserJSONContentSingData(model)
            val item = folderParser.oneData
            if (item != null) {
                EditorDataInSQL.bulkInsertConflictUpdate("Folder", listOf(item))
            }
        }
    }

    /**
     * Loads one message by id, then its sensor and its folder with office hours. The token is
     * reloaded from ServicePreferences when the communicator has none, so the job works even if
     * setIdToken has not run in this process.
     */
    fun fetchPushMessage(intent: Intent) {
        executorServerConnect.execute {
            val messageId = intent.getStringExtra("messageId") ?: ""
            var result = false
            try {
                Log.e(TAG, "fetchPushMessage && START && messageId = $messageId")
                if (messageId.isNotEmpty()) {
                    var isAuthorization = apiCommunicator.existToken()
                    if (!isAuthorization) {
                        apiCommunicator.setIdToken(ServicePreferences.getTokenId())
                        isAuthorization = apiCommunicator.existToken()
                    }
                    if (isAuthorization) {
                        val model = apiCommunicator.getMessagesById(messageId)
                        var item: Messagev2? = null
                        if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY) {
                            messageParser.parserJSONContentSingData(model)
                            item = messageParser.oneData
                        }
                        Log.e(TAG, "fetchPushMessage message = $item")
                        if (item != null) {
                            EditorDataInSQL.insertConflictReplace("Message", item)

                            // The sensor part and the folder part run in parallel. result turns
                            // true once both finish, whether or not they stored anything; a
                            // message that was not found leaves it false.
                            val latch = CountDownLatch(2)
                            AsyncApiThread(latch, Runnable {
                                fetchSensorById(item.sensorId)
                            }).start()
                            AsyncApiThread(latch, Runnable {
                                fetchFolderById(item.folderId)
                                folderOfficehours(item.folderId)
                            }).start()
                            latch.await()
                            result = true
                        }
                    }
                    Log.e(TAG, "fetchPushMessage && END && messageId = $messageId result = $result")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The reply always carries the messageId, even an empty one.
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("messageId", messageId)
                responseIntent.putExtra("result", result)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_PUSH_MESSAGE_BY_ID, responseIntent)
            }
        }
    }

    /**
     * Consumption loads are tracked in folderIdLodingList, keyed by sensor id. Null or empty ids
     * are ignored.
     */
    private fun addGraphConsumptionIdDownloadList(sensorId: String?) {
        if (sensorId != null && sensorId.isNotEmpty()) {
            synchronized(folderIdLodingList) {
                folderIdLodingList.add(sensorId)
            }
        }
    }

    private fun removeGraphConsumptionIdDownloadList(sensorId: String?) {
        if (sensorId != null && sensorId.isNotEmpty()) {
            synchronized(folderIdLodingList) {
                folderIdLodingList.remove(sensorId)
            }
        }
    }

    /**
     * Public so the status query can use it. Returns false for a null or empty id.
     */
    fun isDownlodingGraphConsumption(sensorId: String?): Boolean {
        if (sensorId != null && sensorId.isNotEmpty()){
            synchronized(folderIdLodingList) {
                return folderIdLodingList.contains(sensorId)
            }
        } else {
            return false
        }
    }

    /**
     * Fetches three periods for one sensor in sequence and replaces its stored consumption. An
     * empty id, or a fetch for the same sensor already running, returns before the try with no
     * reply.
     */
    fun fetchConsumption(intent: Intent) {
        executorServerConnect.execute {
            val sensorId = intent.getStringExtra("sensorId") ?: ""
            if (sensorId.isEmpty()) return@execute
            var result = false
            val consumptionList = LinkedList<ContentValues>()
            val consumptionValueList = LinkedList<ContentValues>()
            // Проверка идёт ли загрузка
            if (isDownlodingGraphConsumption(sensorId)) return@execute
            try {
                // Добавляем в заружаемые текущий sensorId
                addGraphConsumptionIdDownloadList(sensorId)
                // Each period gets a new parser that is told its period and sensorId. A period
                // that fails or parses to null is skipped while the others still count: with d and
                // y parsed and m failed, two Consumption rows and their values are written.
                val types = listOf("d", "m", "y")
                for (type in types){
                    val model = apiCommunicator.getConsumption(sensorId, type)
                    if (model.responseCode == BaseCommunicator.GOOD_REST_QUERY){
                        val consumptionParser = ConsumptionParser()
                        consumptionParser.period = type
                        consumptionParser.sensorId = sensorId
                        consumptionParser.parserJSON(model)
                        val consumption = consumptionParser.oneData
                        consumption?.let {
                            consumptionList.add(it.contentValues!!)
                            for (consumptionValue in it.values) {
                                consumptionValueList.add(consumptionValue.contentValues!!)
                            }
                            result = true
                        }
                    }
                }
                // The old rows for this sensor are replaced only when a period was parsed. If all
                // three requests fail, the stored consumption stays (the finally still replies).
                if (!result) return@execute
                // The sensor's old rows in both tables are deleted before the insert, so a period
                // that failed this time loses its earlier rows.
                EditorDataInSQL.deleteParentId("Consumption", sensorId)
                EditorDataInSQL.deleteParentId("ConsumptionValue", sensorId)
                EditorDataInSQL.bulkInsertConflictUpdateCv("Consumption", consumptionList)
                EditorDataInSQL.bulkInsertConflictUpdateCv("ConsumptionValue", consumptionValueList)
            } catch (e: Exception){
                e.printStackTrace()
            } finally {
                // Удаляем из загружаемых текущий sensorId
                removeGraphConsumptionIdDownloadList(sensorId)

                // The reply is sent after the id is removed, so a status query made after the
                // reply sees the sensor as not loading.
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("sensorId", sensorId)
                responseIntent.putExtra("result", result)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_CONSUMPTION, responseIntent)
            }
        }
    }
    
    /**
     * Replies with code 119 (CC_CONSUMPTION_IS_LOADING), keyed by "sensorId", with whether the
     * sensor's consumption is still being fetched.
     */
    fun isFetchConsumption(intent: Intent){
        // No reply is sent when the extra is absent or null.
        var sensorId: String? = null
        if (intent.hasExtra("sensorId")) sensorId = intent.getStringExtra("sensorId")
        if (sensorId != null) {
            val responseIntent = messengerActivity.getIntentMessengerActivity()
            responseIntent.putExtra("sensorId", sensorId)
            responseIntent.putExtra("result", isDownlodingGraphConsumption(sensorId))
            messengerActivity.sendMessengerActivity(CommandsCode.CC_CONSUMPTION_IS_LOADING, responseIntent)
        }
    }

    /**
     * Public variant on the folder pool. It reloads the token from ServicePreferences when
     * missing, then calls the private overload. result stays false when there is no token, the id
     * is empty, or the fetch stores nothing.
     */
    fun fetchSensorById(intent: Intent) {
        folderExecutorsServerConnect.execute(Runnable {
            var result = false
            val sensorId = intent.getStringExtra("sensorId") ?: ""
            try {
                var isAuthorization = apiCommunicator.existToken()
                if (!isAuthorization) {
                    apiCommunicator.setIdToken(ServicePreferences.getTokenId())
                    isAuthorization = apiCommunicator.existToken()
                }
                if (isAuthorization && !TextUtils.isEmpty(sensorId)) {
                    result = fetchSensorById(sensorId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                val responseIntent = messengerActivity.getIntentMessengerActivity()
                responseIntent.putExtra("sensorId", sensorId)
                responseIntent.putExtra("result", result)
                messengerActivity.sendMessengerActivity(CommandsCode.CC_SENSOR_BY_ID, responseIntent)
            }
        })
    }

    /**
     * Pages are numbered from 1. Page sizes differ per resource: 10 for folders and news, 100 for
     * sensors and 30 for messages.
     */
    companion object {
        private const val START_PAGE = 1
        private const val MAX_RECORD = 10
        private const val MAX_SENSOR_RECORD = 100
        private const val MAX_MESSAGE_RECORD = 30
        internal val TAG: String = BindingApi::class.java.name
    }
}
