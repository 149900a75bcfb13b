/*
 * Reads a weather record from a JSONObject once, in the constructor, and copies each field it
 * finds into a mutable property. Keys that are missing or hold JSON null leave their default in
 * place.
 */
package de.normerex.karma.models

import org.json.JSONObject

class Weather(val data: JSONObject) {
    var icon: String? = null
    var iconOriginal: String? = null
    var lat: String? = null
    var lng: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    /**
     * temperature and time default to 0 rather than null, so a missing value can't be told apart
     * from a real zero.
     */
    var temperature: Int? = 0
    var text: String? = null
    var time: Int? = 0

    /**
     * isNull is true both for an absent key and for JSON null. getString also turns numbers into
     * text, so numeric lat and lng end up as strings. getInt throws JSONException when a value
     * can't be read as an int.
     */
    init {
        if (!data.isNull("icon")) {
            icon = data.getString("icon")
        }
        if (!data.isNull("icon_original")) {
            iconOriginal = data.getString("icon_original")
        }
        if (!data.isNull("lat")) {
            lat = data.getString("lat")
        }
        if (!data.isNull("lng")) {
            lng = data.getString("lng")
        }
        if (!data.isNull("sunrise")) {
            sunrise = data.getString("sunrise")
        }
        if (!data.isNull("sunset")) {
            sunset = data.getString("sunset")
        }
        if (!data.isNull("temperature")) {
            temperature = data.getInt("temperature")
        }
        if (!data.isNull("text")) {
            text = data.getString("text")
        }
        if (!data.isNull("time")) {
            time = data.getInt("time")
        }
    }
}
