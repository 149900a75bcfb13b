/*
 * Maps the "data" array of a JSON response to FolderEmergencyEquipment items for the folder set in
 * folderId, collecting them in data in array order.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.FolderEmergencyEquipment
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

class FolderEmergencyEquipmentParser : BaseParser<FolderEmergencyEquipment>() {

    var folderId: String? = null

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        // Only null stops parsing here, so an empty folderId still produces items, whereas the
        // contact and news parsers also reject "".
        if (null == folderId) {
            return
        }

        getJSONArray(jsonObject,"data")?.let { jsonEmergencyEquipments ->
            data = LinkedList<FolderEmergencyEquipment>()
            for (i in 0 until jsonEmergencyEquipments.length()) {
                val jsonFolderEmergencyEquipment = jsonEmergencyEquipments.getJSONObject(i)
                // Type and location come from attributes; the id comes from the entry itself.
                val jsonAttribute = getJSONObject(jsonFolderEmergencyEquipment,"attributes")
                (data as LinkedList<FolderEmergencyEquipment>).add(FolderEmergencyEquipment(
                        id = getString(jsonFolderEmergencyEquipment, "id"),
                        folderId = this.folderId!!,
                        type = getString(jsonAttribute, "type"),
                        location = getString(jsonAttribute, "location")))
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
