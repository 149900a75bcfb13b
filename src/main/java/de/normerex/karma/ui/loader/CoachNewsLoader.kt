/*
 * Runs the data holder's getCoachNews with the coach id on the loader's background thread and
 * delivers the nullable Coachv2 to the callbacks.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Coachv2

class CoachNewsLoader(context: Context, private val coachId: String) :
    AsyncTaskLoader<Coachv2?>(context) {

    override fun loadInBackground(): Coachv2? {
        return CoreManager.dataHolder.getCoachNews(coachId)
    }

}
