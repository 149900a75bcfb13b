package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.News

class NewsOneLoader(context: Context, private val newsId: String) :
    AsyncTaskLoader<News?>(context) {

    /**
     * Narrowed to non-null News, though the detail control still null-checks the result.
     */
    override fun loadInBackground(): News {
        return CoreManager.dataHolder.getNews(newsId)
    }

}
