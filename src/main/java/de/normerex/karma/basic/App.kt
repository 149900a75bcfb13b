/*
 * Application subclass that, on process start, opens the private "Karma" shared preferences into
 * the companion's prefs, publishes itself as instance, and runs CoreManager.init only in the main
 * app process.
 */
package de.normerex.karma.basic

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import de.normerex.karma.core.CoreManager

class App : Application() {

    companion object {
        val TAG = "Karma Ausgabe"

        var prefs: SharedPreferences? = null

        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        prefs = applicationContext.getSharedPreferences("Karma", MODE_PRIVATE)
        // Must be set before CoreManager.init, which registers lifecycle callbacks through
        // App.instance.
        instance = this

        if (isMainAppClass())
            CoreManager.init(this)

        super.onCreate()
    }

    private fun isMainAppClass(): Boolean {
        val currentProcessName = ""
        val currentPID = android.os.Process.myPid()
        val mainAppPackageName = packageName
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        for (processInfo in manager!!.runningAppProcesses) {
            // The process counts as main only when its name equals the package name.
            if (processInfo.pid == currentPID) {
                return !TextUtils.isEmpty(processInfo.processName) && processInfo.processName == mainAppPackageName
            }
        }
        return !TextUtils.isEmpty(currentProcessName) && currentProcessName == mainAppPackageName
    }


}
