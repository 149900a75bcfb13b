/*
 * Holds a clinic's name, position, phone and address, filled either from a FolderEmergencyContact
 * or from a JSON object, and offers it as an EmergencyItem. Both constructors end by joining
 * street, zip and city into the two-line clinicAddress.
 */
package de.normerex.karma.models

import org.json.JSONException
import org.json.JSONObject

class Clinic : EmergencyItem{

    var clinicName:String? = ""
    var clinicLat:Double? = 0.0
    var clinicLng:Double? = 0.0
    var clinicPhone:String? = ""
    var clinicStreet:String? = ""
    var clinicZip:String? = ""
    var clinicCity:String? = ""
    var clinicAddress:String = ""
    var distance: String? = null

    constructor(contact: FolderEmergencyContact){
        clinicName = contact.name
        // A contact without coordinates leaves lat or lng null here, while the JSON constructor
        // keeps the 0.0 defaults for missing keys.
        clinicLat = contact.lat?.toDouble()
        clinicLng = contact.lng?.toDouble()
        clinicPhone = contact.phoneOffice
        clinicStreet = contact.street
        clinicZip = contact.zip
        clinicCity = contact.city
        clinicAddress = "$clinicStreet\n$clinicZip $clinicCity"
        distance = contact.distanceString
    }

    @Throws(JSONException::class)
    constructor(data: JSONObject){
        // Each key is read only when it is present and not JSON null, so otherwise the defaults
        // stay. A present value of the wrong type makes the getter throw JSONException.
        if (!data.isNull("clinic")){
            clinicName = data.getString("clinic")
        }
        if (!data.isNull("clinic_lat")){
            clinicLat = data.getDouble("clinic_lat")
        }
        if (!data.isNull("clinic_lng")){
            clinicLng = data.getDouble("clinic_lng")
        }
        if (!data.isNull("clinic_phone")){
            clinicPhone = data.getString("clinic_phone")
        }
        if (!data.isNull("clinic_street")){
            clinicStreet = data.getString("clinic_street")
        }
        if (!data.isNull("clinic_zip")){
            clinicZip = data.getString("clinic_zip")
        }
        if (!data.isNull("clinicCity")){
            clinicCity = data.getString("clinicCity")
        }
        // distance stays null on this path.
        clinicAddress = "$clinicStreet\n$clinicZip $clinicCity"
    }
}
