/*
 * Collects the coaches listed in a response's "included" array into a list of Coachv2. Each entry
 * supplies its id and type, and its "attributes" object supplies contact, address and role fields.
 */
package de.normerex.karma.parser

import de.normerex.karma.models.Coachv2
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class NewsCoachParser : BaseParser<Coachv2>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        data = null
        // Unlike the other list parsers there is no length check, so an empty "included" array
        // yields an empty list and only a missing one leaves data null.
        val includeArray = getJSONArray(jsonObject, "included") ?: return
        data = LinkedList()
        // For an array of 3 entries the range is 0..2; for 0 entries it is 0..-1 and the loop body
        // never runs.
        for (i in 0..includeArray.length() - 1) {
            val coachJsonObject = includeArray.getJSONObject(i)
            val jsonAttribute = getJSONObject(coachJsonObject, "attributes")
            val coach2 = Coachv2()
            coach2.id = getString(coachJsonObject, "id")
            coach2.type = getString(coachJsonObject, "type")
            coach2.firstName = getString(jsonAttribute, "first_name")
            coach2.lastName = getString(jsonAttribute, "last_name")
            coach2.phoneOffice = getString(jsonAttribute, "phone_office")
            coach2.phoneMobile = getString(jsonAttribute, "phone_mobile")
            coach2.imageUrl = getString(jsonAttribute, "image_url")
            coach2.email = getString(jsonAttribute, "email")
            coach2.emailContact = getString(jsonAttribute, "email_contact")
            coach2.homepage = getString(jsonAttribute, "homepage")
            coach2.street = getString(jsonAttribute, "street")
            coach2.zip = getString(jsonAttribute, "zip")
            coach2.city = getString(jsonAttribute, "city")
            coach2.country = getString(jsonAttribute, "country")
            coach2.fax = getString(jsonAttribute, "fax")
            // role_id goes through getInt here, whereas UserProfileParser reads the same key with
            // getIntOrNull.
            coach2.roleId = getInt(jsonAttribute, "role_id")
            (data as LinkedList<Coachv2>).add(coach2)
        }
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }

}
