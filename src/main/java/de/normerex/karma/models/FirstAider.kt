/*
 * Holds a first aider's name, phones and role, built from JSON or a stored contact.
 */
package de.normerex.karma.models

import org.json.JSONException
import org.json.JSONObject

class FirstAider {
    var firstAiderName: String? = null
    var firstAiderMobile: String? = null
    var firstAiderPhone: String? = null
    var firstAiderRole: String? = null
    var distance: String? = null

    /**
     * A key that is missing or JSON null leaves its field null instead of throwing.
     */
    @Throws(JSONException::class)
    constructor(data: JSONObject) {
        if (!data.isNull("first_aider")) {
            firstAiderName = data.getString("first_aider")
        }
        if (!data.isNull("first_aider_mobile")) {
            firstAiderMobile = data.getString("first_aider_mobile")
        }
        if (!data.isNull("first_aider_phone")) {
            firstAiderPhone = data.getString("first_aider_phone")
        }
        if (!data.isNull("first_aider_role")) {
            firstAiderRole = data.getString("first_aider_role")
        }
    }

    /**
     * The distance is only set here; it is worked out once from the contact's coordinates at
     * construction, so later coordinate changes are not reflected.
     */
    constructor(contact: FolderEmergencyContact) {
        firstAiderName   = contact.name
        firstAiderMobile = contact.phoneMobile
        firstAiderPhone  = contact.phoneOffice
        firstAiderRole   = contact.role
        distance         = contact.distanceString
    }

}
