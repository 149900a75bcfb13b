/*
 * Converts folder JSON into Folderv2 objects: either a list from a "data" array into data, or one
 * folder from a "data" object into oneData. Both paths pass the entry, its attributes, its
 * sensor_group_status array and its relationships to getFolder. getFolder fills the scalar fields,
 * maps each status entry onto a per-sensor field and turns every relationship into a list of
 * FolderData references. getFolderData accepts a relationship whose "data" is either an array of
 * references or a single reference object.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.FolderData
import de.normerex.karma.models.Folderv2
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

class FolderParser : BaseParser<Folderv2>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // Reset first; an absent or empty array leaves data null.
        data = null
        // get folder data array
        getJSONArray(jsonObject,"data")?.let { jsonFolders ->
            if (jsonFolders.length() > 0) {
                data = LinkedList<Folderv2>()
                // add every json folder entry to list
                for (i in 0 until jsonFolders.length()) {
                    val jsonFolderData = jsonFolders.getJSONObject(i)
                    val folderDataAttributes = getJSONObject(jsonFolderData,"attributes")
                    val folderDataSensorGroupStatusArray = getJSONArray (
                        folderDataAttributes, "sensor_group_status")
                    // Some entries nest the relationships one level deeper under another
                    // "relationships" key, and that inner object is used when present. The
                    // single-folder path below does not do this unwrapping.
                    var folderDataJsonRelationships = getJSONObject(jsonFolderData,"relationships")
                    if (folderDataJsonRelationships?.has("relationships") == true) {
                        folderDataJsonRelationships = getJSONObject(folderDataJsonRelationships,"relationships")
                    }
                    val folder = getFolder (jsonFolderData, folderDataAttributes, folderDataSensorGroupStatusArray, folderDataJsonRelationships)
                    (data as LinkedList<Folderv2>).add(folder)
                }
            }
        }
    }

    // throws Exception
    private fun getFolder(jsonDataObject: JSONObject, jsonAttribute: JSONObject?, sensorStatusArray: JSONArray?, jsonRelationships: JSONObject?): Folderv2 {
        // Attributes and the status array may be null and are passed on as they are. The id is set
        // first because every relationship below is keyed by this.id.
        val folder = Folderv2().apply {
            this.id = getString(jsonDataObject,"id")
            this.type = getString(jsonDataObject,"type")
            this.name = getString(jsonAttribute,"name")
            this.nameShort = getString(jsonAttribute,"name_short")
            this.img = getString(jsonAttribute,"img")
            this.elevatorPossible = getInt(jsonAttribute,"elevator_possible")
            this.escalatorPossible = getInt(jsonAttribute,"escalator_possible")
            this.address = getString(jsonAttribute,"address")
            this.street = getString(jsonAttribute,"street")
            this.city = getString(jsonAttribute,"city")
            this.zip = getString(jsonAttribute,"zip")
            this.lat = getFloat(jsonAttribute,"lat")
            this.lng = getFloat(jsonAttribute,"lng")
            // sensor status
            if (sensorStatusArray != null && sensorStatusArray.length() > 0) {
                for (t in 0 until sensorStatusArray.length()) {
                    val sensorStatusObject = sensorStatusArray.getJSONObject(t)
                    val sensorStatusType = getString(sensorStatusObject,"type")
                    val sensorStatus = getString(sensorStatusObject,"status")
                    when (sensorStatusType) {
                        "status_performance" -> this.sensorStatusPerformance = sensorStatus
                        "status_well_being" -> this.sensorStatusWellBeing = sensorStatus
                        "status_security" -> this.sensorStatusSecurity = sensorStatus
                        "co2" -> this.sensorStatusCo2 = sensorStatus
                        "humidity" -> this.sensorStatusHumidity = sensorStatus
                        "light" -> this.sensorStatusLight = sensorStatus
                        "temperature" -> this.sensorStatusTemperature = sensorStatus
                        "consumption" -> this.sensorStatusConsumption = sensorStatus
                        "energy" -> this.sensorStatusEnergy = sensorStatus
                        "energy_detail" -> this.sensorStatusEnergyDetail = sensorStatus
                        "water" -> this.sensorStatusWater = sensorStatus
                        "gas" -> this.sensorStatusGas = sensorStatus
                        "door" -> this.sensorStatusDoor = sensorStatus
                        "elevator" -> this.sensorStatusElevator = sensorStatus
                        "waterDetected" -> this.sensorStatusWaterDetected = sensorStatus
                    }
                }
            }
            // relationship
            if (jsonRelationships != null) {
                // Each relationship key gets a label that is stored as folderName on its
                // references; "sensors" is labelled "sensor", and "subfolders" feeds
                // sugFoldersFolderData. A missing relationship yields null for its field.
                this.officehoursFolderData = getFolderData(getJSONObject(jsonRelationships,"office_hours"), this.id, "office_hours")
                this.sensorsFolderData = getFolderData(getJSONObject(jsonRelationships,"sensors"), this.id, "sensor")
                this.emergencyEquipmentFolderData = getFolderData(getJSONObject(jsonRelationships,"emergency_equipment"), this.id, "emergency_equipment")
                this.emergencyContactsFolderData = getFolderData(getJSONObject(jsonRelationships,"emergency_contacts"), this.id, "emergency_contacts")
                this.coachesFolderData = getFolderData(getJSONObject(jsonRelationships,"coaches"), this.id, "coaches")
                this.newsFolderData = getFolderData(getJSONObject(jsonRelationships,"news"), this.id, "news")
                this.sugFoldersFolderData = getFolderData(getJSONObject(jsonRelationships,"subfolders"), this.id, "subfolders")
                this.exceptionFolderData = getFolderData(getJSONObject(jsonRelationships,"exception"), this.id, "exception")
            }
        }
        return folder
    }

    override fun parserJSONContentSingData(jsonObject: JSONObject) {
        // Reads a single folder from a "data" object; oneData stays null when that object is
        // absent.
        oneData = null
        // get folder data array
        getJSONObject(jsonObject,"data")?.let { jsonFolderObject ->
            val jsonAttribute = getJSONObject(jsonFolderObject,"attributes")
            val sensorGroupStatusArray = getJSONArray(jsonAttribute,"sensor_group_status")
            val jsonRelationships = getJSONObject(jsonFolderObject,"relationships")
            oneData = getFolder(jsonFolderObject, jsonAttribute, sensorGroupStatusArray, jsonRelationships)
        }
    }

    /**
     * Returns null for a missing relationship object, a "data" array that is empty, or a single
     * reference with an empty id. When the array is empty, the array branch's let returns Unit, so
     * the elvis fallback runs only when getJSONArray returns null.
     */
    private fun getFolderData(jsonObject: JSONObject?, folderId: String, folderName: String): List<FolderData>? {
        if (jsonObject != null) {
            getJSONArray(jsonObject,"data")?.let { jsonFolderArray ->
                if (jsonFolderArray.length() > 0) {
                    val result = LinkedList<FolderData>()
                    // Each array element becomes one FolderData, in array order, and all of them
                    // share the parent folder id and label.
                    for (i in 0 until jsonFolderArray.length()) {
                        jsonFolderArray.getJSONObject(i).let { jsonReference ->
                            FolderData(
                                folderId = folderId,
                                id = getString(jsonReference,"id"),
                                type = getString(jsonReference,"type"),
                                folderName = folderName
                            ).let(result::add)
                        }
                    }
                    return result
                }
            } ?: getJSONObject(jsonObject, "data")?.let { jsonReferenceObject ->
                val id = getString(jsonReferenceObject,"id")
                if (id.isNotEmpty()) {
                    val result = LinkedList<FolderData>()
                    FolderData(
                        folderId = folderId,
                        id = id,
                        type = getString(jsonReferenceObject,"type"),
                        folderName = folderName
                    ).let(result::add)
                    return result
                }
            }
        }
        return null
    }

    /**
     * Does nothing with array content; only the object forms above are parsed.
     */
    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
