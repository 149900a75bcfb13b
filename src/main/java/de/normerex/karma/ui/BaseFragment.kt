/*
 * Fragment version of AppBaseControl. It sends commands to ApiService under the "KEY_LINE_COMMAND"
 * extra and listens for AppCommandsCallback broadcasts between onStart and onStop. Here the
 * receiver is created along with the fragment, so it is registered at every start. Each call reads
 * the fragment's nullable context, so while the fragment is detached nothing is sent, registered
 * or unregistered.
 */
package de.normerex.karma.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.fragment.app.Fragment

import de.normerex.karma.api.ApiService
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.api.MessengerService
import de.normerex.karma.api.OnAppCommandsCallback

open class BaseFragment : Fragment(), MessengerService, OnAppCommandsCallback {
    /**
     * Created with this as target, so broadcasts go to onAppCommandReceiver, which subclasses
     * override.
     */
    private var appCommandsCallback: AppCommandsCallback? = AppCommandsCallback(this)

    val apiServiceIntent: Intent
        get() = Intent(context, ApiService::class.java)

    override fun sendMessengerService(command: Int) {
        val context = context
        if (context != null) {
            val appsApiService = apiServiceIntent
            appsApiService.putExtra("KEY_LINE_COMMAND", command)
            context.startService(appsApiService)
        }
    }

    /**
     * The extra is added even when context is null and the intent is then dropped.
     */
    override fun sendMessengerService(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
        val context = context
        if (context != null) {
            context.startService(intentData)
        }
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {}

    override fun onStart() {
        super.onStart()
        if (appCommandsCallback != null) {
            val intentFilter = IntentFilter(AppCommandsCallback.BROADCAST_ACTION)
            val context = context
            context?.registerReceiver(appCommandsCallback, intentFilter)
        }
    }

    /**
     * If the receiver is not registered, unregisterReceiver throws IllegalArgumentException. That
     * is caught and only logged.
     */
    override fun onStop() {
        super.onStop()
        if (appCommandsCallback != null) {
            try {
                val context = context
                context?.unregisterReceiver(appCommandsCallback)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
