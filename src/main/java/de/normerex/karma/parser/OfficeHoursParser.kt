/*
 * Reads a single office-hours record and produces one OfficeHoursv2 for each weekday entry found.
 * Every entry is tagged with the caller-set folderId and the record's shared id.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.OfficeHoursv2
import de.normerex.karma.util.Constant
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class OfficeHoursParser : BaseParser<OfficeHoursv2>() {

    /**
     * Must be set before parsing; while it is null, parserJSONContent returns with data null.
     */
    var folderId: String? = null

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        if (folderId == null) {
            return
        }
        val dataObject = getJSONObject(jsonObject, "data") ?: return
        val attributesObject = getJSONObject(dataObject, "attributes")
                ?: return
        val id = getString(dataObject, "id")
        // The list is created only after both "data" and its attributes are found, so a missing
        // object still leaves data null.
        data = LinkedList()
        // attributes are keyed by day of week, "1" to "7"
        for (day in Constant.MONDAY..Constant.SUNDAY) {
            val officeHoursObject = getJSONObject(attributesObject, day.toString())
            // Days absent from attributes are skipped, so a record holding only keys "1" to "5"
            // gives a list of five entries.
            if (officeHoursObject != null) {
                val officeHoursv2 = OfficeHoursv2()
                officeHoursv2.folderId = folderId!!
                officeHoursv2.id = id
                officeHoursv2.startTime = getString(officeHoursObject, "starttime")
                officeHoursv2.endTime = getString(officeHoursObject, "endtime")
                officeHoursv2.isClosed = getBoolean(officeHoursObject, "closed")
                officeHoursv2.dayOfWeek = day
                (data as LinkedList<OfficeHoursv2>).add(officeHoursv2)
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
