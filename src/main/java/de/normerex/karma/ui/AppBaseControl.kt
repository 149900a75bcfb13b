/*
 * Controller that an activity drives through AppBaseActivity. It sends integer commands to
 * ApiService by startService, putting the command under the "KEY_LINE_COMMAND" extra. After
 * initAppCommandsCallback it also listens for AppCommandsCallback.BROADCAST_ACTION broadcasts
 * between onStart and onStop, and these reach onAppCommandReceiver. Most hooks are empty open
 * methods for subclasses to override.
 */
package de.normerex.karma.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast

import de.normerex.karma.api.ApiService
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.api.MessengerService
import de.normerex.karma.api.OnAppCommandsCallback

open class AppBaseControl : MessengerService, OnAppCommandsCallback {

    private var appCommandsCallback: AppCommandsCallback? = null

    var context: Context
        protected set

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Must run before onStart. Otherwise appCommandsCallback stays null, so onStart registers
     * nothing and onStop unregisters nothing.
     */
    protected fun initAppCommandsCallback() {
        appCommandsCallback = AppCommandsCallback(this)
    }

    override fun sendMessengerService(command: Int) {
        val intent = apiServiceIntent
        intent.putExtra("KEY_LINE_COMMAND", command)
        context.startService(intent)
    }

    /**
     * The intent is started as given, so the caller must already point it at the service, for
     * example by building it from apiServiceIntent.
     */
    override fun sendMessengerService(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
        context.startService(intentData)
    }

    open fun onStart() {
        if (appCommandsCallback != null) {
            val intentFilter = IntentFilter(AppCommandsCallback.BROADCAST_ACTION)
            context.registerReceiver(appCommandsCallback, intentFilter)
        }
    }

    /**
     * If the receiver was never registered, unregisterReceiver throws IllegalArgumentException.
     * That is caught and only logged.
     */
    open fun onStop() {
        if (appCommandsCallback != null) {
            try {
                context.unregisterReceiver(appCommandsCallback)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }
    }

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {

    }

    open fun onResume() {

    }

    open fun onPause() {
    }

    open fun onDestroy() {

    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onSaveInstanceState(outState: Bundle?) {
    }

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    /**
     * Each read builds a new Intent, so extras put by one send do not carry over to the next.
     */
    val apiServiceIntent: Intent
        get() = Intent(context, ApiService::class.java)

    fun sendMessageToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    fun sendMessageToast(text: Int) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {

    }


    interface OnBackEventListener {
        fun onBack(isSuccess: Boolean)
    }

}
