/*
 * Maps sensor records to Sensorv2. parserJSONContent builds a list from the top-level "data"
 * array, and parserJSONContentSingData puts a single object into oneData; both go through
 * getSensors. Identity comes from the record, the owning folder from its relationships block, and
 * limits, readings and billing values from "attributes".
 */
package de.normerex.karma.parser

import de.normerex.karma.models.SensorTypes
import de.normerex.karma.models.Sensorv2
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class SensorsParser : BaseParser<Sensorv2>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // Reset so that a missing or empty "data" array leaves data null instead of the previous
        // list.
        data = null
        val dataArray = getJSONArray(jsonObject, "data")
        if (dataArray != null && dataArray.length() > 0) {
            data = LinkedList()
            for (i in 0..dataArray.length() - 1) {
                val sensorsDataObject = dataArray.getJSONObject(i)
                val jsonAttribute = getJSONObject(sensorsDataObject, "attributes")
                val sensorv2 = getSensors(sensorsDataObject, jsonAttribute)
                (data as LinkedList<Sensorv2>).add(sensorv2)
            }
        }
    }

    private fun getSensors(sensorsDataObject: JSONObject, jsonAttribute: JSONObject?): Sensorv2 {
        // Empty strings are the defaults kept when relationships, folders or its data object is
        // absent. Since getString's result is assigned to these String variables, the two folder
        // values are never null.
        var relationshipsType = ""
        var relationshipsId = ""
        val jsonRelationships = getJSONObject(sensorsDataObject, "relationships")
        if (jsonRelationships != null) {
            val jsonRelationshipsFolders = getJSONObject(jsonRelationships, "folders")
            if (jsonRelationshipsFolders != null) {
                val jsonRelationshipsFoldersData = getJSONObject(jsonRelationshipsFolders, "data")
                if (jsonRelationshipsFoldersData != null) {
                    relationshipsType = getString(jsonRelationshipsFoldersData, "type")
                    relationshipsId = getString(jsonRelationshipsFoldersData, "id")
                }
            }
        }
        val sensorv2 = Sensorv2()
        sensorv2.id = getString(sensorsDataObject, "id")
        sensorv2.type = getString(sensorsDataObject, "type")
        sensorv2.relationshipsId = relationshipsId
        sensorv2.relationshipsType = relationshipsType
        sensorv2.name = getString(jsonAttribute, "name")
        // attributeType wraps the attributes' "type" in SensorTypes and is separate from the
        // record-level "type" held in sensorv2.type.
        sensorv2.attributeType = SensorTypes(getString(jsonAttribute, "type"))
        sensorv2.rangeMin = getFloat(jsonAttribute, "range_min")
        sensorv2.rangeMax = getFloat(jsonAttribute, "range_max")
        sensorv2.idealMin = getFloat(jsonAttribute, "ideal_min")
        sensorv2.idealMax = getFloat(jsonAttribute, "ideal_max")
        sensorv2.alarmMin = getFloat(jsonAttribute, "alarm_min")
        sensorv2.alarmMax = getFloat(jsonAttribute, "alarm_max")
        sensorv2.timestamp = getString(jsonAttribute, "timestamp")
        sensorv2.value = getFloat(jsonAttribute, "value")
        sensorv2.dateInvoicing = getString(jsonAttribute, "date_invoicing")
        sensorv2.status = getString(jsonAttribute, "status")
        // Field names and JSON keys do not match for the two prior-year values, so keep this
        // pairing intact when renaming either side.
        sensorv2.diviation = getFloat(jsonAttribute, "prior_year_consumption_percentage")
        sensorv2.priorYearConsumption = getFloat(jsonAttribute, "prior_year_consumption_abs")
        sensorv2.ignoreHours = getString(jsonAttribute, "ignore_hours")
        sensorv2.alarmMaxLaw = getFloat(jsonAttribute, "alarm_max_law")
        sensorv2.soll = getFloat(jsonAttribute, "soll")
        sensorv2.thresholdMin = getFloat(jsonAttribute, "threshold_min")
        sensorv2.thresholdMax = getFloat(jsonAttribute, "threshold_max")
        sensorv2.icon = getString(jsonAttribute, "icon")
        return sensorv2
    }

    override fun parserJSONContentSingData(jsonObject: JSONObject) {
        // When "data" is missing the method returns early and oneData keeps whatever it held.
        val jsonDataObject = getJSONObject(jsonObject, "data") ?: return
        val jsonAttribute = getJSONObject(jsonDataObject, "attributes")
        oneData = getSensors(jsonDataObject, jsonAttribute)
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
