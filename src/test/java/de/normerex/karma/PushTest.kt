/*
 * Sends push-shaped broadcasts to the app's own package and checks the notifications they produce.
 * push fills an intent with string extras, broadcasts it and idles the main looper, so the
 * receiver has posted before any assertion reads the NotificationManager shadow. opened returns
 * the intent inside a notification's content PendingIntent, which is what a tap would start. The
 * tests cover a push with a sensor id, pushes for two sensors, and a push without one.
 */
package de.normerex.karma

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import de.normerex.karma.basic.App
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.ui.sensors.SensorsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push broadcast reaches PushReceiver and posts a notification that opens the right screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * A getter, so each read fetches the service from the App.instance of the running test.
     */
    private val manager get() = App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(vararg extras: Pair<String, String>) {
        // setPackage makes the broadcast explicit, so only this app's receivers get it.
        val intent = Intent("pushy.me").setPackage(App.instance.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        App.instance.sendBroadcast(intent)
        // Broadcast delivery is queued on the main looper; without idling, no notification would
        // exist yet.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric's PendingIntent shadow keeps the wrapped intent as savedIntent.
     */
    private fun opened(n: Notification) = shadowOf(n.contentIntent).savedIntent

    @Test
    fun pushWithSensorOpensThatSensorInPushMode() {
        push("title" to "Alarm", "body" to "Licht zu niedrig", "sensorId" to "104")

        // A numeric sensor id is the notification id, so pushes for other sensors do not replace it.
        val n = shadowOf(manager).getNotification(104)
        assertEquals("Alarm", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Licht zu niedrig", n.extras.getString(Notification.EXTRA_TEXT))
        val open = opened(n)
        assertEquals(SensorsActivity::class.java.name, open.component!!.className)
        assertEquals("104", open.getStringExtra("sensorId"))
        assertTrue(open.getBooleanExtra("pushMode", false))
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(open.getBooleanExtra("messageMode", true))
        assertEquals(PropertyTyp.unknown, open.getSerializableExtra("propertyType"))
    }

    @Test
    fun pushesForTwoSensorsEachOpenTheirOwnSensor() {
        push("title" to "Alarm", "body" to "Licht zu niedrig", "sensorId" to "104")
        push("title" to "Alarm", "body" to "CO2 zu hoch", "sensorId" to "105")

        // Both ids still exist, so the second push did not replace the first, and each content
        // intent keeps its own sensorId.
        assertEquals("104", opened(shadowOf(manager).getNotification(104)).getStringExtra("sensorId"))
        assertEquals("105", opened(shadowOf(manager).getNotification(105)).getStringExtra("sensorId"))
    }

    @Test
    fun pushWithoutSensorOpensHome() {
        push("title" to "Hinweis", "body" to "Neue Nachricht")

        // single() fails on zero or several notifications; the id is not known here because the
        // push has no numeric sensor id.
        val n = shadowOf(manager).allNotifications.single()
        assertEquals("Hinweis", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(HomeActivity::class.java.name, opened(n).component!!.className)
    }
}
