/*
 * Callback for sending a command code, with or without an Intent, and for supplying an Intent.
 */
package de.normerex.karma.api

import android.content.Intent

interface MessengerActivity {
    fun sendMessengerActivity(command: Int, intentData: Intent)
    fun sendMessengerActivity(command: Int)
    fun getIntentMessengerActivity(): Intent
}
