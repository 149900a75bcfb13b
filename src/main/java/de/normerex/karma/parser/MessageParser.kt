/*
 * Turns responses whose records carry an id, a type and an "attributes" object into Messagev2
 * objects. parserJSONContent fills data with one message per element of the top-level "data"
 * array. parserJSONContentSingData reads a single "data" object into oneData. Both paths build
 * each message through getMessage, and the array-rooted override does nothing.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.Messagev2
import de.normerex.karma.models.SensorTypes
import de.normerex.karma.util.Utilit
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class MessageParser : BaseParser<Messagev2>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // Cleared first so that a response with a missing or empty "data" array leaves data null
        // rather than holding a previous call's list.
        data = null
        getMetaResponse(jsonObject)
        val jsonArray = getJSONArray(jsonObject, "data")
        if (jsonArray != null && jsonArray.length() > 0) {
            data= LinkedList()
            for (i in 0 .. jsonArray.length() - 1) {
                val jsonDataObject = jsonArray.getJSONObject(i)
                val jsonAttribute = getJSONObject(jsonDataObject, "attributes")
                val message = getMessage(jsonDataObject, jsonAttribute)
                (data as LinkedList<Messagev2>).add(message)
            }
        }
    }

    private fun getMessage(jsonDataObject: JSONObject, jsonAttribute: JSONObject?): Messagev2 {
        val message = Messagev2()
        message.id = getString(jsonDataObject, "id")
        message.type = getString(jsonDataObject, "type")
        // messageId takes the attributes' own "type" key, which is separate from the record-level
        // "type" stored in message.type.
        message.messageId = getString(jsonAttribute, "type")
        message.status = getString(jsonAttribute, "status")
        message.sensorId = getString(jsonAttribute, "sensor_id")
        message.folderId = getString(jsonAttribute, "folder_id")
        message.attribute = getString(jsonAttribute, "attribute")
        message.homepage = getString(jsonAttribute, "homepage")
        message.title = getString(jsonAttribute, "title")
        message.text = getString(jsonAttribute, "text")
        message.timestamp = getString(jsonAttribute, "timestamp")
        // The Unix timestamp is derived from the timestamp string read just above, so this line
        // must stay after it.
        message.unixTimeStamp = Utilit.getUnixTimeStampMessage(message.timestamp)
        message.sensorTypes = SensorTypes(getString(jsonAttribute, "sensor_type"))
        return message
    }

    override fun parserJSONContentSingData(jsonObject: JSONObject) {
        // When "data" is absent the method returns early and oneData keeps whatever it held
        // before.
        val jsonDataObject = getJSONObject(jsonObject, "data") ?: return
        val jsonAttribute = getJSONObject(jsonDataObject, "attributes")
        oneData = getMessage(jsonDataObject, jsonAttribute)
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
