package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.News

/**
 * needReload is passed through to getAllNews; this override narrows the result to a non-null list.
 */
class NewsLoader(context: Context, private val needReload: Boolean) :
    AsyncTaskLoader<List<News>?>(context) {

    override fun loadInBackground(): List<News> {
        return CoreManager.dataHolder.getAllNews(needReload)
    }

}
