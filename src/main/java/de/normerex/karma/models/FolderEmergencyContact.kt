/*
 * Holds one emergency contact for a folder, whose type string decides how Emergencyv2 shows it.
 * The contentValues getter maps its fields onto stored column names, and distanceString turns its
 * coordinates into display text.
 */
package de.normerex.karma.models

import android.content.ContentValues
import de.normerex.karma.util.Utilit

class FolderEmergencyContact : Entry() {
    var type = ""
    var id = ""
    var folderId = ""
    var name = ""
    var phoneOffice = ""
    var phoneMobile = ""
    var imageUrl = ""
    var role = ""
    var street = ""
    var zip = ""
    var city = ""
    var country = ""
    var lat: Float? = null
    var lng: Float? = null

    /**
     * Built fresh on each read. Several column names differ from the field names: folderId goes to
     * parentId, phoneOffice to phone, and role to role_text. Null lat or lng is stored as null,
     * and need_delete is always written false.
     */
    override val contentValues: ContentValues get() {
        val values = ContentValues()
        values.put("_id", id)
        values.put("type", type)
        values.put("parentId", folderId)
        values.put("name", name)
        values.put("imageUrl", imageUrl)
        values.put("phone", phoneOffice)
        values.put("mobile", phoneMobile)
        values.put("role_text", role)
        values.put("street", street)
        values.put("zip_code", zip)
        values.put("city", city)
        values.put("country", country)
        values.put("lat", lat)
        values.put("lng", lng)
        values.put("need_delete", false)
        return values
    }

    override fun toString(): String {
        return " type = " + type + " id = " + id + "  folderId = " + folderId + "  name = " + name + " phoneOffice = " + phoneOffice + " phoneMobile = " + phoneMobile + " imageUrl = " + imageUrl + " role = " + role + "  street = " + street + " zip = " + zip + " city = " + city + " country = " + country + " lat = " + lat + " lng = " + lng
    }

    /**
     * Recomputed on every read, passing null through when a coordinate is unset.
     */
    val distanceString: String
        get() = Utilit.getDistance(lat?.toDouble(), lng?.toDouble())
}
