/*
 * Fetches, on the loader's background thread, the coach from the shared data holder's
 * getFolderCoachById for the given coach id, and delivers the nullable result.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Coachv2

class CoachFolderLoader(
    context: Context,
    private val coachId: String
) : AsyncTaskLoader<Coachv2?>(context) {

    override fun loadInBackground(): Coachv2? {
        return CoreManager.dataHolder.getFolderCoachById(coachId)
    }

}
