/*
 * Drives the home screen. It binds server status, news and system message counts, the user profile
 * and the folder list from the shared CoreManager.dataHolder into the layout binding, and handles
 * pull-to-refresh, folder sorting and password change. Refresh, resume and status replies go out
 * as commands to a messenger service. The answers arrive in onAppCommandReceiver, which updates
 * the sync state and restarts MainDataLoader, and onLoadFinished then reads the data holder again
 * and refills the binding and adapter. The sync state, held in isFetchingData, switches the status
 * image between a rotating loading image and a red, yellow or green folder status.
 */
package de.normerex.karma.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler

import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_MAIN_DATA_IS_FETCHED_STATE
import de.normerex.karma.core.CoreManager
import de.normerex.karma.core.DataHolder
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityHomeBinding
import de.normerex.karma.models.Folderv2
import de.normerex.karma.models.News
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.OnItemClick
import de.normerex.karma.ui.building.BuildingActivity
import de.normerex.karma.ui.loader.MainDataLoader
import de.normerex.karma.ui.messages.NewsMessagesActivity
import de.normerex.karma.ui.messages.SystemMessagesActivity
import de.normerex.karma.util.Constant.LOADER_MAIN_DATA
import de.normerex.karma.util.Constant.PASSWORD_LENGTH
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

import java.util.LinkedList

/**
 * Every listener role it declares (swipe, loader, click, folder item, password-change result,
 * sorting dialog) is served by this same object, and init wires it in. needUpdateMainData is a
 * one-shot request that updateMainData consumes the first time it can actually fetch.
 */
class HomeActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityHomeBinding,
    var needUpdateMainData: Boolean
) :
    AppBaseControl(activity), SwipeRefreshLayout.OnRefreshListener,
    LoaderManager.LoaderCallbacks<Boolean>, View.OnClickListener, OnItemClick<Folderv2>,
    GenericHandler, SortingAlertDialog.OnSortingModeSelected {

    private val TAG = HomeActivityControl::class.java.name

    private val dataHolder: DataHolder = CoreManager.dataHolder
    /**
     * Change this only through setFetchingData, so the animation, the status colours and the
     * binding stay in step with it.
     */
    private var isFetchingData: Boolean = false
    private val adapter: FolderAdapter
    /**
     * Starts as Name in init and changes only when a sort has been applied to the adapter.
     */
    private var sortingMode: SortingMode

    init {
        initAppCommandsCallback()
        binding.statusServer = CoreManager.dataHolder.statusServer
        binding.isFetchingData = isFetchingData
        binding.acHomeSwipe.setOnRefreshListener(this@HomeActivityControl)
        binding.acHomeNewsContainer.setOnClickListener(this@HomeActivityControl)
        binding.acHomeSystemContainer.setOnClickListener(this@HomeActivityControl)

        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL

        binding.acHomeFolderRecycler.layoutManager = manager
        adapter = FolderAdapter(activity)
        adapter.onFolderItemClick = this@HomeActivityControl

        binding.acHomeFolderRecycler.adapter = adapter
        sortingMode = SortingMode.Name
    }

    /**
     * Acts only on a real change, so repeated calls with the same value neither restart the
     * animation nor re-evaluate the status. For example, true then true does nothing, while true
     * then false cancels the rotation and picks red, yellow or green.
     */
    private fun setFetchingData(value: Boolean) {
        if (value != isFetchingData){
            isFetchingData = value
            if (value) startLoadingAnimation() else finishLoadingAnimation()
            binding.isFetchingData = isFetchingData
        }
    }

    /**
     * Online with no fetch running, it enters sync state and asks the service to fetch; the
     * service's CC_API_FETCH_MAIN_DATA reply ends the sync. Offline, it stops the spinner only if
     * no fetch is in progress, so a running fetch keeps its state, and the toast is shown either
     * way.
     */
    override fun onRefresh() {
        if (CoreManager.isInternetConnect()) {
            if (!isFetchingData) {
                Log.e(TAG, "HomeActivityControl.onRefresh")
                setSyncState(true)
                sendMessengerService(CC_API_FETCH_MAIN_DATA)
            }
        } else {
            if (!isFetchingData){
                setSyncState(false)
            }
            sendMessageToast(R.string.no_internet_connection)
        }
    }

    private fun setSyncState(isSync: Boolean){
        setFetchingData(isSync)
        // The isRefreshing change is posted to the swipe view's queue instead of being applied
        // inline.
        binding.acHomeSwipe.post { binding.acHomeSwipe.isRefreshing = isSync }
    }

    /**
     * The reply comes back as CC_MAIN_DATA_IS_FETCHED_STATE and sets the sync state in
     * onAppCommandReceiver.
     */
    private fun checkIsSync(){
        Log.e(TAG, "HomeActivityControl.checkIsSync command = CC_MAIN_DATA_IS_FETCHED_STATE")
        sendMessengerService(CC_MAIN_DATA_IS_FETCHED_STATE)
    }

    private fun startLoadingAnimation() {
        dataHolder.statusServer.statusImage = R.drawable.home_background_loading
        dataHolder.statusServer.statusText = R.string.status_loading
        // Rotates around the view's own centre (0.5, 0.5 of its size), one full turn per 1000 ms,
        // and repeats until finishLoadingAnimation cancels it.
        val loadingAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        loadingAnimation.run {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
        binding.acHomeStatusImage.post {
            binding.acHomeStatusImage.animation = loadingAnimation
            loadingAnimation.startNow()
        }
    }

    private fun finishLoadingAnimation() {
        binding.acHomeStatusImage.animation?.cancel()
        checkFolderStatus()
    }

    /**
     * Does nothing while a fetch runs, so the loading image stays. Alert is checked before
     * warning, so when both flags are true the status is red.
     */
    private fun checkFolderStatus(){
        if (!isFetchingData) {
            when {
                dataHolder.statusServer.alertFolderStatus -> {
                    dataHolder.statusServer.statusText = R.string.status_alert
                    dataHolder.statusServer.statusImage = R.drawable.home_background_status_red
                }
                dataHolder.statusServer.warningFolderStatus -> {
                    dataHolder.statusServer.statusText = R.string.status_warning
                    dataHolder.statusServer.statusImage = R.drawable.home_background_status_yellow
                }
                else -> {
                    dataHolder.statusServer.statusText = R.string.status_good
                    dataHolder.statusServer.statusImage = R.drawable.home_background_status_green
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks are dropped when the view is null or Utilit.isCanClick returns false.
        if (v == null || !Utilit.isCanClick()) return
        when(v.id){
            R.id.ac_home_news_container -> activity.startActivity(Intent(activity, NewsMessagesActivity::class.java))
            R.id.ac_home_system_container -> activity.startActivity(Intent(activity, SystemMessagesActivity::class.java))
        }
    }

    fun createSortingAlertDialog() {
        SortingAlertDialog.build(context, this, sortingMode)
            .show()
    }

    override fun onSortingModeSelected(sortingMode: SortingMode) {
        Log.e(TAG, "onSortingModeSelected = $sortingMode")
        sortingMode?.let { updateAdapterSortingFolders(it, false) }
    }

    /**
     * Skips the work when the mode is unchanged unless it is forced; onLoadFinished forces it so
     * fresh data reaches the adapter. If dataHolder.folders is null, nothing changes, not even
     * sortingMode.
     */
    private fun updateAdapterSortingFolders(newSortingMode: SortingMode, isNeedUpdateAdapter: Boolean){
        if (newSortingMode != sortingMode || isNeedUpdateAdapter){
            val list: List<Folderv2>? = dataHolder.folders
            if (list == null) return
            when(newSortingMode){
                SortingMode.Location -> {
                    Log.e(TAG, "Sort By Location")
                    if (sortByLocation(list)) sortingMode = newSortingMode
                    return
                }
                SortingMode.Name -> {
                    Log.e(TAG, "Sort By Name")
                    sortByName(list)
                    sortingMode = newSortingMode
                }
            }
        }
    }

    /**
     * Copies the folders into a LinkedList, so the data holder's list keeps its order, and sorts
     * the copy by city; zero or one item skips the sort. Returns true in every path.
     */
    private fun sortByLocation(folders: List<Folderv2>): Boolean {
        val list: MutableList<Folderv2> = LinkedList(folders)
        if (list.size > 1){
            list.sortBy {
                it.city
            }
        }
        adapter.updateData(list)
        return true
    }

    /**
     * Hands the holder's list to the adapter in the order the holder stores it.
     */
    private fun sortByName(folders: List<Folderv2>) {
        adapter.updateData(folders)
    }

    /**
     * CC_API_FETCH_MAIN_DATA means a fetch has finished, so sync ends and the loader reloads the
     * data. CC_MAIN_DATA_IS_FETCHED_STATE sets the sync state from the "apiDataIsFetchedState"
     * extra, which is false when the extra is missing, and then may start a pending fetch.
     */
    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        Log.e("SYNCTEST", "HomeActivityControl.onAppCommandReceiver command = $command")
        when (command) {
            CC_API_FETCH_MAIN_DATA -> {
                setSyncState(false)
                restartLoader()
            }
            CC_MAIN_DATA_IS_FETCHED_STATE -> {
                setSyncState(intent.getBooleanExtra("apiDataIsFetchedState", false))
                updateMainData()
            }
        }
    }

    /**
     * Each return to the screen asks the service for the sync state and reloads the local data.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG, "HomeActivityControl.onResume")
        checkIsSync()
        restartLoader()
    }

    /**
     * The flag is cleared before the request is sent, so later state replies don't start a second
     * fetch. When offline the flag stays set, and a later CC_MAIN_DATA_IS_FETCHED_STATE reply
     * retries.
     */
    private fun updateMainData(){
        if (needUpdateMainData && CoreManager.isInternetConnect()) {
            needUpdateMainData = false
            setSyncState(true)
            sendMessengerService(CC_API_FETCH_MAIN_DATA)
        }
    }

    /**
     * The loader id and args are ignored; restartLoader is the only caller that passes
     * LOADER_MAIN_DATA.
     */
    override fun onCreateLoader(i: Int, args: Bundle?): Loader<Boolean> {
        return MainDataLoader(activity)
    }

    /**
     * Only a non-null true result touches the UI. A null news list shows as "0", and both counts
     * are passed to the binding as strings.
     */
    override fun onLoadFinished(loader: Loader<Boolean>, data: Boolean?) {
        if (data != null && data) {
            val news: List<News>? = dataHolder.news
            val newsCount = (if (news != null) news.size else 0).toString()
            val messagesCount = dataHolder.messagesCount.toString()
            binding.systemCount = messagesCount
            binding.userProfile = dataHolder.userProfile
            binding.newsCount = newsCount
            updateAdapterSortingFolders(sortingMode, true)
            checkFolderStatus()
        }
    }

    override fun onLoaderReset(loader: Loader<Boolean>) {

    }

    /**
     * Inflates the two password fields into a dialog; the positive button validates them and hands
     * them to CoreManager.cognitoHelper.
     */
    fun openPasswordChange() {

        val mBuilder = AlertDialog.Builder(activity)
        val passwordLayoutInflater: LayoutInflater = activity.layoutInflater
        val passwordLayout: View = passwordLayoutInflater.inflate(R.layout.dialog_password_change, null)

        val passwordEdit = passwordLayout.findViewById<EditText>(R.id.password)
        val passwordEditReplay = passwordLayout.findViewById<EditText>(R.id.passwordReplay)

        mBuilder.setView(passwordLayout)
            .setPositiveButton(
                R.string.to_change
            ) listener@{ _, _ ->
                if (passwordLayout.findViewById<EditText>(R.id.password) == null) return@listener
                if (passwordLayout.findViewById<EditText>(R.id.passwordReplay) == null) return@listener
                val password = passwordEdit.text.toString()
                Log.e(TAG, ".signIn password entered")
                // Each field must be at least PASSWORD_LENGTH characters. The first field that is
                // too short shows a toast and returns before changePassword is called.
                if (password.length < PASSWORD_LENGTH) {
                    sendMessageToast(R.string.password_short)
                    return@listener
                }
                val passwordReplay = passwordEditReplay.text.toString()
                Log.e(TAG, ".signIn password entered")
                if (passwordReplay.length < PASSWORD_LENGTH) {
                    sendMessageToast(R.string.password_short)
                    return@listener
                }
                // Both entered values are passed as typed, and the result comes back through this
                // object's onSuccess or onFailure.
                CoreManager.cognitoHelper.changePassword(
                    password,
                    passwordReplay,
                    this@HomeActivityControl
                )
            }
            .setNegativeButton(activity.getString(R.string.abort)) { dialog, _ ->
                dialog.dismiss()
            }
        mBuilder.show()
    }

    override fun onSuccess() {
        showHintWithText(activity.getString(R.string.password_has_been_changed))
    }

    override fun onFailure(exception: java.lang.Exception?) {
        // Shows the exception's message, or the generic retry text when the exception or its
        // message is null.
        showHintWithText(exception?.message ?: activity.getString(R.string.try_again_later))
    }

    private fun showHintWithText(text: String?) {
        val mBuilder = AlertDialog.Builder(activity)
        mBuilder.setTitle(R.string.note)
        mBuilder.setMessage(text)
        mBuilder.setNeutralButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        mBuilder.show()
    }

    // удаляет лоудер, создаёт его заново и принудительно запускает загрузку
    private fun restartLoader() {
        LoaderManager.getInstance(activity).destroyLoader(LOADER_MAIN_DATA)
        LoaderManager.getInstance(activity).initLoader(LOADER_MAIN_DATA, null, this).forceLoad()
    }

    /**
     * Opens BuildingActivity for the clicked folder's id; the click is ignored when
     * Utilit.isCanClick returns false.
     */
    override fun onItemClick(entry: Folderv2, position: Int) {
        if (Utilit.isCanClick()) {
            activity.startActivity(BuildingActivity.getInstance(activity, entry.id))
        }
    }
}
