/*
 * Wraps the data holder's getMessage lookup in an AsyncTaskLoader, so the message for messageId is
 * read off the main thread and then handed to the loader callbacks.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Messagev2

class MessageOneLoader(context: Context, private val messageId: String) :
    AsyncTaskLoader<Messagev2?>(context) {

    /**
     * The message, or null when it is not stored.
     */
    override fun loadInBackground(): Messagev2? {
        return CoreManager.dataHolder.getMessage(messageId)
    }

}
