/*
 * Process-wide singleton that, once init has run, owns shared services: a broadcast receiver for
 * app commands, the Cognito and Firebase helpers, connectivity checks, GPS tracking and a
 * night-mode flag. It registers itself for activity lifecycle callbacks and counts started
 * activities, so GPS tracking starts when the app reaches the foreground and stops when it leaves
 * it. The lateinit fields are set only inside init, so isInternetConnect, signOut and the
 * lifecycle handlers need init to have run first. destroy unregisters the receiver and callbacks,
 * stops tracking and clears the flag so init can run again.
 */
package de.normerex.karma.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.databinding.ObservableBoolean
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.api.OnAppCommandsCallback
import de.normerex.karma.api.awscognito.CognitoHelper
import de.normerex.karma.basic.App
import de.normerex.karma.location.GpsLocationManager
import de.normerex.karma.push.FirbaseHelper
import de.normerex.karma.util.AppPreferences
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

object CoreManager : OnAppCommandsCallback, Application.ActivityLifecycleCallbacks {
    private val TAG = CoreManager::class.java.name
    var dataHolder = DataHolder()
    /**
     * Guards init and destroy so the receiver and callbacks are registered at most once between
     * them.
     */
    private var init = false
    private val appCommandsCallback= AppCommandsCallback(this)
    var displayDensity = 1.0f
    lateinit var displayMetrics: DisplayMetrics
    lateinit var display : Display
    lateinit var cognitoHelper : CognitoHelper
    private lateinit var connectivityManager : ConnectivityManager

    var firebaseHelper:FirbaseHelper = FirbaseHelper()
    /**
     * Observable so data-bound views react when updateConfigDarkMode changes it.
     */
    var darkModeUi = ObservableBoolean(false)

    fun init(appContext: Context) {

        Log.d(TAG, "CoreManager.initAppCommandsCallback = $init")
        if (!init) {
            val filter = IntentFilter(AppCommandsCallback.BROADCAST_ACTION)
            appContext.registerReceiver(appCommandsCallback, filter)

            cognitoHelper= CognitoHelper(appContext);
            connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;

            init = true
            displayMetrics = appContext.resources.displayMetrics
            displayDensity = displayMetrics.density
            display = (appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay()
            AppPreferences.init(appContext)

            gpsLocationManager = GpsLocationManager(appContext)

            // Activities started before this call are not counted in startedActivity.
            App.instance.registerActivityLifecycleCallbacks(this)
            updateConfigDarkMode(appContext);

        }
    }

    fun destroy(context: Context) {
        Log.d(TAG, "CoreManager.destroy = $init")
        if (init) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it lets destroy still reset state and stop tracking.
            try {
                context.unregisterReceiver(appCommandsCallback)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            init = false

            gpsLocationManager.stopLocationTrack();
            App.instance.unregisterActivityLifecycleCallbacks(this);
        }

    }

    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {

    }

    /**
     * Needs connectivityManager from init; having no active network counts as disconnected.
     */
    fun isInternetConnect() : Boolean {
        val activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    //---------------------------------------SessionHelper---------------------------------------------------
    fun signOut() {
        // Clears the Cognito session and the Firebase instance ID; cognitoHelper is set only by
        // init.
        cognitoHelper.signOut()
        firebaseHelper.clearInstanceId();
    }

    //-------------------------------------- GPS utility ---------------------------------------------------------------
    lateinit var gpsLocationManager : GpsLocationManager
    //------------------------------------callback utility-------------------------------------------------------------
    private var startedActivity = 0

    override fun onActivityStarted(activity: Activity) {
        ++startedActivity
        // Example: A starts (1, tracking starts), B starts (2), A stops (1), B stops (0, tracking
        // stops).
        if (startedActivity == 1) {
            // first started activity: the app comes to the foreground
            updateConfigDarkMode(activity);
            gpsLocationManager.startLocationTrack();
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Keeps the count from going negative when a stop arrives without a counted start.
        if (startedActivity == 0) {
            return
        }
        --startedActivity
        if (startedActivity == 0) {
            // last activity stopped: the app goes to the background
            gpsLocationManager.stopLocationTrack();
        }
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState( p0: Activity, p1: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Reads whether the OS currently uses night mode, stores it in [darkModeUi],
     * notifies [Utilit] of the UI mode change and returns the new value.
     */
    fun updateConfigDarkMode(context: Context): Boolean {
        val newDarkModeUi: Boolean = isUsingNightModeResources(context)

        darkModeUi.set(newDarkModeUi)

        Utilit.onChangeUiMode();

        Log.e("DarkMode","CoreManager.updateConfigDarkMode() darkModeUi = ${darkModeUi.get()} isUsingNightModeResources = ${isUsingNightModeResources(context)}")

        return darkModeUi.get()
    }

    private fun isUsingNightModeResources(context: Context): Boolean {
        // Masks the night bits of uiMode; undefined or unknown values are treated as day mode.
        return when (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

}
