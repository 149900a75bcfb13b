/*
 * Runs one blocking HTTP request through HttpURLConnection and packs the outcome into a
 * ResponseData; Android forbids such network calls on the main thread. queryUrlConnection opens
 * the connection and sets timeouts, an optional bearer header and the method. It then writes an
 * optional JSON body, connects and reads the status. Only on 200 does it read the body with
 * streamToString and parse it as a JSON object. Each failing step stores one of the companion's
 * local error codes and returns early, and the connection is disconnected on every path once it
 * has been opened. The companion also holds format strings for the endpoint URLs.
 */
package de.normerex.karma.api

import android.text.TextUtils
import de.normerex.karma.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL

open class BaseCommunicator {

    private val TAG = BaseCommunicator::class.java.name

    /**
     * Returns a ResponseData whose responseCode is either the HTTP status or one of the codes 1001
     * to 1005. jsonObject is set only for a 200 reply with a non-empty body that parses as an
     * object. The method string must be one HttpURLConnection accepts, such as POST or GET.
     */
    fun queryUrlConnection(
        url: String,
        json: String?,
        token: String?,
        @HttpMethod method: String
    ): ResponseData {
        Log.d(TAG, "** API Query (1) network = url = $url")
        // The token is masked as "***" so it never reaches the log.
        Log.d(TAG, "** API Query (1_2) network = token = ${if (token != null) "***" else null}")
        val response = ResponseData()
        var con: HttpURLConnection?
        //Base Init
        try {
            // openConnection does not contact the server yet, so only a malformed URL or an
            // unsupported protocol lands here; MalformedURLException is an IOException.
            con = URL(url).openConnection() as HttpURLConnection
        } catch (e: IOException) {
            Log.e(TAG, "***** API Query Error (1)", e)
            response.responseCode = ERROR_SET_URL_CONNECTION
            return response
        }

        //Set Up Connection
        try {
            // Both connect and read wait at most 5000 ms, so a silent server fails instead of
            // hanging the calling thread.
            con?.connectTimeout = TIMEOUT_MILLIS
            con?.readTimeout = TIMEOUT_MILLIS
            if (token != null) {
                // Produces "Bearer " followed by the token.
                val authHeader = String.format(BEARER, token)
                con?.setRequestProperty(AUTHORIZATION, authHeader)
            }
            try {
                // Must come before the body is written, because opening the output stream connects
                // and request settings can no longer change after that.
                con?.requestMethod = method
            } catch (e: ProtocolException) {
                Log.e(TAG, "***** API Query Error (2)", e)
                response.responseCode = ERROR_PROTOCOL_EXCEPTION
                return response
            }

            if (json != null) {
                con?.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_JSON)
                con?.doOutput = true
                try {
                    // Opening the output stream starts the connection, which is why the header and
                    // method above are already set; the body is encoded as UTF-8.
                    val os = con?.outputStream
                    val writer = BufferedWriter(OutputStreamWriter(os, UTF_8))
                    writer.write(json)
                    writer.flush()
                    writer.close()
                    os?.close()
                } catch (e: IOException) {
                    Log.e(TAG, "***** API Query Error (2_1)", e)
                    response.responseCode = ERROR_OPEN_CONNECTION
                    return response
                }

            } else {
                // Without a body the form content type is declared and doOutput stays off, so no
                // output stream is opened.
                con?.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_VALUE)
                con?.doOutput = false
            }
            try {
                // Does nothing further if writing the body already connected; a failure here maps
                // to the same 1003 code as a failed body write.
                con?.connect()
            } catch (e: IOException) {
                Log.e(TAG, "***** API Query Error (3)", e)
                response.responseCode = ERROR_OPEN_CONNECTION
                return response
            }
            try {
                // Reading the status sends the request and waits for the reply, so handshake and
                // read-timeout failures surface here. Any exception is recorded as 1005, and
                // because that is not 200, no body is read.
                response.responseCode = con?.responseCode ?: ERROR_HTTP_URL_CONNECTION
            } catch (e: Exception) {
                Log.e(TAG, "***** API Query Error (3_1)", e)
                response.responseCode = ERROR_SSL_EXCEPTION
            }


