package de.normerex.karma.api

import android.app.Service
import android.content.Intent
import android.os.IBinder
import de.normerex.karma.util.ServicePreferences

class ApiService : Service() ,
    MessengerActivity {

    private lateinit var commanderService: CommandsService


    override fun getIntentMessengerActivity(): Intent {
        return Intent(AppCommandsCallback.BROADCAST_ACTION)
    }

    /**
     * The extra key must match the one AppCommandsCallback reads, or the receiver gets -1.
     */
    override fun sendMessengerActivity(command: Int) {
        val intent = Intent(AppCommandsCallback.BROADCAST_ACTION)
        intent.putExtra("KEY_LINE_COMMAND", command)
        //va directamente a appCallback
        sendBroadcast(intent.setPackage(packageName))
    }

    /**
     * The caller's intent is broadcast to this app only, so its action must already be set for it
     * to reach a receiver.
     */
    override fun sendMessengerActivity(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
        //va directamente a appCallback
        sendBroadcast(intentData.setPackage(packageName))
    }

    override fun onCreate() {
        super.onCreate()
        ServicePreferences.init(this)

        commanderService =
            CommandsService(this)
    }

    /**
     * Binding is not supported, so this service only runs through startService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * With START_NOT_STICKY, the system does not restart the service with a null intent, but a
     * null intent is still skipped.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent != null) {
            commanderService.incomingCommand(intent)
        }
        return START_NOT_STICKY
    }
}
