/*
 * Builds a doctor's name, phone, coordinates and address either from a FolderEmergencyContact or
 * from a JSON object, and joins street, zip and city into one address string.
 */
package de.normerex.karma.models

import org.json.JSONException
import org.json.JSONObject

class Doctor : EmergencyItem {

    /**
     * Both start at 0.0; only the contact constructor sets them to null, when the contact has no
     * coordinates.
     */
    var doctorLat: Double? = 0.0
    var doctorLng: Double? = 0.0
    var doctorName: String? = null
    var doctorPhone: String? = null
    var doctorStreet: String? = null
    var doctorZip: String? = null
    var doctorCity: String? = null
    var doctorAddress = ""
    var distance: String? = null

    constructor(contact: FolderEmergencyContact) : super() {
        doctorName = contact.name
        doctorLat = if (contact.lat == null) null else contact.lat?.toDouble()
        doctorLng = if (contact.lng == null) null else contact.lng?.toDouble()
        doctorPhone = contact.phoneOffice
        doctorStreet = contact.street
        doctorZip = contact.zip
        doctorCity = contact.city
        // Kotlin writes a null part as the text null, so a null street with zip 12345 and city Ulm
        // gives null, a line break, then 12345 Ulm.
        doctorAddress = doctorStreet + "\n" + doctorZip+ " " +doctorCity
        distance = contact.distanceString
    }

    @Throws(JSONException::class)
    constructor(data: JSONObject) : super() {
        // isNull is true for a missing key or a JSON null, so absent fields keep their defaults;
        // distance is never set on this path.
        if (!data.isNull("doctor")) {
            doctorName = data.getString("doctor")
        }
        if (!data.isNull("doctor_lat")) {
            // getDouble throws JSONException if the value cannot be read as a number.
            doctorLat = data.getDouble("doctor_lat")
        }
        if (!data.isNull("doctor_lng")) {
            doctorLng = data.getDouble("doctor_lng")
        }
        if (!data.isNull("doctor_phone")) {
            doctorPhone = data.getString("doctor_phone")
        }
        if (!data.isNull("doctor_street")) {
            doctorStreet = data.getString("doctor_street")
        }
        if (!data.isNull("doctor_zip")) {
            doctorZip = data.getString("doctor_zip")
        }
        if (!data.isNull("doctor_city")) {
            doctorCity = data.getString("doctor_city")
        }
        doctorAddress = doctorStreet + "\n" + doctorZip+ " " +doctorCity
    }
}