            var stringJson: String? = null
            // Non-200 replies leave the body unread and stringJson null, so their jsonObject stays
            // null.
            if (response.responseCode == GOOD_REST_QUERY) {
                try {
                    stringJson = streamToString(con?.inputStream)

                } catch (e: IOException) {
                    Log.e(TAG, "***** API Query Error (4)", e)
                    // 1004 replaces 200, and stringJson stays null, so no parsing follows.
                    response.responseCode = ERROR_INPUT_STREAM
                }

            }  //200
            //Json processors or Any
            Log.d(TAG, "***** API Query (5) end json = $stringJson")
            // Parsing is skipped for null or empty text. A body that is not a JSON object, such as
            // an array, only prints a stack trace and leaves jsonObject null while the code stays
            // 200.
            if (!TextUtils.isEmpty(stringJson)) {
                try {
                    response.jsonObject = JSONObject(stringJson!!)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

        } finally {
            // Releases the connection on every exit from this block, the early returns included.
            con!!.disconnect()
        }

        return response
    }

    // Reads the whole stream
    @Throws(IOException::class)
    fun streamToString(iS: InputStream?): String {
        // A null stream and an empty stream both give "". A body spread over several lines is read
        // with all its lines.
        if (iS == null) return ""
        BufferedReader(InputStreamReader(iS)).use { bufferedReader -> return bufferedReader.readText() }
    }

    companion object {

        const val API_SEND_PUSH_TOKEN = "https://push.karma-api.de/user-device"
        const val API_USER_PROFILE = "https://app.karma-api.de/user"
        /**
         * Paged lists: String.format fills the first %s with the page and the second with the
         * limit.
         */
        const val API_FOLDERS = "https://app.karma-api.de/folders?page=%s&limit=%s"
        const val API_SENSORS = "https://app.karma-api.de/sensors?page=%s&limit=%s"
        const val API_MESSAGES = "https://app.karma-api.de/messages?page=%s&limit=%s"
        const val API_MESSAGES_BY_ID = "https://app.karma-api.de/messages/%s"
        const val API_NEWS = "https://app.karma-api.de/news?page=%s&limit=%s"
        const val API_NEWS_COACH = "https://app.karma-api.de/news/%s?include=coach"
        /**
         * The first %s is the folder id, followed by page and limit.
         */
        const val API_FOLDER_SENSORS =
            "https://app.karma-api.de/folders/%s/sensors?page=%s&limit=%s"
        const val API_FOLDER_ALL_SENSORS = "https://app.karma-api.de/folders/%s/sensors"
        const val API_FOLDER_COACHES = "https://app.karma-api.de/folders/%s/coaches"
        const val API_FOLDER_BY_ID = "https://app.karma-api.de/folders/%s"
        const val API_FOLDER_NEWS = "https://app.karma-api.de/folders/%s/news"
        const val API_FOLDER_EMERGENCY_CONTACTS =
            "https://app.karma-api.de/folders/%s/emergency-contacts"
        const val API_FOLDER_EMERGENCY_EQUIPMENT =
            "https://app.karma-api.de/folders/%s/emergency-equipment"
        const val API_FOLDER_OFFICEHOURS = "https://app.karma-api.de/folders/%s/officehours"
        const val API_SENSOR_BY_ID = "https://app.karma-api.de/sensors/%s"
        const val API_SENSOR_HISTORY = "https://app.karma-api.de/sensors/%s/history"
        /**
         * The first %s is the sensor id and the second is the period value.
         */
        const val API_CONSUMPTION = "https://app.karma-api.de/sensors/%s/consumption?period=%s"

        /**
         * Local failure codes lie above every three-digit HTTP status, so callers can tell them
         * apart from server replies; 1000 is also ResponseData's default.
         */
        const val ERROR_HTTP_URL_CONNECTION = 1000
        const val ERROR_SET_URL_CONNECTION = 1001
        const val ERROR_PROTOCOL_EXCEPTION = 1002
        const val ERROR_OPEN_CONNECTION = 1003
        const val ERROR_INPUT_STREAM = 1004
        const val ERROR_SSL_EXCEPTION = 1005

        //CONNECTIONS
        private const val TIMEOUT_MILLIS = 5000
        /**
         * Only this status makes queryUrlConnection read and parse the body.
         */
        const val GOOD_REST_QUERY = 200
        private const val UTF_8 = "UTF-8"
        private const val DOMEN = "https://app.karma-api.de/"
        private const val AUTHORIZATION = "Authorization"
        private const val BEARER = "Bearer %s"

        const val POST = "POST"
        const val GET = "GET"
        private const val CONTENT_TYPE = "Content-Type"
        private const val CONTENT_TYPE_JSON = "application/json"
        private const val CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded"

        /**
         * Source retention means these markers are not kept in the compiled class and enforce
         * nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ApiErrorCode

        @Retention(AnnotationRetention.SOURCE)
        annotation class HttpMethod
    }
}
