/*
 * Drives the consumption screen for one sensor: it binds a one-item list holding the sensor's
 * consumption graph, fills a header from the stored sensor and folder, and asks a background
 * service to fetch fresh consumption data. On each resume it reloads the sensor and folder through
 * loaders, starts a fetch the first time a connection is available, and asks the service whether a
 * fetch is already running. The service answers through onAppCommandReceiver. setSyncState keeps
 * one flag that both the binding's loading indicator and the swipe spinner follow, and a
 * successful fetch for this sensor triggers a fresh sensor load.
 */
package de.normerex.karma.ui.consumption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.normerex.karma.api.CommandsCode.CC_CONSUMPTION
import de.normerex.karma.api.CommandsCode.CC_CONSUMPTION_IS_LOADING
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityConsumptionBinding
import de.normerex.karma.models.ConsumptionAdapterItem
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.ui.loader.SensorLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER
import de.normerex.karma.util.Constant.LOADER_SENSOR_LOAD_BY_ID
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import java.util.LinkedList

/**
 * Control for screen active analisys.
 *
 *
 * In this screen we show all graphics consumption sensor
 */
class ConsumptionActivityControl(val activity: AppBaseActivity, val binding: ActivityConsumptionBinding, val sensorId: String, var folderId:String) :
        AppBaseControl(activity), SwipeRefreshLayout.OnRefreshListener {
    
    val adapterConsummation: ConsumptionAdapter = ConsumptionAdapter(context)
    private var sensor: Sensorv2? = null
    /**
     * Mirrors whether a fetch for this sensor is believed to be running; setSyncState touches the
     * UI only when this value changes.
     */
    private var isFetchingData: Boolean = false

    private val TAG = ConsumptionActivityControl::class.java.name
    /**
     * Set in init and cleared only once a fetch is actually sent, so if the first resume has no
     * connection, a later resume tries again.
     */
    private var needUpdateConsumption: Boolean = false

    override // support method for refresh
    /**
     * Pull-to-refresh asks the service again every time, unlike loadGraphConsumption, which
     * fetches only once per screen.
     */
    fun onRefresh() {
        if (CoreManager.isInternetConnect()) {
            queryGraphConsumption()
        } else {
            sendMessageToast(R.string.no_internet_connection)
            setSyncState(false)
            // The swipe turned the spinner on by itself, which setSyncState skips when no sync runs.
            setRefreshState(false)
        }
    }

    init {
        val recyclerViewLayoutManager = LinearLayoutManager(activity)
        recyclerViewLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.acConsummationGraphRecycler.layoutManager = recyclerViewLayoutManager
        binding.acConsummationGraphRecycler.adapter = adapterConsummation
        binding.acConsummationSwipe.setOnRefreshListener(this)

        initAppCommandsCallback()

        this@ConsumptionActivityControl.needUpdateConsumption = true
    }

    /**
     * Loader for sensor entries [de.normerex.karma.models.Sensorv2]
     */
    private val sensorLoader = object : LoaderManager.LoaderCallbacks<Sensorv2?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Sensorv2?> {
            return SensorLoader(context, sensorId, true)
        }

        // A null sensor leaves the list untouched, and updateHeader skips it too. Otherwise the
        // list is replaced by a single item for this sensor, with the current dark-mode setting
        // passed to the adapter before the data.
        override fun onLoadFinished(loader: Loader<Sensorv2?>, sensor: Sensorv2?) {
            this@ConsumptionActivityControl.sensor = sensor
            updateHeader()
            sensor?.let {
                val adapterItems: MutableList<ConsumptionAdapterItem> = LinkedList()
                adapterItems.add(ConsumptionAdapterItem(sensor))
                adapterConsummation.updateColor(CoreManager.darkModeUi.get())
                adapterConsummation.updateData(adapterItems)
            }
        }

        override fun onLoaderReset(loader: Loader<Sensorv2?>) {}
    }
    /**
     * Loader for folder entry [Folderv2]
     */
    private val folderLoaderCallbacks = object : LoaderManager.LoaderCallbacks<Folderv2?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
            return FolderFullLoader(activity, folderId)
        }

        // The folder, possibly null, goes straight to the binding for the layout to show.
        override fun onLoadFinished(loader: Loader<Folderv2?>, folder: Folderv2?) {
            Log.e(TAG,"ConsumptionActivityControl.folderRestartLoader onLoadFinished Folderv2 = "+folder)
            binding.folder = folder
        }

        override fun onLoaderReset(loader: Loader<Folderv2?>) {}
    }

    /**
     * Builds a header message whose status is the name of the sensor's checkStatus result and
     * binds it together with the sensor; nothing changes while no sensor is loaded.
     */
    private fun updateHeader() {
        Utilit.structureMap[PropertyTyp.consumption]
        val sensor = this.sensor
        if (sensor != null) {
            val newMessage: Messagev2 = Messagev2()
            newMessage.status = sensor.checkStatus().name
            newMessage.sensor = sensor

            Log.e(TAG, "updateHeader status = " + sensor.checkStatus())
            binding.message = newMessage
            binding.sensor = this.sensor
        }
    }

    /**
     * Loads are restarted on every resume so that data stored while the screen was away is read
     * again; checkIsSync runs last so that a fetch already running for this sensor shows in the
     * spinner.
     */
    override fun onResume() {
        super.onResume()
        sensorRestartLoader()
        folderRestartLoader()
        loadGraphConsumption()
        checkIsSync()
    }

    private fun loadGraphConsumption() {
        if (needUpdateConsumption && CoreManager.isInternetConnect()) {
            Log.e(TAG, "loadGraphConsumption() Start")
            needUpdateConsumption = false
            queryGraphConsumption()
        }
    }

    private fun queryGraphConsumption() {
        // The spinner goes on before the request and stays on until the service reports
        // CC_CONSUMPTION back for this sensor.
        setSyncState(true)
        val intent = apiServiceIntent
        intent.putExtra("sensorId", sensorId)
        sendMessengerService(CC_CONSUMPTION, intent)
    }

    private fun sensorRestartLoader() {
        Log.e(TAG, "sensorRestartLoader restart loader")
        // Destroying first makes initLoader build a new SensorLoader instead of reusing the old
        // one and its cached result, and forceLoad starts it right away.
        LoaderManager.getInstance(activity).destroyLoader(LOADER_SENSOR_LOAD_BY_ID)
        LoaderManager.getInstance(activity).initLoader(LOADER_SENSOR_LOAD_BY_ID, null, sensorLoader).forceLoad()
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        Log.e(TAG, "onAppCommandReceiver command = $command")
        when (command) {
            CC_CONSUMPTION -> {
                // Replies for other sensors are ignored. A missing result counts as success, so
                // the sensor is reloaded to pick up the new data. The spinner stops whether or not
                // the fetch succeeded.
                val intentSensorId = intent.getStringExtra("sensorId")
                val result = intent.getBooleanExtra("result", true)
                Log.e(TAG, "onAppCommandReceiver CC_CONSUMPTION intentSensorId = $intentSensorId result = $result sensorId = $sensorId")
                if (intentSensorId == sensorId) {
                    if (result) {
                        sensorRestartLoader()
                    }
                    setSyncState(false)
                }
            }
            // Answer to checkIsSync; a missing result is read as not loading.
            CC_CONSUMPTION_IS_LOADING -> if (intent.hasExtra("sensorId") && intent.getStringExtra("sensorId") == sensorId) {
                Log.e(TAG, "onAppCommandReceiver  sensor sync")
                setSyncState(intent.getBooleanExtra("result", false))
            }
            else -> {}
        }
    }

    private fun setSyncState(isSync: Boolean) {
        // For example, a swipe while isFetchingData is already true does not post a second spinner
        // change.
        if (isFetchingData != isSync) {
            isFetchingData = isSync
            binding.isLoadingData = isSync
            setRefreshState(isSync)
        }
    }

    private fun checkIsSync() {
        val intent = apiServiceIntent
        intent.putExtra("sensorId", sensorId)
        sendMessengerService(CC_CONSUMPTION_IS_LOADING, intent)
    }

    private fun folderRestartLoader() {
        Log.e(TAG, "ConsumptionActivityControl.folderRestartLoader folderId = $folderId")
        LoaderManager.getInstance(activity).destroyLoader(LOADER_FOLDER)
        LoaderManager.getInstance(activity).initLoader(LOADER_FOLDER, null, folderLoaderCallbacks).forceLoad()
    }

    private fun setRefreshState(isRefreshState: Boolean) {
        // Posting runs the change on the UI thread after the view's pending work, which also
        // covers calls made before the layout is attached.
        binding.acConsummationSwipe.post { binding.acConsummationSwipe.isRefreshing = isRefreshState }
    }
}
