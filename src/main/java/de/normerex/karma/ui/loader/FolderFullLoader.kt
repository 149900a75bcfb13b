/*
 * Fetches, on the loader's background thread, the result of the data holder's getFolderWithSensors
 * for folderId, and delivers the nullable Folderv2.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Folderv2

class FolderFullLoader(context: Context, val folderId: String) :
    AsyncTaskLoader<Folderv2?>(context) {

    override fun loadInBackground(): Folderv2? {
        return CoreManager.dataHolder.getFolderWithSensors(folderId)
    }

}
