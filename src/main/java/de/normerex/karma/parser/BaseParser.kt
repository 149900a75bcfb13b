/*
 * Gives every JSON parser a common entry path and a set of lenient field readers for REST
 * responses. A caller passes a ResponseData to parserJSON, parserArrayJSON or
 * parserJSONContentSingData; each checks that the response exists and that its code equals
 * BaseCommunicator.GOOD_REST_QUERY, then hands the JSON object or array to the matching method a
 * subclass overrides. getModel and getSingleData return whatever ends up in data and oneData. The
 * get helpers read one key and do not throw on a missing key or a wrong type, returning a fixed
 * fallback instead, and getMetaResponse copies paging counts out of a meta object.
 */
package de.normerex.karma.parser

import android.content.ContentValues
import android.text.TextUtils
import de.normerex.karma.api.BaseCommunicator
import de.normerex.karma.api.ResponseData
import de.normerex.karma.models.Entry
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *  base class for all parsers implements parsing for all types of Jsons from the rest-api
 */
abstract class BaseParser<M : Entry> {

    // region Class Variables
    var totalResources: Int = 0
    /**
     * Together with totalResources, set by getMetaResponse; 0 before any meta object was read and
     * -1 when the meta object lacks the key.
     */
    var resourcesPerPage: Int = 0
    /**
     * List result returned by getModel; nothing in this class assigns it, so it stays null until a
     * subclass sets it.
     */
    var data: List<M>? = null
    var oneData: M? = null

    var contentValues: LinkedList<ContentValues>? = null
    // endregion

    @Throws(JSONException::class)
    abstract fun parserJSONContent(jsonObject: JSONObject)

    @Throws(JSONException::class)
    abstract fun parserJSONArrayContent(jsonArray: JSONArray)


    /**
     * A null response or any code other than GOOD_REST_QUERY counts as failure, so the three entry
     * methods return false without parsing.
     */
    private fun checkResponse(responseData: ResponseData?): Boolean {
        return responseData != null && responseData.responseCode == BaseCommunicator.GOOD_REST_QUERY
    }

    /**
     * Returns true once parserJSONContent has run, and false when the check fails or the response
     * carries no JSON object; a JSONException thrown by the subclass is not caught here and
     * reaches the caller.
     */
    fun parserJSON(responseData: ResponseData?): Boolean {

        if (checkResponse(responseData)) {
            if (responseData!!.jsonObject != null)
                parserJSONContent(responseData!!.jsonObject!!)
            else
                return false
            return true
        }
        return false
    }

    /**
     * Same flow as parserJSON, but for responses whose body is a JSON array.
     */
    @Throws(JSONException::class)
    fun parserArrayJSON(responseData: ResponseData?): Boolean {

        if (checkResponse(responseData)) {
            if (responseData!!.jsonArray != null)
                parserJSONArrayContent(responseData!!.jsonArray!!)
            else
                return false
            return true
        }
        return false
    }

    /**
     * Routes to the protected overload below; because its default body is empty, a subclass that
     * does not override it still gets true with oneData untouched.
     */
    fun parserJSONContentSingData(responseData: ResponseData?): Boolean {

        if (checkResponse(responseData)) {
            if (responseData!!.jsonObject != null)
                parserJSONContentSingData(responseData!!.jsonObject!!)
            else
                return false
            return true
        }
        return false
    }


    @Throws(JSONException::class)
    protected open fun parserJSONContentSingData(jsonObject: JSONObject) {}

    /**
     * A null object, a missing key or any exception while reading, such as a non-numeric string,
     * gives -1, the same as a stored value of -1.
     */
    protected fun getInt(json: JSONObject?, key: String): Int {
        if (json == null)
            return -1
        if (json.has(key)) {
            try {
                return json.getInt(key)
            } catch (e: Exception) {
            }

        }
        return -1
    }

    /**
     * Reads the value as a double and narrows it to Float, so 21.5 becomes 21.5f; a null object,
     * missing key or non-numeric value gives defaultValue.
     */
    protected fun getFloat(json: JSONObject?, key: String, defaultValue: Float): Float {

        if (json == null)
            return defaultValue
        if (json.has(key)) {
            try {
                return json.getDouble(key).toFloat()
            } catch (e: JSONException) {
            }

        }
        return defaultValue
    }

    protected fun getFloat(json: JSONObject?, key: String): Float {
        // Float.MIN_VALUE is the smallest positive Float, about 1.4e-45, not the most negative
        // one, so a missing key reads as a tiny positive number rather than a negative marker.
        val default = Float.MIN_VALUE
        return getFloat(json, key, default)
    }

