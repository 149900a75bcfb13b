/*
 * Runs a sensor detail screen. On each resume the mode flags pick one data source, which is loaded
 * through LoaderManager, and when data arrives the binding header is filled and one on/off, value
 * or bar chart fragment is put into the sensor frame. Network requests go out through
 * sendMessengerService with an id extra. Replies come back in onAppCommandReceiver, which compares
 * that id with this screen's id before restarting the matching loader or showing an error dialog
 * that finishes the activity. needFetchPushMessage, needFetchFolderData and loadedHistory limit
 * some requests to one per instance, and a fragment, once placed, is never swapped.
 */
package de.normerex.karma.ui.sensors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_SENSORS_OFFICE_HOURS
import de.normerex.karma.api.CommandsCode.CC_PUSH_MESSAGE_BY_ID
import de.normerex.karma.api.CommandsCode.CC_SENSOR_BY_ID
import de.normerex.karma.api.CommandsCode.CC_SENSOR_HISTORY
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySensorsBinding
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.SensorTypes
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.ui.loader.MessageOneLoader
import de.normerex.karma.ui.loader.SensorLoader
import de.normerex.karma.ui.sensors.fragment.BarChartFragment
import de.normerex.karma.ui.sensors.fragment.OnOffSensorsFragment
import de.normerex.karma.ui.sensors.fragment.SensorsBaseFragment
import de.normerex.karma.ui.sensors.fragment.ValueFragment
import de.normerex.karma.util.Constant.LOADER_MESSAGE
import de.normerex.karma.util.Constant.LOADER_SENSORS_ID
import de.normerex.karma.util.Constant.LOADER_SENSOR_LOAD_BY_ID
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import java.util.HashMap

/**
 * Drives one sensor screen in one of three modes. messageMode loads a message by messageId (loader
 * 103), pushMode fetches a sensor by sensorId (command 120, then loader 106), and otherwise the
 * folder for folderId is loaded (loader 100, as the fragment uses 104) and shown for propertyTyp.
 */
