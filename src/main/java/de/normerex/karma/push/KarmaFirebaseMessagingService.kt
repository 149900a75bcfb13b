/*
 * Implements MessengerService. The two-argument sendMessengerService only writes the command into
 * the caller's intent under "KEY_LINE_COMMAND", the key FirbaseHelper also uses, and does not
 * start that intent. getApiServiceIntent returns null, and sendRegistrationToServer passes on only
 * non-null tokens.
 */
package de.normerex.karma.push

import android.content.Intent
import de.normerex.karma.api.MessengerService

class KarmaFirebaseMessagingService : MessengerService {
    fun getApiServiceIntent(): Intent? {
        return null
    }

    override fun sendMessengerService(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
    }

    override fun sendMessengerService(command: Int) {

    }


    companion object {
        private const val TAG = "KarmaFirebaseMessagingService"
    }

    private fun sendRegistrationToServer(token: String?) {
        if (token == null) return
        sendFirebaseToken(token)
    }

    private fun sendFirebaseToken(token: String) {
    }

    private fun sendNotification(title: String, messageBody: String, sensorId: String) {

    }
}
