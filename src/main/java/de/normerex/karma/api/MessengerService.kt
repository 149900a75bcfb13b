/*
 * Sends a command code, with or without an Intent payload.
 */
package de.normerex.karma.api

import android.content.Intent

interface MessengerService {
    fun sendMessengerService(command: Int, intentData: Intent)
    fun sendMessengerService(command: Int)
}
