package de.normerex.karma.parser

import de.normerex.karma.models.UserProfile
import org.json.JSONArray
import org.json.JSONObject

class UserProfileParser : BaseParser<UserProfile>() {

    /**
     * The single profile goes into oneData. It is reset first, so a missing "data" object yields
     * null.
     */
    override fun parserJSONContent(jsonObject: JSONObject) {
        oneData = null
        val dataObject = getJSONObject(jsonObject, "data") ?: return

        // The attributes and links objects may be null. Both are passed to the getters regardless.
        val attroibutteObject = getJSONObject(dataObject, "attributes")
        val linksJsonObject = getJSONObject(dataObject, "links")

        val profile = UserProfile()
        // The response "id" is kept as apiId.
        profile.apiId = getString(dataObject, "id")
        profile.type = getString(dataObject, "type")
        profile.linkSelf = getString(linksJsonObject, "self")
        profile.linkRelated = getString(linksJsonObject, "related")
        profile.firstName = getString(attroibutteObject, "first_name")
        profile.lastName = getString(attroibutteObject, "last_name")
        profile.phoneOffice = getString(attroibutteObject, "phone_office")
        profile.phoneMobile = getString(attroibutteObject, "phone_mobile")
        profile.imageUrl = getString(attroibutteObject, "image_url")
        profile.email = getString(attroibutteObject, "email")
        profile.emailContact = getString(attroibutteObject, "email_contact")
        profile.homepage = getString(attroibutteObject, "homepage")
        profile.street = getString(attroibutteObject, "street")
        profile.zip = getString(attroibutteObject, "zip")
        profile.city = getString(attroibutteObject, "city")
        profile.country = getString(attroibutteObject, "country")
        profile.fax = getString(attroibutteObject, "fax")
        // Read with getIntOrNull, so roleId may be null, while NewsCoachParser uses getInt for the
        // same key.
        profile.roleId = getIntOrNull(attroibutteObject, "role_id")
        // Assigned only after every field is read, so oneData never holds a partly filled profile.
        oneData = profile
    }

    override fun parserJSONArrayContent(jsonArray: JSONArray) {
    }

}
