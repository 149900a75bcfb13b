/*
 * Drives the emergency screen for a single folder. A loader reads the stored folder, Emergencyv2
 * turns its contacts and equipment into the rows that the adapter shows, and the folder is bound
 * to the layout. The loader is recreated on every resume, and also when an app command reports new
 * main data or new data for this folder. If the loaded folder has no contacts or no equipment and
 * the device is online, the control sends one emergency request to the API service. A later
 * CC_FOLDER_EMERGENCY command carrying this folder's id then reloads the screen.
 */
package de.normerex.karma.ui.emergency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_EMERGENCY
import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityEmergencyBinding
import de.normerex.karma.models.Emergencyv2
import de.normerex.karma.models.FolderEmergencyContact
import de.normerex.karma.models.Folderv2
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER
import de.normerex.karma.util.Utilit

class EmergencyActivityControl internal constructor(
    val activity: AppBaseActivity,
    val binding: ActivityEmergencyBinding,
    val folderId: String
) : AppBaseControl(activity), LoaderManager.LoaderCallbacks<Folderv2?> {

    private val adapter: EmergencyRecycleViewAdapter = EmergencyRecycleViewAdapter(activity)
    private var folder: Folderv2? = null

    private var emergency: Emergencyv2 = Emergencyv2()

    /**
     * Set true once in init and cleared by the first request, so at most one emergency request
     * goes out for each control instance, even though every reload can reach fetchFolderData
     * again.
     */
    private var needFetchFolderData: Boolean = false

    init {
        initAppCommandsCallback()

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.acEmergencyEmergencyRecycle.apply {
            layoutManager = linearLayoutManager
            adapter = this@EmergencyActivityControl.adapter
        }

        //on click first aid view
        binding.acEmergencyFirsAidContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (Utilit.isCanClick()) {
                    val phone = activity.getString(R.string.call_112)
                    Utilit.callPhone(activity, phone)
                }
            }
        })
        needFetchFolderData = true
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
        return FolderFullLoader(activity, folderId)
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        folder = data

        // A null folder still reaches initData and updateData, with null lists for both contacts
        // and equipment.
        val contacts: List<FolderEmergencyContact>? = if (folder != null)
            folder!!.emergencyContacts
        else
            null

        emergency.initData(activity, contacts, folder?.emergencyEquipment)
        adapter.updateData(emergency.datalist)

        //bind data to main view
        binding.folder = folder
        //fetch folder info if it is not offline mode
        folder?.let { nnFolder ->
            val contactListSize = nnFolder.emergencyContacts?.size ?: 0
            val equipmentListSize = nnFolder.emergencyEquipment?.size ?: 0
            // For example, 3 contacts and no equipment list give sizes 3 and 0, and that is enough
            // to ask for a request. Nothing is requested only when both lists are non-empty.
            if (contactListSize == 0 || equipmentListSize == 0) {
                if (CoreManager.isInternetConnect()) {
                    fetchFolderData()
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Folderv2?>) {}

    private fun fetchFolderData() {
        folder?.let { nnFolder ->
            if (needFetchFolderData) {
                needFetchFolderData = false
                val serviceIntent = apiServiceIntent
                serviceIntent.putExtra("folderId", nnFolder.id)
                sendMessengerService(
                    CC_FOLDER_EMERGENCY,
                    serviceIntent
                )
            }
        }
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        //restart the loader when the data or this folder changes
        when (command) {
            CC_API_FETCH_MAIN_DATA -> restartLoader()

            CC_FOLDER_FULL_DATA,
            CC_FOLDER_EMERGENCY -> {
                // Commands for other folders are ignored, and so are commands without the extra.
                if (intent.hasExtra("folderId")) {
                    val fId = intent.getStringExtra("folderId")
                    if (fId == folderId) {
                        restartLoader()
                    }
                }
            }
        }
    }

    private fun restartLoader() {
        // Destroying the loader first makes initLoader build a fresh FolderFullLoader through
        // onCreateLoader instead of reusing the old one, and forceLoad then starts the load at
        // once.
        LoaderManager.getInstance(activity).destroyLoader(LOADER_FOLDER)
        LoaderManager
            .getInstance(activity)
            .initLoader(LOADER_FOLDER, null, this)
            .forceLoad()
    }
}
