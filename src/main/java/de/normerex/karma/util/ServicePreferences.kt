/*
 * Stores a single token id string in its own private SharedPreferences file. init must be called
 * first; until then getTokenId returns null and both setters do nothing. Repeated init calls keep
 * the preferences from the first context.
 */
package de.normerex.karma.util

import android.content.Context
import android.content.SharedPreferences

object ServicePreferences {
    private var init = false
    private lateinit var servicePreferences: SharedPreferences
    private val KEY_SETTING = "settingsService"
    private var KEY_TOKEN_ID = "tokenId"

    fun init(context: Context) {
        if (!init) {
            servicePreferences = context.getSharedPreferences(KEY_SETTING, Context.MODE_PRIVATE)
            init = true
        }
    }

    fun getTokenId(): String? {
        return if (init) servicePreferences.getString(KEY_TOKEN_ID, null) else null
    }
    fun clearTokenId() {
        if (init) {
            val editor: SharedPreferences.Editor = servicePreferences.edit()
            // Putting null removes the key, so getTokenId falls back to its null default
            // afterwards.
            editor.putString(KEY_TOKEN_ID, null)
            editor.apply()
        }
    }

    fun setTokenId(tokenId: String) {
        if (init) {
            val editor = servicePreferences.edit()
            editor.putString(KEY_TOKEN_ID, tokenId)
            editor.apply()
        }
    }
}
