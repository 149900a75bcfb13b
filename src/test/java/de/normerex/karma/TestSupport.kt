package de.normerex.karma

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.picasso.PicassoProvider
import de.normerex.karma.api.ApiService
import de.normerex.karma.api.AppCommandsCallback
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Test helpers: the replacement API server from stubs/ on the port BuildConfig names, and the
 * ApiService that Robolectric does not start by itself.
 */
object TestSupport {

    /** Utilit.isCanClick lets one click through per 300 ms of real time: waits past it, clicks, runs the main looper. */
    fun click(view: View) {
        Thread.sleep(350)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays the list out on a tall screen and gives every row's view. */
    fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 5000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Pulls the list down as a user does: calls the refresh listener the screen gave the layout. */
    fun pull(swipe: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Starts stubs/api_server.py on port 8089 with the given data file; waits until it listens. */
    fun startServer(data: File = File("stubs/api_data.json")): Process {
        val process = ProcessBuilder("python3", "stubs/api_server.py", "--port", "8089", "--data", data.path)
            .redirectErrorStream(true).start()
        val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
        check(line != null && line.startsWith("listening")) { "server did not start: $line" }
        return process
    }

    /**
     * Signs in as CognitoHelper does (101), fetches the main data (103) and loads it as the home
     * screen does. The system installs the image loader's provider at start; Robolectric only on
     * demand, so it is set up here.
     */
    fun signIn() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        var mainData = false
        App.instance.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { if (i.getIntExtra("KEY_LINE_COMMAND", 0) == 103) mainData = true }
        }, IntentFilter(AppCommandsCallback.BROADCAST_ACTION))
        App.instance.startService(Intent(App.instance, ApiService::class.java)
            .putExtra("KEY_LINE_COMMAND", 101).putExtra("KEY_ID_TOKEN", "t"))
        App.instance.startService(Intent(App.instance, ApiService::class.java).putExtra("KEY_LINE_COMMAND", 103))
        check(runUntil { mainData }) { "no main data" }
        CoreManager.dataHolder.reloadAllMainData()
    }

    /**
     * Hands every intent the app started for ApiService to one service instance, runs the main
     * looper, and repeats until done() holds or 20 seconds pass.
     */
    fun runUntil(done: () -> Boolean): Boolean {
        val service = Robolectric.buildService(ApiService::class.java).create().get()
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            while (true) {
                val intent = shadowOf(App.instance).nextStartedService ?: break
                service.onStartCommand(intent, 0, 0)
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
