/*
 * Reads one user profile from the response's "data" object into oneData. Id and type come from the
 * record, the self and related links from "links", and personal and address fields from
 * "attributes".
 */
package de.normerex.karma.parser

import de.normerex.karma.models.UserProfile
import org.json.JSONArray
import org.json.JSONObject

class UserProfileParser : BaseParser<UserProfile>() {

    override fun parserJSONContent(jsonObject: JSONObject) {
        // oneData is cleared first and only assigned at the end, so a response without "data"
        // leaves it null.
        oneData = null
        val dataObject = getJSONObject(jsonObject, "data") ?: return

        // Neither attributes nor links has to be present; both nullable objects are passed
        // straight to getString.
        val attributesObject = getJSONObject(dataObject, "attributes")
        val linksJsonObject = getJSONObject(dataObject, "links")

        val profile = UserProfile()
        profile.apiId = getString(dataObject, "id")
        profile.type = getString(dataObject, "type")
        profile.linkSelf = getString(linksJsonObject, "self")
        profile.linkRelated = getString(linksJsonObject, "related")
        profile.firstName = getString(attributesObject, "first_name")
        profile.lastName = getString(attributesObject, "last_name")
        profile.phoneOffice = getString(attributesObject, "phone_office")
        profile.phoneMobile = getString(attributesObject, "phone_mobile")
        profile.imageUrl = getString(attributesObject, "image_url")
        profile.email = getString(attributesObject, "email")
        profile.emailContact = getString(attributesObject, "email_contact")
        profile.homepage = getString(attributesObject, "homepage")
        profile.street = getString(attributesObject, "street")
        profile.zip = getString(attributesObject, "zip")
        profile.city = getString(attributesObject, "city")
        profile.country = getString(attributesObject, "country")
        profile.fax = getString(attributesObject, "fax")
        // Read with getIntOrNull, whereas NewsCoachParser uses getInt for the same key.
        profile.roleId = getIntOrNull(attributesObject, "role_id")
        oneData = profile
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }

}
