/*
 * Drives the news list screen by tying a RecyclerView, a swipe-to-refresh layout, a
 * LoaderManager-backed NewsLoader and app commands together. On resume it restarts the loader and
 * asks the service for the news fetch state. A swipe sends CC_API_FETCH_NEWS and shows the
 * spinner. When CC_API_FETCH_MAIN_DATA or CC_API_FETCH_NEWS arrives, it stops the spinner, sets
 * needReloadData and restarts the loader. onCreateLoader passes that flag into the new NewsLoader,
 * and onLoadFinished clears it and hands the list to the adapter.
 */
package de.normerex.karma.ui.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.CommandsCode.CC_API_FETCH_NEWS
import de.normerex.karma.api.CommandsCode.CC_MAIN_DATA_IS_FETCHED_STATE
import de.normerex.karma.api.CommandsCode.CC_NEWS_DATA_IS_FETCHED_STATE
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityNewsMessagesBinding
import de.normerex.karma.models.News
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.OnItemClick
import de.normerex.karma.ui.loader.NewsLoader
import de.normerex.karma.util.Constant.LOADER_NEWS
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

internal class NewsMessagesActivityControl(val activity: AppBaseActivity, val binding: ActivityNewsMessagesBinding) :
    AppBaseControl(activity),
    LoaderManager.LoaderCallbacks<MutableList<News>?>,
    OnItemClick<News>, SwipeRefreshLayout.OnRefreshListener {

    private val TAG = NewsMessagesActivityControl::class.java.name

    private lateinit var adapter: NewsMessagesAdapter
    /**
     * Mirrors the spinner state; onRefresh reads it so a second fetch is not sent while one is
     * shown as running.
     */
    private var isFetchingData = false
    /**
     * Only the loader created right after a fetch command gets true, because onLoadFinished resets
     * this flag.
     */
    private var needReloadData = false

    init {
        Log.e(TAG, "NewsMessagesActivityControl.init")
        initAppCommandsCallback()

        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        binding.acNewsMessageRecycler.layoutManager = manager

        adapter = NewsMessagesAdapter(activity)
        // Row taps from the adapter come back to onItemClick below.
        adapter.onNewsItemClick = this
        binding.acNewsMessageRecycler.adapter = adapter

        binding.acNewsMessageSwipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onLoadFinished(loader: Loader<MutableList<News>?>, data: MutableList<News>?) {
        Log.e(TAG, "NewsMessagesActivityControl.onLoadFinished")
        needReloadData = false
        adapter.updateData(data)
    }

    override fun onLoaderReset(loader: Loader<MutableList<News>?>) {}

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        Log.e(TAG, "NewsMessagesActivityControl.onAppCommandReceiver command = $command")
        when (command) {
            // The flag must be set before restartLoader, since onCreateLoader reads it when
            // building the new loader.
            CC_API_FETCH_MAIN_DATA, CC_API_FETCH_NEWS -> {
                setSyncState(false)
                needReloadData = true
                restartLoader()
            }
            CC_MAIN_DATA_IS_FETCHED_STATE, CC_NEWS_DATA_IS_FETCHED_STATE -> {
                // A missing extra counts as false, which stops the spinner.
                setSyncState(intent.getBooleanExtra("apiDataIsFetchedState", false))
            }
        }
    }

    private fun setSyncState(isSync: Boolean) {
        isFetchingData = isSync
        // The UI change is posted to the layout's queue rather than applied in place; the field
        // above is updated at once.
        binding.acNewsMessageSwipeRefreshLayout.post { binding.acNewsMessageSwipeRefreshLayout.isRefreshing = isSync }

    }

    override fun onResume() {
        super.onResume()
        restartLoader()
        checkIsSync()
    }

    private fun checkIsSync() {
        sendMessengerService(CC_NEWS_DATA_IS_FETCHED_STATE)
    }

    override fun onRefresh() {
        if (CoreManager.isInternetConnect()) {
            if (!isFetchingData) {
                Log.e(TAG, "NewsMessagesActivityControl.onRefresh")
                setSyncState(true)
                sendMessengerService(CC_API_FETCH_NEWS)
            }
        } else {
            // An indicator for a sync already in progress is left running; the toast appears
            // either way.
            if (!isFetchingData) setSyncState(false)
            sendMessageToast(R.string.no_internet_connection)
        }
    }

    private fun restartLoader() {
        Log.e(TAG, "NewsMessagesActivityControl.restartLoader")
        // Without destroying first, initLoader would reuse the existing loader and onCreateLoader
        // would not see the current needReloadData; forceLoad then starts loading at once.
        LoaderManager.getInstance(activity).destroyLoader(LOADER_NEWS)
        LoaderManager.getInstance(activity).initLoader(
            LOADER_NEWS,
            null,
            this
        ).forceLoad()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<News>?> {
        return NewsLoader(activity, needReloadData)
    }

    override fun onItemClick(entry: News, position: Int) {
        // Taps are ignored whenever Utilit.isCanClick() returns false.
        if (Utilit.isCanClick()) {
            Log.e(TAG, "NewsMessagesActivityControl.onItemClick position = $position  entry = $entry")
            activity.startActivity(NewsMessageDetailActivity.getInstance(activity, entry.id))
        }
    }
}
