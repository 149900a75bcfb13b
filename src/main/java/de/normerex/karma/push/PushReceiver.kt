/*
 * Turns a broadcast that carries "title", "body" and "sensorId" extras into a system notification.
 * If all three are present, tapping the notification opens SensorsActivity for that sensor, and
 * the notification id comes from the sensor id. Otherwise missing text gets default values, the
 * notification opens HomeActivity, and it uses id 0. Both paths build the same styled notification
 * on the channel named by system_message_channel, and on Android O and later they create that
 * channel first.
 */
package de.normerex.karma.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import de.normerex.karma.karma.R
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.ui.sensors.SensorsActivity

class PushReceiver : BroadcastReceiver() {
    /**
     * With a null context nothing is posted, because no notification can be built without one.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val messageBody = intent?.getStringExtra("body")
        val title = intent?.getStringExtra("title")
        val sensorId = intent?.getStringExtra("sensorId")
        if (context != null) {
            // Only a complete message takes the sensor path. A message that lacks only the
            // sensorId goes to the generic path even when its title and body are set.
            if (title != null && messageBody != null && sensorId != null)
                sendNotification(context, title, messageBody, sensorId)
            else {
                // Worked cases: a missing body with title "Alarm" gives an empty body under
                // "Alarm". A missing title and body give "Hello World" under "Incoming
                // Notification". A body with no title keeps the body.
                val body = if (messageBody.isNullOrEmpty()) {
                    if (title.isNullOrEmpty()) "Hello World" else ""
                } else messageBody
                val t = if (title.isNullOrEmpty()) "Incoming Notification" else title
                sendNotificationTest(context, t, body)
            }
        }
    }

    private fun sendNotificationTest(context: Context, messageTitle: String, messageBody: String) {

        // Request code 0 with FLAG_UPDATE_CURRENT means every generic notification reuses one
        // PendingIntent, which each call updates in place.
        val pendingIntent: PendingIntent = Intent(context, HomeActivity::class.java).let { intent ->
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val channelId = context.getString(R.string.system_message_channel)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)

                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setColor(ContextCompat.getColor(context, R.color.karma))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)


        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so this runs before every
            // notification.
            val channel = NotificationChannel(channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }


        // The fixed id 0 makes each generic notification replace the one before it, including a
        // sensor notification that fell back to id 0.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Builds the same notification as sendNotificationTest, but a tap opens SensorsActivity for
     * the given sensor.
     */
    private fun sendNotification(context: Context, messageTitle: String, messageBody: String, sensorId: String) {
        val intent = SensorsActivity.getInstanceMessagePush(context, sensorId)
        // getActivity starts the activity outside any existing activity, so NEW_TASK is required.
        // FLAG_ONE_SHOT below lets each pending intent fire only once.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // One request code per sensor, so each sensor's notification keeps its own intent
        val pendingIntent = PendingIntent.getActivity(context, sensorId.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT)

        val channelId = context.getString(R.string.system_message_channel)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)

                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setColor(ContextCompat.getColor(context, R.color.karma))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)


        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The sensor id doubles as notification id when it is numeric
        try {
            // Example: sensorId "42" posts under id 42 and replaces an earlier notification for
            // that sensor. "abc" throws NumberFormatException and posts under id 0.
            val id = sensorId.toInt()
            notificationManager.notify(id, notificationBuilder.build())
        } catch (e: Exception) {
            notificationManager.notify(0, notificationBuilder.build())
        }

    }
}
