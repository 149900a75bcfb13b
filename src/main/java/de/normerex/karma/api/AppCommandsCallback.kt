/*
 * Receives this app's command broadcasts and forwards each one, with its KEY_LINE_COMMAND number,
 * to the optional callback. ApiService sends these broadcasts under BROADCAST_ACTION.
 */
package de.normerex.karma.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class AppCommandsCallback (private val onCallBackReceiver: OnAppCommandsCallback?) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.e(BROADCAST_ACTION, "onReceive")
        // A missing extra yields -1, and a null callback drops the broadcast.
        onCallBackReceiver?.onAppCommandReceiver(
            context,
            intent,
            intent.getIntExtra("KEY_LINE_COMMAND", -1)
        )
    }

    companion object {
        val BROADCAST_ACTION = "AppCommandsCallback"
    }
}
