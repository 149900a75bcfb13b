/*
 * Fetches one sensor by id on the loader's background thread and passes graph straight to
 * getSensorById; graph is false unless the caller sets it.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Sensorv2

class SensorLoader(context: Context, private val sensorId: String, private val graph: Boolean = false) :
    AsyncTaskLoader<Sensorv2?>(context) {

    override fun loadInBackground(): Sensorv2? {
        return CoreManager.dataHolder.getSensorById(sensorId, graph)
    }

}
