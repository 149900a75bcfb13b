/*
 * Drives the news detail screen with two chained loaders. On each resume the news loader is
 * recreated and forced to run. When it delivers a news item, the control binds it, renders its
 * text in the web view according to the dark mode setting, and starts the coach loader with that
 * item's coachId. If no coach comes back while the device is online, it sends one CC_NEWS_COACH
 * request to the service, and when that command comes back the coach loader runs again. The loaded
 * coach, or null, is passed to the contact fragment.
 */
package de.normerex.karma.ui.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import de.normerex.karma.api.CommandsCode.CC_NEWS_COACH
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityNewsMessageDetailBinding
import de.normerex.karma.models.Coachv2
import de.normerex.karma.models.News
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.coach.CoachContactFragment
import de.normerex.karma.ui.loader.CoachNewsLoader
import de.normerex.karma.ui.loader.NewsOneLoader
import de.normerex.karma.util.Constant.LOADER_NEWS
import de.normerex.karma.util.Constant.LOADER_NEWS_COACH
import de.normerex.karma.util.Log

class NewsMessageDetailActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityNewsMessageDetailBinding,
    val newsId: String
) : AppBaseControl(activity), LoaderManager.LoaderCallbacks<News?> {

    private val TAG: String = NewsMessageDetailActivityControl::class.java.name

    private var news: News? = null

    private var coachContactFragment: CoachContactFragment? = null
    /**
     * Allows a single server request for the coach per control instance; it is cleared once the
     * request is sent, so a coach that is still missing does not trigger repeated requests.
     */
    private var needCheckCoach = false

    override fun onResume() {
        super.onResume()

        restartLoader()
    }

    init {
        Log.e(TAG, "NewsMessageDetailActivityControl.init")
        initAppCommandsCallback()

        coachContactFragment = activity.supportFragmentManager.findFragmentById(R.id.newsDetailCoachContact) as CoachContactFragment

        // попытка получить coach с сервера
        needCheckCoach = true
    }

    private fun restartLoader() {
        Log.e(TAG, "NewsMessageDetailActivityControl.restartLoader")
        // news loader id
        LoaderManager.getInstance(activity).destroyLoader(LOADER_NEWS)
        LoaderManager.getInstance(activity).initLoader(LOADER_NEWS, null, this).forceLoad()
    }

    /**
     * CoachNewsLoader
     */
    val coachNewsLoader: LoaderManager.LoaderCallbacks<Coachv2?> =
        object : LoaderManager.LoaderCallbacks<Coachv2?> {

            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Coachv2?> {
                // Relies on news having been set: onLoadFinished assigns it and starts this loader
                // only for non-null news.
                return CoachNewsLoader(activity, news!!.coachId)
            }

            override fun onLoadFinished(loader: Loader<Coachv2?>, data: Coachv2?) {
                Log.e(TAG, "CoachNewsLoader.onLoadFinished coach = $data")
                // Example: a first null result while connected sends the request and clears the
                // flag; the reload after CC_NEWS_COACH may return null again, and then no second
                // request is sent.
                if (data == null && needCheckCoach && CoreManager.isInternetConnect()) {
                    // попытка получить coach с сервера
                    needCheckCoach = false
                    val request = apiServiceIntent
                    request.putExtra("KEY_ID_NEWS", newsId)
                    // coach update check command
                    sendMessengerService(CC_NEWS_COACH, request)
                }
                coachContactFragment?.setCoach(data)
            }

            override fun onLoaderReset(loader: Loader<Coachv2?>) {}
        }

    private fun restartLoaderCoach() {
        Log.e(TAG, "NewsMessageDetailActivityControl.restartLoaderCoach")
        // news coach loader id
        LoaderManager.getInstance(activity).destroyLoader(LOADER_NEWS_COACH)
        LoaderManager.getInstance(activity).initLoader(LOADER_NEWS_COACH, null, coachNewsLoader).forceLoad()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<News?> {
        return NewsOneLoader(activity, newsId)
    }

    override fun onLoadFinished(loader: Loader<News?>, data: News?) {
        news = data

        if (data != null) {
            binding.news = data
            // Missing text is rendered as an empty page rather than skipped.
            binding.newsDetailWebview.loadDataUiMode(data.text ?: "", CoreManager.darkModeUi.get())
            restartLoaderCoach()
        }
    }

    override fun onLoaderReset(loader: Loader<News?>) {}

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        when (command) {
            // coach update check command
            CC_NEWS_COACH -> {
                restartLoaderCoach()
            }
        }
    }

}
