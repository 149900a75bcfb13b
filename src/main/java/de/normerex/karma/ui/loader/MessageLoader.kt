package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Messagev2

/**
 * needReload is passed through to getAllMessages; the result is null when nothing is stored.
 */
class MessageLoader(context: Context, private val needReload: Boolean) :
    AsyncTaskLoader<List<Messagev2>?>(context) {

    override fun loadInBackground(): List<Messagev2>? {
        return CoreManager.dataHolder.getAllMessages(needReload)
    }

}
