/*
 * Fetches all sensors on the loader's background thread and passes needReload to getAllSensors;
 * both the list and its entries may be null.
 */
package de.normerex.karma.ui.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import de.normerex.karma.core.CoreManager
import de.normerex.karma.models.Sensorv2

class SensorsLoader(context: Context, private val needReload: Boolean) :
    AsyncTaskLoader<List<Sensorv2?>?>(context) {

    override fun loadInBackground(): List<Sensorv2?>? {
        return CoreManager.dataHolder.getAllSensors(needReload)
    }

}
