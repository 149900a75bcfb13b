/*
 * Keeps two app-wide values in a private SharedPreferences file: whether a permission request has
 * been made, and a stored device id. init must run first, and repeated calls keep the first
 * preferences. The device id accessors return null or do nothing before init. The permission
 * accessors read the lateinit field directly and throw if init never ran.
 */
package de.normerex.karma.util

import android.content.Context
import android.content.SharedPreferences

object AppPreferences {
    private lateinit var appPreferences: SharedPreferences
    
    private var init = false
    private val KEY_SETTING = "settingsApp"
    private var KEY_PERMISSION_IS_CHECKED = "permissionChecked"
    private var KEY_RANDOM_DEVICE_ID = "randomDeviceId"

    fun init(context: Context) {
        if (!init) {
            appPreferences = context.getSharedPreferences(KEY_SETTING, Context.MODE_PRIVATE)
            init = true
        }
    }

    fun isCheckedPermisson(): Boolean {
        return appPreferences.getBoolean(KEY_PERMISSION_IS_CHECKED, false)
    }

    fun setCheckPermisson() {
        val editor = appPreferences.edit()
        editor.putBoolean(KEY_PERMISSION_IS_CHECKED, true)
        // apply updates the in-memory values at once and writes to disk in the background, so
        // isCheckedPermisson reads true right after this call.
        editor.apply()
    }

    fun getDeviceId(): String? {
        return if (init) {
            appPreferences.getString(KEY_RANDOM_DEVICE_ID, null)
        } else null
    }

    fun setDeviceId(randomDeviceId: String) {
        if (init) {
            val editor = appPreferences.edit()
            editor.putString(KEY_RANDOM_DEVICE_ID, randomDeviceId)
            editor.apply()
        }
    }
}
