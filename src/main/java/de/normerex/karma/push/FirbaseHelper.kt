/*
 * Registers the device with Pushy on a background thread and passes the returned token to
 * ApiService as a started-service intent, together with the device id and the CC_FIREBASE_TOKEN
 * command. needInit guards against repeat registration: it is cleared before the thread starts,
 * and it is set back only when registration or sending throws, so a later getToken call tries
 * again.
 */
package de.normerex.karma.push

import android.content.Context
import android.content.Intent
import de.normerex.karma.api.ApiService
import de.normerex.karma.api.CommandsCode
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit
import me.pushy.sdk.Pushy

class FirbaseHelper {
    private val TAG = FirbaseHelper::class.java.name
    private var needInit = true

    fun getToken(context: Context) {
        Log.e(TAG, "getToken ***START*** needInit = $needInit")
        if (!needInit) return
        // Cleared before the thread starts, so a second call made while registration is still
        // running returns at once.
        needInit = false
        Thread(Runnable {
            try {
                val token = Pushy.register(context)
                Log.e(TAG, "getToken deviceToken  = $token")
                sendPushToken(context, token)
            } catch (e: Exception) {
                // A failed registration is tried again on the next getToken
                e.printStackTrace()
                needInit = true
            }
        }).start()
    }

    fun clearInstanceId() {
        Thread(Runnable {
        }).start()
    }

    private fun sendPushToken(context: Context, token: String) {
        val service = Intent(context, ApiService::class.java)
        service.putExtra("firebaseToken", token)
        val id = Utilit.getDeviceId(context)
        service.putExtra("androidId", id)
        service.putExtra("KEY_LINE_COMMAND", CommandsCode.CC_FIREBASE_TOKEN)
        context.startService(service)
    }

}
