/*
 * Loads either a whole folder or one sensor through LoaderManager on every resume and after
 * certain app commands, and hands the result to subclasses. In folder mode the fragment itself is
 * the Folderv2 callback and stores the folder and its sensors. In sensor mode the private
 * sensorLoader callbacks pass the sensor to sensorOnLoadFinished. Both paths check the loaded
 * folder's office hours and, at most once per fragment instance and only when online, ask the API
 * service to fetch missing ones. The service's reply command then reloads the data.
 */
package de.normerex.karma.ui.sensors.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import androidx.loader.content.Loader

import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_SENSORS_OFFICE_HOURS
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.models.Sensorv2
import de.normerex.karma.ui.BaseFragment
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.ui.loader.SensorLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER
import de.normerex.karma.util.Constant.LOADER_SENSOR_LOAD_BY_ID

open class SensorsBaseFragment : BaseFragment(), LoaderCallbacks<Folderv2?> {
    var sensorId: String? = null
    var folderId: String? = null
    var sensorMode: Boolean = false
    var folderSensord: List<Sensorv2>? = null
    var propertyTyp: PropertyTyp? = null
    var rootView: View? = null
    var folder: Folderv2? = null
    /**
     * Cleared on the first office-hours request, so each fragment instance sends that request at
     * most once.
     */
    private var needFetchOfficeHours = true

    override fun sendMessengerService(command: Int) {
        val s = apiServiceIntent
        // The command travels as an extra under "KEY_LINE_COMMAND"; when the fragment has no
        // context, nothing is sent.
        s.putExtra("KEY_LINE_COMMAND", command)
        context?.startService(s)
    }

    override fun sendMessengerService(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
        context?.startService(intentData)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
        // Reached only through folderRestartLoader, which checks that folderId is not null.
        return FolderFullLoader(requireActivity(), folderId!!)
    }

    /**
     * The check runs on the newly loaded folder, before it is assigned to folder.
     */
    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        // The check runs before the assignment, so null data still clears folder and folderSensord
        // afterwards.
        checkNeedLoadingFolder(data)
        folder = data
        folderSensord = data?.sensors
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            folderId = it.getString("folderId", null)
            // Missing arguments leave sensorMode false, which means folder mode.
            sensorMode = it.getBoolean("sensorMode", false)
            sensorId = it.getString("sensorId", null)
            propertyTyp = it.getSerializable("propertyTyp") as PropertyTyp?
        }
    }

    private fun folderRestartLoader() {
        // 104: loader id of the full folder
        if (folderId != null && activity != null) {
            // Destroying first makes initLoader call onCreateLoader again with the current
            // folderId instead of reusing the old loader, and forceLoad starts the new load
            // immediately.
            LoaderManager.getInstance(requireActivity())
                    .destroyLoader(LOADER_FOLDER)
            LoaderManager.getInstance(requireActivity())
                    .initLoader(LOADER_FOLDER, null,
                            this).forceLoad()
        }
    }

    private fun sensorRestartLoader() {
        // 106: loader id of the single sensor
        if (sensorId != null && activity != null) {
            // The same destroy-then-init step, with sensorLoader as the callbacks instead of this
            // fragment.
            LoaderManager.getInstance(requireActivity())
                    .destroyLoader(LOADER_SENSOR_LOAD_BY_ID)
            LoaderManager.getInstance(requireActivity())
                    .initLoader(LOADER_SENSOR_LOAD_BY_ID, null, sensorLoader)
                    .forceLoad()
        }
    }

    private fun checkNeedLoadingFolder(data: Folderv2?) {
        if (data != null && data.officeHours == null
                && needFetchOfficeHours
                && CoreManager.isInternetConnect()) {
            // office hours are missing: request them once (command 112)
            needFetchOfficeHours = false
            val s = apiServiceIntent
            s.putExtra("folderId", data.id)
            sendMessengerService(CC_FOLDER_SENSORS_OFFICE_HOURS, s)
        }
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    fun restartLoader() {
        // The mode read from the arguments decides which of the two loaders runs.
        if (sensorMode) sensorRestartLoader() else folderRestartLoader()
    }

    override fun onLoaderReset(loader: Loader<Folderv2?>) {
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        when (command) {
            CC_FOLDER_FULL_DATA -> restartLoader()
            // The reply to the office-hours request also reloads the data.
            CC_FOLDER_SENSORS_OFFICE_HOURS -> restartLoader()
        }
    }

    private val sensorLoader = object : LoaderCallbacks<Sensorv2?> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Sensorv2?> {
            // Needs an attached fragment, because context!! throws otherwise.
            return SensorLoader(context!!, sensorId!!)
        }

        override fun onLoadFinished(loader: Loader<Sensorv2?>, data: Sensorv2?) {
            // In sensor mode the office-hours check uses the sensor's own folder, and the folder
            // field is not set.
            checkNeedLoadingFolder(data?.folder)
            sensorOnLoadFinished(data)
        }

        override fun onLoaderReset(loader: Loader<Sensorv2?>) {

        }
    }

    /**
     * Does nothing by default; subclasses override it to show the single sensor.
     */
    open fun sensorOnLoadFinished(data: Sensorv2?) {
        // need single sensor
    }
}
