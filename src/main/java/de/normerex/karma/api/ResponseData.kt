/*
 * Holds one request's outcome: a status or local error code, 1000 by default, plus parsed JSON;
 * isEmpty means neither JSON field is set.
 */
package de.normerex.karma.api

import org.json.JSONArray
import org.json.JSONObject

class ResponseData {
    var responseCode = BaseCommunicator.ERROR_HTTP_URL_CONNECTION
    var jsonObject: JSONObject? = null
    var jsonArray: JSONArray? = null

    val isEmpty: Boolean
        get() = jsonObject == null && jsonArray == null

    override fun toString(): String {
        // An empty object falls through, so a code of 1003 with no JSON prints "1003 null".
        return if (jsonObject != null && jsonObject!!.length() > 0) {
            jsonObject!!.toString()
        } else if (jsonArray != null) {
            jsonArray!!.toString()
        } else {
            "" + responseCode + " null"
        }
    }
}
