/*
 * Converts a sensor's "time_series" into a list of content values, one per point. Each value pairs
 * the record's id with that point's timestamp and value.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.SensorHistory
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class SensorHistoryParser : BaseParser<SensorHistory>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // Results go to contentValues, not data. Resetting it means a missing data, attributes or
        // time_series leaves it null, while an empty series gives an empty list.
        contentValues = null
        val dataObject = getJSONObject(jsonObject, "data") ?: return
        val id = getString(dataObject, "id")

        val jsonAttribute = getJSONObject(dataObject, "attributes") ?: return
        val timeSeries = getJSONArray(jsonAttribute, "time_series") ?: return
        contentValues = LinkedList()
        for (i in 0..timeSeries.length() - 1) {
            val keyVals = timeSeries.getJSONObject(i)
            val sensorHistory = SensorHistory.getContentValues(id, getLong(keyVals, "timestamp"), getFloat(keyVals, "value"))
            contentValues!!.add(sensorHistory)
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