    /**
     * Returns the stored string for a present key, and an empty string for a null object, a
     * missing key or a failed read.
     */
    fun getString(json: JSONObject?, key: String): String {
        if (json == null) return ""
        if (json.has(key)) {
            try {
                return json.getString(key)
            } catch (e: JSONException) {
            }

        }
        return ""
    }

    fun getStringOrEmpty(json: JSONObject?, key: String): String {
        if (json == null) return ""
        if (json.has(key)) {
            // explicit JSON null yields an empty string instead of "null"
            if (json.isNull(key)) return ""
            try {
                return json.getString(key)
            } catch (e: JSONException) {
            }

        }
        return ""
    }

    /**
     * Falls back to -1.0 for a null object, a missing key or a non-numeric value.
     */
    protected fun getDouble(json: JSONObject?, key: String): Double {
        if (json == null) return -1.0
        if (json.has(key)) {
            try {
                return json.getDouble(key)
            } catch (e: JSONException) {
            }

        }
        return -1.0
    }

    /**
     * Same fallback scheme as getInt but with -1L, and it catches only JSONException.
     */
    protected fun getLong(json: JSONObject?, key: String): Long {
        if (json == null) return -1L
        if (json.has(key)) {
            try {
                return json.getLong(key)
            } catch (e: JSONException) {
            }

        }
        return -1L
    }

    /**
     * defaultValue covers a null object, a missing key and a value that is not a boolean.
     */
    protected fun getBoolean(json: JSONObject?, key: String, defaultValue: Boolean): Boolean {
        if (json == null)
            return defaultValue
        if (json.has(key)) {
            try {
                return json.getBoolean(key)
            } catch (e: JSONException) {
            }

        }
        return defaultValue
    }

    protected fun getBoolean(json: JSONObject?, key: String): Boolean {
        return if (json == null) false else getBoolean(json, key, false)

    }

    /**
     * Returns the value only when it is non-empty; a missing key, a failed read or an empty string
     * all give an empty string.
     */
    protected fun getStringNonNull(json: JSONObject?, key: String): String {
        var string = ""
        if (json == null) return ""
        if (json.has(key)) {
            try {
                string = json.getString(key)
            } catch (e: JSONException) {
            }

            if (!TextUtils.isEmpty(string)) {
                return string
            }

        }
        return ""
    }

    /**
     * Parses a number stored as a string: "42" gives 42, while "4a" throws NumberFormatException,
     * prints its stack trace and gives 0. A missing key or null object also gives 0, unlike the -1
     * fallback of getInt.
     */
    protected fun getStringToInt(json: JSONObject?, key: String): Int {
        var id = 0
        try {
            if (json == null)
                return 0
            if (json.has(key)) {
                val idString: String = json.getString(key)
                try {
                    id = Integer.valueOf(idString)
                } catch (e: NumberFormatException) {
                    id = 0
                    e.printStackTrace()
                }

            }
        } catch (ignored: JSONException) {
        }

        return id
    }

    /**
     * Keeps absence apart from text: an explicit JSON null, a missing key or a null object all
     * yield null rather than an empty string.
     */
    protected fun getStringOrNull(json: JSONObject?, key: String): String? {
        if (json == null) return null
        if (json.has(key)) {
            try {
                return if (json.isNull(key)) null else json.getString(key)
            } catch (e: JSONException) {
            }

        }
        return null
    }

    /**
     * Nullable counterpart of getInt: JSON null, a missing key or a non-integer value give null
     * instead of -1.
     */
    protected fun getIntOrNull(json: JSONObject?, key: String): Int? {
        if (json == null) return null
        if (json.has(key)) {
            try {
                return if (json.isNull(key)) null else json.getInt(key)
            } catch (e: JSONException) {
            }

        }
        return null
    }

    /**
     * Null for a null object, a missing key or a value that is not an array.
     */
    protected fun getJSONArray(json: JSONObject?, key: String): JSONArray? {
        if (json == null) return null
        if (json.has(key)) {
            try {
                return json.getJSONArray(key)
            } catch (e: JSONException) {
            }

        }
        return null
    }

