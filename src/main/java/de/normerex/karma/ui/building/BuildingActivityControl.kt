/*
 * Drives the building screen for one folder. It loads the folder through a loader, shows one of
 * three sections in a recycler adapter, and keeps the swipe-refresh spinner in step with server
 * sync. onResume and the incoming commands call restartLoader, which runs FolderFullLoader;
 * onLoadFinished then stores and binds the folder, redraws, may request full data, and asks the
 * service whether this folder is downloading. The isFetchingData flag is shared by onRefresh,
 * fetchFolderData and the command receiver: it is set before CC_FOLDER_FULL_DATA is sent and
 * cleared when a matching reply for this folderId arrives. Icon clicks only change selectedSection
 * and redraw.
 */
package de.normerex.karma.ui.building

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_EMERGENCY
import de.normerex.karma.api.CommandsCode.CC_FOLDER_FULL_DATA
import de.normerex.karma.api.CommandsCode.CC_FOLDER_IS_DOWNLODING_BY_ID
import de.normerex.karma.api.CommandsCode.CC_FOLDER_SENSORS_OFFICE_HOURS
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityBuildingBinding
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.UserProfile
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.emergency.EmergencyActivity
import de.normerex.karma.ui.loader.FolderFullLoader
import de.normerex.karma.util.Constant.LOADER_FOLDER
import de.normerex.karma.util.Utilit

import kotlin.math.roundToInt

class BuildingActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityBuildingBinding,
    val folderId:String): AppBaseControl(activity), LoaderManager.LoaderCallbacks<Folderv2?>,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private var folder: Folderv2? = null
    private var propertyAdapter: BuildingPropertyAdapterV2
    /**
     * 0 is well-being, 1 is security and 2 is performance. The value indexes Utilit.structureArray
     * and chooses which of the three images is drawn as selected.
     */
    private var selectedSection: Int = 0
    private var userProfile: UserProfile? = null
    /**
     * Cleared only when a fetch is actually triggered. If the first loaded folder already has
     * coaches and emergency contacts, it stays true, so a later load that lacks them still
     * triggers one fetch.
     */
    private var firstStart: Boolean = true
    private val density: Float

    init {
        this.userProfile = CoreManager.dataHolder.userProfile
        // The !! throws if the data holder has no user profile when this control is built.
        this.propertyAdapter = BuildingPropertyAdapterV2(activity, userProfile!!)
        this.initAppCommandsCallback()
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.acBuildingRecycler.layoutManager = mLayoutManager
        binding.acBuildingRecycler.adapter = propertyAdapter
        binding.acBuildingFeelingImage.setOnClickListener(this)
        binding.acBuildingPerformanceImage.setOnClickListener(this)
        binding.acBuildingSecurityImage.setOnClickListener(this)
        binding.emergencyButton.setOnClickListener(this)
        binding.acBuildingSwipeRefresh.setOnRefreshListener(this)
        // Read once at construction, so dpToPx uses this value for the life of the control.
        this.density = CoreManager.displayDensity
    }

    override fun onRefresh() {
        if (CoreManager.isInternetConnect()) {
            fetchFolderData()
        }else{
            // When offline, the spinner started by the swipe is stopped, unless a real fetch is
            // already running and still owns it.
            if (!isFetchingData)setSyncState(false)
            sendMessageToast(R.string.no_internet_connection)
        }
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
    }

    /**
     * Guards against sending a second full-data request while one is still in flight.
     */
    private var isFetchingData = false
    private fun setSyncState(isSync: Boolean){
        isFetchingData = isSync
        // Posting applies the change on the view's queue, and it reads isFetchingData when it
        // runs, so the latest state wins when calls come quickly one after another.
        binding.acBuildingSwipeRefresh.post {
            binding.acBuildingSwipeRefresh.isRefreshing = isFetchingData
        }
    }

    /**
     * This does nothing while a fetch is running or before the loader has delivered a folder.
     */
    private fun fetchFolderData(){
        if (!isFetchingData)
            folder?.let {
                setSyncState(true)
                val intent = apiServiceIntent
                intent.putExtra("folderId", it.id)
                intent.putExtra("newsCount", it.newsFolderData?.size ?: 0)
                sendMessengerService(CC_FOLDER_FULL_DATA, intent)
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ac_building_feeling_image -> {
                selectedSection = 0
                updateData()
            }
            R.id.ac_building_security_image -> {
                selectedSection = 1
                updateData()
            }
            R.id.ac_building_performance_image -> {
                selectedSection = 2
                updateData()
            }
            R.id.emergencyButton -> {
                activity.startActivity(EmergencyActivity.getInstance(context, folderId))
            }
        }
    }

    private fun updateData(){
        propertyAdapter.updateData(folder,
            getData(selectedSection),
            selectedSection != 2 && selectedSection != 0
        )
        updateCategories()
    }

    private fun updateCategories(){
        heightTable()
        updateFeelingStatus()
        updateSecurityStatus()
        updatePerformanceStatus()
    }

    /**
     * Each loader instance reads the stored folder for this folderId.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Folderv2?> {
        return FolderFullLoader(activity, folderId)
    }

    override fun onLoadFinished(loader: Loader<Folderv2?>, data: Folderv2?) {
        this.folder = data
        // Setting the binding's folder lets the layout bind its views straight from the loaded
        // model.
        binding.folder = data
        updateData()
        folder?.let {
            // On first start, fetch from the server when coaches or emergency contacts are missing
            if (firstStart) {
                if ((it.coachs?.size ?: 0) == 0 || (it.emergencyContacts?.size ?: 0) == 0) {
                    fetchFolderData()
                    firstStart = false
                }
            }
            checkIsSync()
        }
    }

    override fun onLoaderReset(loader: Loader<Folderv2?>) {
    }

    private fun restartLoader() {
        // Destroying first makes initLoader create a new FolderFullLoader, and forceLoad then
        // makes it reload now rather than hand back an earlier result.
        LoaderManager.getInstance(activity)
            .destroyLoader(LOADER_FOLDER)
        LoaderManager.getInstance(activity)
            .initLoader(LOADER_FOLDER, null, this).forceLoad()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getData(section: Int): ArrayList<HashMap<String, Any>> {
        // The cast is not checked at runtime for its element types, so an entry of another shape
        // fails only later, when the adapter reads it.
        return Utilit.structureArray[section] as ArrayList<HashMap<String, Any>>
    }


    /**
     * Sets the table height to the larger of two values: the space left in the scroll view minus
     * 25 px, or 166 dp plus 70 dp per row. A null list counts as 4 rows. Example: with 3 rows and
     * a density of 2, the row-based height is 376 dp, which is 752 px. With a scroll height of
     * 1600 and a table y of 400, the remaining space is 1175, so the height becomes 1175.
     */
    private fun heightTable(){
        val params = binding.acBuildingTableLayout.layoutParams
        val old = (binding.acBuildingScrollView.height - binding.acBuildingTableLayout.y).toInt() - 25
        val newHeight = dpToPx(166 + (propertyAdapter.list?.size ?: 4) * 70)
        if (old > newHeight) {
            params.height = old
        } else {
            params.height = newHeight
        }
        binding.acBuildingTableLayout.layoutParams = params
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * density).roundToInt()
    }

    /**
     * Only the selected status method sets the category title, so after all three have run the
     * title matches selectedSection.
     */
    private fun updateFeelingStatus() {
        folder?.let {
            val selectImage = selectedSection == 0
            binding.acBuildingFeelingImage.setImageResource(it.getWellBeingDrawable(selectImage))
            if (selectImage) {
                binding.acBuildingCategoryTitle.setText(R.string.building_category_title_well_being)
                binding.acBuildingFeelingImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_color, activity.resources.newTheme()))
            } else {
                binding.acBuildingFeelingImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_no_select, activity.resources.newTheme()))
            }
        }
    }

    private fun updateSecurityStatus() {
        folder?.let {
            val selectImage = selectedSection == 1
            binding.acBuildingSecurityImage.setImageResource(it.getSecurityDrawable(selectImage))
            if (selectImage) {
                binding.acBuildingCategoryTitle.setText(R.string.building_category_title_security)
                binding.acBuildingSecurityImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_color, activity.resources.newTheme()))
            } else {
                binding.acBuildingSecurityImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_no_select, activity.resources.newTheme()))
            }
        }
    }

    private fun updatePerformanceStatus() {
        folder?.let {
            val selectImage = selectedSection == 2
            binding.acBuildingPerformanceImage.setImageResource(it.getPerformanceDrawable(selectImage))
            if (selectImage) {
                binding.acBuildingCategoryTitle.setText(R.string.building_category_title_power)
                binding.acBuildingPerformanceImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_color, activity.resources.newTheme()))
            } else {
                binding.acBuildingPerformanceImage.setBackgroundColor(activity.resources.getColor(R.color.builder_base_no_select, activity.resources.newTheme()))
            }
        }
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        when (command) {
            // A main-data fetch reloads regardless of folderId, since it may touch any folder.
            CC_API_FETCH_MAIN_DATA -> restartLoader()
            CC_FOLDER_EMERGENCY,
            CC_FOLDER_SENSORS_OFFICE_HOURS
                -> {
                if (intent.hasExtra("folderId")
                    && intent.getStringExtra("folderId") == this.folderId) {
                    restartLoader()
                }
            }

            CC_FOLDER_IS_DOWNLODING_BY_ID -> {
                if (intent.hasExtra("folderId")
                    && intent.getStringExtra("folderId") == this.folderId) {
                    // A missing result extra counts as not syncing and stops the spinner.
                    setSyncState(intent.getBooleanExtra("result", false))
                }
            }

            CC_FOLDER_FULL_DATA -> {
                if (intent.hasExtra("folderId")
                    && intent.getStringExtra("folderId") == this.folderId) {
                    // This reloads to pick up the data the service stored, then ends the sync
                    // state that fetchFolderData began.
                    restartLoader()
                    setSyncState(false)
                }
            }
        }
    }

    /**
     * Asks the service whether this folder is downloading. A CC_FOLDER_IS_DOWNLODING_BY_ID command
     * for this folderId then sets the spinner from its result extra, so a sync started elsewhere
     * shows here too.
     */
    private fun checkIsSync(){
        folder?.let {
            val intent = apiServiceIntent
            intent.putExtra("folderId", it.id)
            intent.putExtra("newsCount", it.newsFolderData?.size ?: 0)
            sendMessengerService(CC_FOLDER_IS_DOWNLODING_BY_ID, intent)
        }
    }
}
