/*
 * Receives an app command code together with its Context and Intent.
 */
package de.normerex.karma.api

import android.content.Context
import android.content.Intent

interface OnAppCommandsCallback {
    fun onAppCommandReceiver(context: Context, intent: Intent, command: Int)
}
