/*
 * Runs the data holder's reloadAllMainData on the loader's background thread and delivers its
 * Boolean result to the callbacks.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager

class MainDataLoader(context: Context) : AsyncTaskLoader<Boolean>(context) {

    override fun loadInBackground(): Boolean {
        return CoreManager.dataHolder.reloadAllMainData()
    }

}