    /**
     * Takes a non-null object, unlike the other readers, and returns null when the key is absent
     * or its value is not an object.
     */
    protected fun getJSONObject(jsonObject: JSONObject, key: String): JSONObject? {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getJSONObject(key)
            } catch (e: JSONException) {
            }

        }
        return null
    }

    /**
     * Leaves both paging counts unchanged when json has no meta object; otherwise sets each one,
     * using -1 for a missing field.
     */
    fun getMetaResponse(json: JSONObject) {
        val meta_response = getJSONObject(json, BaseParser.META)
        if (meta_response != null) {
            this.resourcesPerPage = getInt(meta_response, BaseParser.RESOURCES_PER_PAGE)
            this.totalResources = getInt(meta_response, BaseParser.TOTAL_RESOURCES)
        }
    }

    /**
     * fetches the parsed data out of the parser
     * @return a List of Model-objects with the Data parsed out of the json
     */
    fun getModel(): List<M>? {
        return data
    }

    fun getSingleData(): M? {
        return oneData
    }

    /**
     * Reads by array index; an index out of range or a failed read gives an empty string.
     */
    protected fun getString(jsonArray: JSONArray, key: Int): String {
        try {
            return jsonArray.getString(key)
        } catch (e: JSONException) {
            return ""
        }

    }

    /**
     * Key names used in the REST JSON, shared so that subclasses and getMetaResponse read the same
     * spellings.
     */
    companion object {

        // region JSON-Static Variables

        const val RELATIONSHIPS = "relationships"
        const val TOTAL_RESOURCES = "total_resources"
        const val RESOURCES_PER_PAGE = "resources_per_page"
        const val COACHES = "coaches"
        const val DATA = "data"
        const val ID = "id"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val EMAIL = "email"
        const val MOBILE = "mobile"
        const val PHONE = "phone"
        const val PHONE_MOBILE = "phone_mobile"
        const val EMAIL_CONTACT = "email_contact"
        const val PHONE_OFFICE = "phone_office"
        const val FAX = "fax"
        const val STREET = "street"
        const val ZIP = "zip"
        const val CITY = "city"
        const val COUNTRY = "country"
        const val NAME = "name"
        const val NAME_SHORT = "name_short"
        const val HOMEPAGE = "homepage"
        const val IMG = "img"
        const val ATTRIBUTES = "attributes"
        const val LNG = "lng"
        const val LAT = "lat"
        const val ROLE_ID = "role_id"
        const val ROLE_TEXT = "role_text"
        const val PRIMARY_COACH = "primary_coach"
        const val IMAGE_URL = "image_url"


        const val META = "meta"


        const val ADDRESS = "address"
        const val TITLE = "title"
        const val OFFICE_HOURS = "office_hours"
        const val LOCATION = "location"

        const val RELATED = "related"


        const val ENDTIME = "endtime"
        const val CLOSED = "closed"
        const val INCLUDED = "included"
        const val FULL_CONTENT = "fullContent"


        const val NEWS = "news"
        const val CATEGORY = "category"
        const val HEADLINE = "headline"
        const val MESSAGE_ID = "message_id"
        const val TEXT = "text"
        const val TIMESTAMP = "timestamp"
        const val DATE = "date"


            const val SENSOR_ID = "sensor_id"
        const val SENSORS = "sensors"
        const val TYPE = "type"
        const val VALUE = "value"
        const val ALARM_MIN = "alarm_min"
        const val ALARM_MAX = "alarm_max"
        const val ALARM_MAX_LAW = "alarm_max_law"
        const val RANGE_MIN = "range_min"
        const val RANGE_MAX = "range_max"
        const val IGNORE_HOURS = "ignore_hours"
        const val SENSOR_GROUP_STATUS = "sensor_group_status"
        const val IDEAL_MIN = "ideal_min"
        const val IDEAL_MAX = "ideal_max"


        const val PARAM_ID = "param_id"
        const val SENSOR_TYPE = "sensor_type"
        const val TIME_SERIES = "time_series"
        const val MIN = "min"
        const val MAX = "max"
        const val SUM = "sum"
        const val AVG = "avg"


        const val STARTTIME = "starttime"
        const val THRESHOLD_MIN = "threshold_min"
        const val THRESHOLD_MAX = "threshold_max"

        const val STATUS = "status"


        const val FOLDERS = "folders"
        const val SUBFOLDERS = "subfolders"
        const val FOLDER_ID = "folder_id"


        const val VALUES = "values"
        const val TICK = "tick"
        const val DATE_INVOICING = "date_invoicing"
        const val TICK_BY = "tick_by"
        const val PRICE = "price"
        const val PRIOR_YEAR_CONSUMPTION_ABS = "prior_year_consumption_abs"
        const val PRIOR_YEAR_CONSUMPTION_PERCENTAGE = "prior_year_consumption_percentage"
        const val ATTRIBUTE = "attribute"


        const val ICON = "icon"

        const val GRAPH = "graph"
        const val EMERGENCY_CONTACTS = "emergency_contacts"
        const val EXCEPTION = "exception"
        const val LINKS = "links"
        const val SELF = "self"


        const val EMERGENCY_EQUIPMENT = "emergency_equipment"
        const val ESCALATOR_POSSIBLE = "escalator_possible"
        const val ELEVATOR_POSSIBLE = "elevator_possible"


        const val SOLL = "soll"

        // endregion
    }
}
