package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.News

class NewsOneLoader(context: Context, private val newsId: String) :
    AsyncTaskLoader<News?>(context) {

    /**
     * The news item, or null when it is not stored; the detail control null-checks the result.
     */
    override fun loadInBackground(): News? {
        return CoreManager.dataHolder.getNews(newsId)
    }

}
