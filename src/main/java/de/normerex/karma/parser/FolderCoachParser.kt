/*
 * Reads a JSON response whose "data" array lists coaches and builds one Coachv2 per entry, in
 * array order, into the data list. The id and type come from each entry itself, while the contact,
 * address and role fields come from its "attributes" object.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.Coachv2
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList

class FolderCoachParser : BaseParser<Coachv2>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // Cleared first, so a response without a "data" array leaves data null instead of holding
        // the previous result.
        data = null
        getJSONArray(jsonObject,"data")?.let { jsonCoachs ->
            data = LinkedList<Coachv2>()
            for (i in 0 until jsonCoachs.length()) {
                val jsonCoach = jsonCoachs.getJSONObject(i)
                // May be null when an entry has no attributes; it is still passed to every
                // getString and getInt call below.
                val jsonAttribute = getJSONObject(jsonCoach,"attributes")
                Coachv2().apply {
                    this.id = getString(jsonCoach,"id")
                    this.type = getString(jsonCoach,"type")
                    this.firstName = getString(jsonAttribute,"first_name")
                    this.lastName = getString(jsonAttribute,"last_name")
                    this.phoneOffice = getString(jsonAttribute,"phone_office")
                    this.phoneMobile = getString(jsonAttribute,"phone_mobile")
                    this.imageUrl = getString(jsonAttribute,"image_url")
                    this.email = getString(jsonAttribute,"email")
                    this.emailContact = getString(jsonAttribute,"email_contact")
                    this.homepage = getString(jsonAttribute,"homepage")
                    this.street = getString(jsonAttribute,"street")
                    this.zip = getString(jsonAttribute,"zip")
                    this.city = getString(jsonAttribute,"city")
                    this.country = getString(jsonAttribute,"country")
                    this.fax = getString(jsonAttribute,"fax")
                    this.roleId = getInt(jsonAttribute,"role_id")
                    (data as LinkedList<Coachv2>).add(this)
                }
            }
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }
}
