package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.News

/**
 * needReload is passed through to getAllNews; the result is null when nothing is stored.
 */
class NewsLoader(context: Context, private val needReload: Boolean) :
    AsyncTaskLoader<MutableList<News>?>(context) {

    override fun loadInBackground(): MutableList<News>? {
        return CoreManager.dataHolder.getAllNews(needReload)
    }

}
