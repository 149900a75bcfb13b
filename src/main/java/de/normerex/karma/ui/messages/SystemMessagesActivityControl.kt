/*
 * Runs the system messages screen: it loads stored messages into a RecyclerView via a
 * LoaderManager loader, asks the API service for fresh data on pull-to-refresh, and reacts to
 * command broadcasts. Fetch commands set needReloadData and restart the loader, and fetched-state
 * commands toggle the sync state. The sync state gates refreshes and attaches swipe-to-delete only
 * while no fetch runs. A swiped-away message is flagged in SQL at once and unflagged if the user
 * taps undo on the snackbar.
 */
package de.normerex.karma.ui.messages

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MESSAGE
import de.normerex.karma.api.CommandsCode.CC_MAIN_DATA_IS_FETCHED_STATE
import de.normerex.karma.api.CommandsCode.CC_MESSAGE_DATA_IS_FETCHED_STATE
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySystemMessagesBinding
import de.normerex.karma.models.Messagev2
import de.normerex.karma.sql.EditorDataInSQL
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.OnItemClick
import de.normerex.karma.ui.loader.MessageLoader
import de.normerex.karma.ui.sensors.SensorsActivity
import de.normerex.karma.util.Constant.LOADER_MESSAGE
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SystemMessagesActivityControl(
        val activity: AppBaseActivity,
        val binding: ActivitySystemMessagesBinding
) : AppBaseControl(activity), LoaderManager.LoaderCallbacks<List<Messagev2>>, OnItemClick<Messagev2>,
        SwipeRefreshLayout.OnRefreshListener, SystemMessagesAdapter.ShowUndoSnackBarEvent {

    private val TAG = SystemMessagesActivityControl::class.java.name

    /**
     * Starts true so the first loader created after opening the screen is told to reload.
     * onLoadFinished clears it, and fetch commands set it again.
     */
    private var needReloadData = true
    private val layoutManager: LinearLayoutManager
    private val adapter: SystemMessagesAdapter
    private val deleteSwipe: SystemMessageSwipeToAdapter
    /**
     * Built here but not attached; swipe-to-delete becomes active only once setSyncState(false)
     * runs.
     */
    private val touchHelper: ItemTouchHelper
    /**
     * Mirrors the last sync state and blocks a second fetch request while one is running.
     */
    private var isFetchingData = false
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0

    init {
        Log.e(TAG, "NewsMessagesActivityControl.init")
        initAppCommandsCallback()
        layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.acSystemMessageRecycler.layoutManager = layoutManager

        adapter = SystemMessagesAdapter(activity)
        adapter.onMessageItemClick = this
        adapter.showUndoSnackBarEvent = this
        // The swipe callback wraps the adapter, so a swipe reaches the adapter's removal and undo
        // logic.
        deleteSwipe = SystemMessageSwipeToAdapter(adapter)
        touchHelper = ItemTouchHelper(deleteSwipe)
        binding.acSystemMessageRecycler.adapter = adapter
        binding.acSystemMessageSwipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        Log.e(TAG, "NewsMessagesActivityControl.onAppCommandReceiver command = $command")
        when (command) {
            // A finished or started fetch of main data or messages means stored rows may have
            // changed, so the loader is rebuilt with reload requested.
            CC_API_FETCH_MAIN_DATA, CC_API_FETCH_MESSAGE -> {
                needReloadData = true
                setSyncState(false)
                restartLoader()
            }
            CC_MAIN_DATA_IS_FETCHED_STATE, CC_MESSAGE_DATA_IS_FETCHED_STATE -> {
                // A missing extra counts as not syncing, which stops the spinner and re-enables
                // swiping.
                val isUpdate = intent.getBooleanExtra("apiDataIsFetchedState", false)
                setSyncState(isUpdate)
            }
        }
    }

    private fun setSyncState(isSync: Boolean) {
        isFetchingData = isSync

        // Swipe-to-delete is disabled while data is being fetched
        if (isSync) {
            touchHelper.attachToRecyclerView(null)
        } else {
            touchHelper.attachToRecyclerView(binding.acSystemMessageRecycler)
        }

        // The refreshing flag is set through post, so it is applied on the view's message queue
        // rather than inside the current call.
        binding.acSystemMessageSwipeRefreshLayout.post {
            binding.acSystemMessageSwipeRefreshLayout.isRefreshing = isSync
        }
    }

    override fun onResume() {
        super.onResume()
        restartLoader()
        // Asks with the code that onAppCommandReceiver handles, so a reply carrying the
        // fetched-state extra would restore the spinner and swipe state.
        checkIsSync()
    }

    private fun checkIsSync() {
        sendMessengerService(CC_MESSAGE_DATA_IS_FETCHED_STATE)
    }

    override fun onRefresh() {
        if (CoreManager.isInternetConnect()) {

            if (!isFetchingData) {
                Log.e(TAG, "NewsMessagesActivityControl.onRefresh")
                sendLoadMessage(0)
            }
        } else {
            // Without a connection, the spinner started by the pull gesture is cleared unless a
            // real fetch is still running; the toast is shown either way.
            if (!isFetchingData) {
                setSyncState(false)
            }
            sendMessageToast(R.string.no_internet_connection)
        }
    }


    private fun sendLoadMessage(totalMessageCount: Int) {
        if (!isFetchingData) {
            // The sync state is set before the request is sent, so repeated pulls see
            // isFetchingData and send nothing more.
            setSyncState(true)
            val apiServiceIntent = apiServiceIntent
            // Passes the requested message count to the service; onRefresh passes 0.
            apiServiceIntent.putExtra("totalCountMessage", totalMessageCount)
            sendMessengerService(CC_API_FETCH_MESSAGE, apiServiceIntent)
        }
    }

    private fun restartLoader() {
        Log.e(TAG, "NewsMessagesActivityControl.restartLoader")
        // initLoader reuses an existing loader with the same id, so it is destroyed first to make
        // onCreateLoader run again with the current needReloadData; forceLoad then starts loading
        // at once.
        LoaderManager.getInstance(activity).destroyLoader(LOADER_MESSAGE)
        LoaderManager.getInstance(activity).initLoader(
            LOADER_MESSAGE,
            null,
            this
        ).forceLoad()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Messagev2>> {
        @Suppress("UNCHECKED_CAST")
        val loader: Loader<List<Messagev2>> = MessageLoader(activity, needReloadData) as Loader<List<Messagev2>>
        return loader
    }

    override fun onLoadFinished(loader: Loader<List<Messagev2>>, data: List<Messagev2>?) {
        Log.e(TAG, "NewsMessagesActivityControl.onLoadFinished")
        // Later restarts, such as from onResume, pass false until a fetch command sets the flag
        // again.
        needReloadData = false
        // Null data leaves the adapter with zero items.
        adapter.updateData(data)
    }

    override fun onLoaderReset(loader: Loader<List<Messagev2>>) {
    }

    override fun onItemClick(entry: Messagev2, position: Int) {
        // Clicks that Utilit.isCanClick rejects are dropped, so no second screen opens.
        if (Utilit.isCanClick()) {
            this.activity.startActivity(
                SensorsActivity.getInstanceMessage(
                    this.activity,
                    entry.id,
                    entry.folderId,
                    entry.title
                )
            )
        }
    }

    override fun onShowUndoSnackBar(message: Messagev2?) {

        val snackbar = Snackbar.make(
            binding.acSystemMessageCoordinatorLayout,
            R.string.snack_bar_text,
            Snackbar.LENGTH_LONG,
        )
        snackbar.setAction(R.string.snack_bar_undo) {
            adapter.undoDelete()
            // Undo first re-inserts the row in the adapter, then clears the SQL flag.
            updateMessageDelete(message, false)
        }
        // The row is flagged as deleted right away, before the snackbar appears, and stays flagged
        // unless undo is tapped.
        updateMessageDelete(message, true)
        snackbar.show()
    }

    private fun updateMessageDelete(message: Messagev2?, isDelete: Boolean) {
        // The update runs on the IO dispatcher, so the UI thread does not wait for the database.
        CoroutineScope(Dispatchers.IO).launch {
            val cv = ContentValues().apply {
                if (message != null) {
                    this.put("user_delete", isDelete)
                }
            }
            // Sets user_delete on the Message row whose _id matches the message id, escaped as an
            // SQL string; for a null message nothing is written.
            message?.let { EditorDataInSQL.update("Message", cv, "_id = " + DatabaseUtils.sqlEscapeString("${it.id}")) }
        }
    }
}
