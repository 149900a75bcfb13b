/*
 * Builds REST endpoint URLs for folders, sensors, messages, news, the user profile and device
 * registration, and hands each URL to the inherited queryUrlConnection along with a body, the
 * stored id token and an HTTP method. The token is the only shared state. setIdToken must run
 * before requests that need it, clearIdToken drops it, and existToken reports whether one is held.
 * Every get method issues a GET with a null body. Only sendFirebaseToken posts a JSON body, and it
 * goes to the separate push domain.
 */
package de.normerex.karma.api

import android.text.TextUtils
import de.normerex.karma.karma.BuildConfig
import org.json.JSONException
import org.json.JSONObject

class ApiCommunicator : BaseCommunicator() {
    /**
     * Kept between calls and passed unchanged to every request; it is null until setIdToken runs
     * and null again after clearIdToken.
     */
    private var idToken: String? = null

    fun setIdToken(idToken: String?) {
        this.idToken = idToken
    }

    fun clearIdToken() {
        idToken = null
    }

    /**
     * Both numbers are formatted as decimal text, and startPos goes into the page parameter as
     * given. For example, getFolders(2, 20) requests folders?page=2&limit=20 under apiDomen.
     */
    fun getFolders(startPos: Int, maxRecords: Int): ResponseData {
        val url =
            String.format("${BuildConfig.apiDomen}folders?page=%s&limit=%s", startPos, maxRecords)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFoldersById(id: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s", id)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getSensors(startPos: Int, maxRecords: Int): ResponseData {
        val url =
            String.format("${BuildConfig.apiDomen}sensors?page=%s&limit=%s", startPos, maxRecords)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getSensorsById(id: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}sensors/%s", id)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getMessages(startPos: Int, maxRecords: Int): ResponseData {
        val url =
            String.format("${BuildConfig.apiDomen}messages?page=%s&limit=%s", startPos, maxRecords)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getMessagesById(id: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}messages/%s", id)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getNews(startPos: Int, maxRecords: Int): ResponseData {
        val url =
            String.format("${BuildConfig.apiDomen}news?page=%s&limit=%s", startPos, maxRecords)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getUserProfile(): ResponseData {
        val url = "${BuildConfig.apiDomen}user"
        return queryUrlConnection(url, null, idToken, "GET")
    }

    /**
     * This is the paged form of getFolderAllSensors: folderId fills the path, then page and limit
     * follow. For example, ("7", 1, 50) yields folders/7/sensors?page=1&limit=50.
     */
    fun getFolderSensors(folderId: String, startPos: Int, maxRecords: Int): ResponseData {
        val url = String.format(
            "${BuildConfig.apiDomen}folders/%s/sensors?page=%s&limit=%s", folderId,
            startPos, maxRecords
        )
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderAllSensors(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/sensors", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderOfficehours(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/officehours", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderCoaches(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/coaches", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderNews(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/news", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    /**
     * Fetches one news item and asks the server, through the include query parameter, to embed its
     * coach.
     */
    fun getNewsCoach(newsId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}news/%s?include=coach", newsId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderEmergencyContacts(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/emergency-contacts", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getFolderEmergencyEquipment(folderId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}folders/%s/emergency-equipment", folderId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    fun getSensorHistory(sensorId: String): ResponseData {
        val url = String.format("${BuildConfig.apiDomen}sensors/%s/history", sensorId)
        return queryUrlConnection(url, null, idToken, "GET")
    }

    /**
     * Posts token as device_hash, enabled=1, androidId as device_model and a fixed provider name
     * as JSON to user-device on apiPushDomen. JSONObject.put can throw JSONException, which passes
     * on to the caller.
     */
    @Throws(JSONException::class)
    fun sendFirebaseToken(token: String, androidId: String): ResponseData {
        val url = String.format("${BuildConfig.apiPushDomen}user-device")
        val jsonObject = JSONObject()
        jsonObject.put("device_hash", token)
        jsonObject.put("enabled", 1)
        jsonObject.put("device_model", androidId)
        jsonObject.put("provider", "pushy")
        return queryUrlConnection(url, jsonObject.toString(), idToken, "POST")
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, so this is true only after
     * a non-empty token has been set.
     */
    fun existToken(): Boolean {
        return (!TextUtils.isEmpty(idToken))
    }

    /**
     * The sensor id fills the path and period is appended to the query unchanged, for example
     * sensors/5/consumption?period=<period>.
     */
    fun getConsumption(sensorId: String, period: String): ResponseData {
        val url =
            String.format("${BuildConfig.apiDomen}sensors/%s/consumption?period=%s", sensorId, period)
        return queryUrlConnection(url, null, idToken, "GET")
    }
}
