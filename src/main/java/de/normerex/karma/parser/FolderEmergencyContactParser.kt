/*
 * Builds the emergency contacts of one folder from the "data" array of a JSON response and stores
 * them in data. The caller sets folderId first; every contact is stamped with it, and parsing is
 * skipped when it is null or empty.
 */
package de.normerex.karma.parser

import android.text.TextUtils
import de.normerex.karma.models.FolderEmergencyContact
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

class FolderEmergencyContactParser : BaseParser<FolderEmergencyContact>() {

    var folderId: String? = null

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        // TextUtils.isEmpty is true for both null and "", which is what lets folderId be asserted
        // non-null further down.
        if (TextUtils.isEmpty(folderId)) {
            return
        }

        getJSONArray(jsonObject,"data")?.let { jsonEmergencyContacts ->
            data = LinkedList<FolderEmergencyContact>()
            for (i in 0 until jsonEmergencyContacts.length()) {
                val jsonEmergencyContact = jsonEmergencyContacts.getJSONObject(i)
                val jsonAttribute = getJSONObject(jsonEmergencyContact,"attributes")
                FolderEmergencyContact().apply {
                    this.id = getString(jsonEmergencyContact,"id")
                    // Unlike the id, the type is read from attributes, not from the entry itself.
                    this.type = getString(jsonAttribute,"type")
                    this.folderId = this@FolderEmergencyContactParser.folderId!!
                    this.name = getString(jsonAttribute,"name")

                    this.imageUrl = getString(jsonAttribute,"image_url")
                    // The JSON keys "phone" and "mobile" fill phoneOffice and phoneMobile.
                    this.phoneOffice = getString(jsonAttribute,"phone")
                    this.phoneMobile = getString(jsonAttribute,"mobile")
                    this.role = getString(jsonAttribute,"role_text")
                    this.street = getString(jsonAttribute,"street")
                    this.zip = getString(jsonAttribute,"zip")
                    this.city = getString(jsonAttribute,"city")
                    this.country = getString(jsonAttribute,"country")
                    this.lat = getFloat(jsonAttribute,"lat")
                    this.lng = getFloat(jsonAttribute,"lng")
                    (data as LinkedList<FolderEmergencyContact>).add(this)
                }
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