class SensorActivityControl(val activity: AppBaseActivity, val binding: ActivitySensorsBinding, private val messageId: String?, var folderId: String?, private val messageMode: Boolean, var propertyTyp: PropertyTyp, private val pushMode: Boolean, val sensorId: String?) : AppBaseControl(activity), LoaderManager.LoaderCallbacks<Messagev2?>, SwipeRefreshLayout.OnRefreshListener {
    private val TAG = javaClass.name
    /**
     * Result of MessageOneLoader in message mode. It stays null until a load delivers data, and
     * fetchFolderData reads its folderId.
     */
    private var message: Messagev2? = null
    private var folder: Folderv2? = null
    /**
     * The single fragment in the sensor frame. While it is non-null, displayFragment does nothing,
     * and sensorLoader reloads this fragment instead of building a second one.
     */
    private var sensorFragment: SensorsBaseFragment? = null
    /**
     * Guard shared by fetchPushMessage and fetchSensorById, so only the first call sends a
     * request.
     */
    private var needFetchPushMessage = true
    /**
     * Cleared by fetchFolderData after it sends its one folder query.
     */
    private var needFetchFolderData = true
    /**
     * Set only by sensorLoader in push mode; updateHeader and displayFragment read it there.
     */
    private var sensor: Sensorv2? = null
    /**
     * Folder callbacks, started by folderRestartLoader when neither messageMode nor pushMode is
     * set.
     */
    private val folderLoaderCallbacks: LoaderManager.LoaderCallbacks<Folderv2?> = object : LoaderManager.LoaderCallbacks<Folderv2?> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
            // folderId is non-null here because folderRestartLoader only starts this loader after
            // checking it.
            return FolderFullLoader(activity, folderId!!)
        }

        override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
            Log.e(TAG, "SensorActivityControl.folderRestartLoader onLoadFinished Folderv2 = $data")
            // The field and binding take the value before the null check, so a missing folder also
            // clears what the binding shows.
            folder = data
            binding.setFolder(data)

            if (data != null) {
                activity.supportActionBar?.title = data.name

                // updateHeader dereferences folder, so it must run after the assignment above. The
                // header is set before the fragment is placed.
                updateHeader()
                displayFragment()
                // Sends a query only when a message has been loaded, and at most once.
                fetchFolderData()
            }
        }

        override fun onLoaderReset(loader: Loader<Folderv2?>) {}

    }
    /**
     * Guard for fetchSensorHistory: the first call sends, and later calls with any id are ignored.
     */
    private var loadedHistory: Boolean = false
    private fun fetchSensorHistory(sensorId: String?) {
        Log.e(TAG, "SensorActivityControl.onLoadFinished sensorId = $sensorId")

        if (!loadedHistory) {
            loadedHistory = true

            sendMessengerService(
                CC_SENSOR_HISTORY,
                apiServiceIntent.putExtra("sensorId", sensorId)
            )
        }
    }

    private val sensorLoader: LoaderManager.LoaderCallbacks<Sensorv2?> = object : LoaderManager.LoaderCallbacks<Sensorv2?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Sensorv2?> {
            // sensorId is passed with !!, so this loader must only start when a sensorId was
            // given.
            return SensorLoader(context, sensorId!!, false)
        }

        override fun onLoadFinished(loader: Loader<Sensorv2?>, data: Sensorv2?) {
            // The field is overwritten even with null. updateHeader then leaves the header as it
            // was in push mode, because it uses sensor?.let.
            sensor = data

            updateHeader()

            Log.e(TAG, "Sensor.onLoadFinished sensors = ${data != null}")

            if (data != null) {
                // An existing fragment reloads its own data, which keeps a second fragment out of
                // the frame.
                if (sensorFragment != null) {
                    sensorFragment!!.restartLoader()
                } else {
                    displayFragment()
                }
            }
        }

        override fun onLoaderReset(loader: Loader<Sensorv2?>) {}

    }

    init {
        Log.e(TAG, "SensorActivityControl.init messageMode = $messageMode propertyTyp = $propertyTyp ")

        initAppCommandsCallback()

        // Pull to refresh only re-queries folder data, so it is disabled in message mode.
        binding.acSensorSwipeRefresh.setOnRefreshListener(this)
        binding.acSensorSwipeRefresh.isEnabled = !messageMode

        // Both request guards start armed for each new control.
        needFetchPushMessage = true
        needFetchFolderData = true
    }

    /**
     * Without a folderId nothing happens. Offline, the spinner is cleared at once. Otherwise it is
     * cleared when the matching folder reply reaches onAppCommandReceiver.
     */
    public override fun onRefresh() {
        // Local copy, because folderId is a mutable var and cannot be smart-cast to non-null.
        val folderId = folderId
        if (folderId != null) {
            if (CoreManager.isInternetConnect()) {
                sendQueryFolderDataById(folderId)
            } else {
                sendMessageToast(R.string.no_internet_connection)

                setRefreshState(false)
            }
        }
    }

    private fun setRefreshState(isRefreshState: Boolean) {
        // post puts the change on the view's UI queue, so callers from any thread may use it.
        binding.acSensorSwipeRefresh.post { binding.acSensorSwipeRefresh.isRefreshing = isRefreshState }
    }

    /**
     * messageMode is checked first, so it wins when pushMode is also true.
     */
    override fun onResume() {
        super.onResume()

        if (messageMode) {
            restartLoader()
        } else if (pushMode) {
            // Because of needFetchPushMessage, only the first resume sends the request; later
            // resumes do nothing until a reply arrives.
            fetchSensorById()
        } else {
            folderRestartLoader()
        }
    }

    /**
     * Offline always shows the error dialog, which finishes the activity. Online sends at most one
     * request per instance.
     */
    private fun fetchPushMessage() {
        Log.e(TAG, "fetchPushMessage CoreManager.isInternetConnect() = " + CoreManager.isInternetConnect() + " needFetchPushMessage = " + needFetchPushMessage)

        if (CoreManager.isInternetConnect()) {
            if (needFetchPushMessage) {
                needFetchPushMessage = false

                sendMessengerService(
                    CC_PUSH_MESSAGE_BY_ID,
                    apiServiceIntent.putExtra("messageId", messageId)
                )
            }
        } else {
            errorLoadingPushMessage()
        }
    }

    private fun fetchSensorById() {
        Log.e(TAG, "fetchSensorById CoreManager.isInternetConnect() = " + CoreManager.isInternetConnect() + " needFetchPushMessage = " + needFetchPushMessage)

        // A missing sensorId is handled like being offline: the error dialog closes the screen.
        if (CoreManager.isInternetConnect() && sensorId != null) {
            if (needFetchPushMessage) {
                needFetchPushMessage = false

                sendMessengerService(
                    CC_SENSOR_BY_ID,
                    apiServiceIntent.putExtra("sensorId", sensorId)
                )
            }
        } else {
            errorLoadingPushMessage()
        }
    }

    /**
     * Destroying first matters: initLoader would otherwise hand back an existing loader and its
     * cached result. forceLoad starts the fresh load at once.
     */
    private fun restartLoader() {
        Log.e(TAG, "SensorActivityControl.restartLoader messageId = $messageId")

        if (messageId != null) {
            LoaderManager.getInstance(activity).destroyLoader(LOADER_MESSAGE)
            LoaderManager.getInstance(activity).initLoader(LOADER_MESSAGE, null, this).forceLoad()
        }
    }


    /**
     * Same destroy, init and forceLoad sequence as restartLoader, using folder callbacks and the
     * folder loader id.
     */
    private fun folderRestartLoader() {
        Log.e(TAG, "SensorActivityControl.folderRestartLoader folderId = $folderId")

        if (folderId != null) {
            LoaderManager.getInstance(activity).destroyLoader(LOADER_SENSORS_ID)
            LoaderManager.getInstance(activity).initLoader(LOADER_SENSORS_ID, null, folderLoaderCallbacks).forceLoad()
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Messagev2?> {
        // messageId is non-null here because restartLoader checks it before starting the loader.
        return MessageOneLoader(activity, messageId!!)
    }

    /**
     * Queries the folder named by the loaded message, not this.folderId. Without a message it
     * returns without clearing the guard, so a later call can still send.
     */
    private fun fetchFolderData() {
        if (needFetchFolderData) {
            message?.let {
                needFetchFolderData = false

                sendQueryFolderDataById(it.folderId)
            }
        }
    }

    /**
     * The reply is expected to carry the same folderId extra, because onAppCommandReceiver matches
     * on it.
     */
    private fun sendQueryFolderDataById(folderId: String?) {
        sendMessengerService(
            CC_FOLDER_SENSORS_OFFICE_HOURS,
            apiServiceIntent.putExtra("folderId", folderId)
        )
    }

    /**
     * With null data the binding's message is cleared and the title, sensor, logo and fragment
     * steps are skipped.
     */
    override fun onLoadFinished(loader: Loader<Messagev2?>, data: Messagev2?) {
        Log.e(TAG, "SensorActivityControl.onLoadFinished data = $data")

        message = data

        binding.setMessage(message)

        message?.let {
            activity.supportActionBar?.title = it.title

            binding.setSensor(it.sensor)

            // The logo is shown only when the message has a sensor and Utilit.isNeedShowLogo
            // allows it; otherwise it is set to false.
            it.sensor?.let { sensor -> binding.setIsNeedShowLogo(Utilit.isNeedShowLogo(sensor)) } ?: binding.setIsNeedShowLogo(false)

            displayFragment()
            fetchFolderData()
        }
    }

    /**
     * Outside push mode the header is built from throwaway Messagev2 and Sensorv2 objects, using
     * the structureMap entry for propertyTyp and the folder's status. In push mode the loaded
     * sensor is wrapped. With no structureMap entry the binding is left unchanged.
     */
    private fun updateHeader() {
        if (!pushMode) {
            // A missing key gives null through the nullable cast, which skips the header update
            // below.
            val stmap = Utilit.structureMap[propertyTyp] as HashMap<*, *>?
            val statusTyp = folder!!.checkSensorsForPropertyV2(propertyTyp, false)

            if (stmap != null) {
                val sensorv2 = Sensorv2()
                val message = Messagev2()
                // The entry's "name" value is cast to String, so a missing or non-string value
                // would throw.
                sensorv2.name = stmap["name"] as String
                sensorv2.attributeType = SensorTypes(propertyTyp.name)
                // Status text is the enum name returned by checkSensorsForPropertyV2.
                message.status = statusTyp.name
                message.sensor = sensorv2

                // In message mode the status drawable is left unset.
                if (!messageMode) {
                    if (folder != null) {
                        message.sensorDrawable = folder!!.getSensorStatusDrawable(propertyTyp, false)
                    }
                }

                binding.setMessage(message)
                binding.setSensor(sensorv2)
                binding.setIsNeedShowLogo(Utilit.isNeedShowLogo(sensorv2))
            }
        } else {
            sensor?.let { sensorv2 ->
                val stmap = Utilit.structureMap[sensorv2.attributeType.propertyType] as HashMap<*, *>?
                val statusTyp = sensorv2.attributeType.propertyType

                if (stmap != null) {
                    val message = Messagev2()
                    message.status = statusTyp.name
                    message.sensor = sensor
                    binding.setMessage(message)
                    binding.setSensor(sensor)
                    binding.setIsNeedShowLogo(Utilit.isNeedShowLogo(sensor!!))
                }
            }
        }
    }

    /**
     * Folder, main-data and sensor replies are handled outside message mode, and push-message and
     * office-hours replies inside it. Replies for other ids are ignored.
     */
    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)

        if (!messageMode) {
            when (command) {
                CC_FOLDER_FULL_DATA, CC_FOLDER_SENSORS_OFFICE_HOURS -> {
                    // Only replies for this screen's folder reload it, so updates to other folders
                    // leave this screen alone.
                    if (intent.hasExtra("folderId") && intent.getStringExtra("folderId") == folderId) {
                        folderRestartLoader()

                        // The spinner is cleared only if a swipe refresh started it.
                        if (binding.acSensorSwipeRefresh.isRefreshing) {
                            setRefreshState(false)
                        }
                    }
                }
                // restartLoader returns at once when messageId is null.
                CC_API_FETCH_MAIN_DATA -> restartLoader()
                CC_SENSOR_BY_ID -> {
                    if (pushMode) {
                        val id = intent.getStringExtra("sensorId")
                        val result = intent.getBooleanExtra("result", false)

                        Log.e(TAG, "CC_SENSOR_BY_ID id = $id result = $result ")

                        // A reply with another id, or with no id while sensorId is set, is
                        // ignored.
                        if (id == sensorId) {
                            if (result) {
                                sensorRestartLoader()
                            } else {
                                errorLoadingPushMessage()
                            }
                        }
                    }
                }
            }
        } else {
            when (command) {
                CC_PUSH_MESSAGE_BY_ID -> {
                    val id = intent.getStringExtra("messageId")
                    val result = intent.getBooleanExtra("result", false)

                    Log.e(TAG, "CC_PUSH_MESSAGE_BY_ID id = $id result = $result ")

                    // Only a reply for this message reloads it; a failed reply closes the screen
                    // through the error dialog.
                    if (id == messageId) {
                        if (result) {
                            restartLoader()
                        } else {
                            errorLoadingPushMessage()
                        }
                    }
                }
                // In message mode any office-hours reply reloads the message, whatever folder it
                // names.
                CC_FOLDER_SENSORS_OFFICE_HOURS -> restartLoader()
            }
        }

    }

    /**
     * Runs on the UI thread so receivers and other callers can use it. Pressing OK dismisses the
     * dialog and finishes the activity.
     */
    private fun errorLoadingPushMessage() {
        activity.runOnUiThread {
            Utilit.createAlertDialog(context, R.string.error_loading_notification_title, R.string.error_loading_notification_message, R.string.ok) { dialog, _ ->
                dialog.dismiss()

                activity.finish()
            }.show()
        }
    }

    /**
     * Fragment choice by property type: on/off for waterDetected and door, value for consumption
     * and energyDetails, bar chart for temperature, humidity, light and co2. The type comes from
     * the message's sensor, the loaded sensor, or propertyTyp with folderId, depending on the
     * mode.
     */
    private fun displayFragment() {
        if (sensorFragment == null) {
            val transaction = activity.supportFragmentManager.beginTransaction()

            // The transaction is begun before the choice and is never committed when no fragment
            // is chosen.
            if (messageMode) {
                message?.let { m ->
                    m.sensor?.let { sensor ->
                        when (sensor.attributeType.propertyType) {
                            PropertyTyp.waterDetected, PropertyTyp.door -> {
                                Log.e(TAG, "displayFragment DoorFragment")

                                sensorFragment = OnOffSensorsFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                            }
                            PropertyTyp.consumption, PropertyTyp.energyDetails -> {
                                Log.e(TAG, "displayFragment energyDetails")

                                sensorFragment = ValueFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                            }
                            PropertyTyp.temperature, PropertyTyp.humidity, PropertyTyp.light, PropertyTyp.co2 -> {
                                Log.e(TAG, "displayFragment BarChartFragment")

                                sensorFragment = BarChartFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                            }
                            else -> {
                                Log.e(TAG, "displayFragment null")

                                // Leaving the field null lets a later call try again.
                                sensorFragment = null
                            }
                        }
                    }
                }
            } else if (pushMode) {
                sensor?.let { sensor ->
                    when (sensor.attributeType.propertyType) {
                        PropertyTyp.waterDetected, PropertyTyp.door -> {
                            Log.e(TAG, "displayFragment DoorFragment")

                            sensorFragment = OnOffSensorsFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                        }
                        PropertyTyp.consumption, PropertyTyp.energyDetails -> {
                            Log.e(TAG, "displayFragment energyDetails")

                            sensorFragment = ValueFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                        }
                        PropertyTyp.temperature, PropertyTyp.humidity, PropertyTyp.light, PropertyTyp.co2 -> {
                            Log.e(TAG, "displayFragment BarChartFragment")

                            sensorFragment = BarChartFragment.newInstanceSensor(sensor.id, sensor.attributeType.propertyType)
                        }
                        else -> {
                            Log.e(TAG, "displayFragment null")

                            sensorFragment = null
                        }
                    }
                }
            } else {
                when (propertyTyp) {
                    PropertyTyp.waterDetected, PropertyTyp.door -> {
                        Log.e(TAG, "displayFragment Folder DoorFragment")

                        // folderId is non-null here because this branch follows a folder load that
                        // required it.
                        sensorFragment = OnOffSensorsFragment.newInstanceFolder(folderId!!, propertyTyp)
                    }
                    PropertyTyp.consumption, PropertyTyp.energyDetails -> {
                        Log.e(TAG, "displayFragment Folder energyDetails")

                        sensorFragment = ValueFragment.newInstanceFolder(folderId!!, propertyTyp)
                    }
                    PropertyTyp.temperature, PropertyTyp.humidity, PropertyTyp.light, PropertyTyp.co2 -> {
                        Log.e(TAG, "displayFragment Folder BarChartFragment")

                        sensorFragment = BarChartFragment.newInstanceFolder(folderId!!, propertyTyp)
                    }
                    else -> {
                        Log.e(TAG, "displayFragment Folder null")

                        sensorFragment = null
                    }
                }
            }

            // Uses the constructor's propertyTyp in every mode, not the sensor's type. The text is
            // shown here and never hidden.
            if (propertyTyp === PropertyTyp.consumption || propertyTyp === PropertyTyp.energyDetails) {
                binding.acSensorDeviationText.visibility = View.VISIBLE
            }

            if (sensorFragment != null) {
                // replace clears anything already in the frame before adding the chosen fragment.
                transaction.replace(binding.acSensorSensorFrame.id, sensorFragment!!).commit()
            }
        }
    }

    /**
     * Called on each successful matching CC_SENSOR_BY_ID reply. Destroy-then-init makes
     * sensorLoader's onLoadFinished run again with fresh data.
     */
    private fun sensorRestartLoader() {
        Log.e(TAG, "sensorRestartLoader restart loader")

        LoaderManager.getInstance(activity).destroyLoader(LOADER_SENSOR_LOAD_BY_ID)
        LoaderManager.getInstance(activity).initLoader(LOADER_SENSOR_LOAD_BY_ID, null, sensorLoader).forceLoad()
    }

    /**
     * No-op; the binding keeps the last message shown.
     */
    override fun onLoaderReset(loader: Loader<Messagev2?>) {}
}
