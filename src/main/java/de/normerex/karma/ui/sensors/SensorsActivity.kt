/*
 * Shows sensor data in one of three modes chosen by the launching Intent: a message, a folder
 * filtered by property type, or a single sensor from a push notification. The companion factories
 * write extras that onCreate reads back under the same keys, so both sides must stay in step.
 * onCreate checks that the id its mode needs is present and closes the screen otherwise; only then
 * does it hand the values to SensorActivityControl and set up the toolbar.
 */
package de.normerex.karma.ui.sensors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySensorsBinding
import de.normerex.karma.models.PropertyTyp
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class SensorsActivity : AppBaseActivity() {
    private lateinit var binding: ActivitySensorsBinding
    private var messageId: String? = null
    private var messageMode: Boolean = false
    private var folderId: String? = null
    private lateinit var propertyTyp: PropertyTyp
    private lateinit var messageTitle: String
    private var pushMode: Boolean = false
    private var sensorId: String? = null

    /**
     * Gives the lateinit fields defaults so they are readable when the Intent lacks those extras;
     * a push Intent carries no title and gets an empty toolbar title.
     */
    init {
        propertyTyp = PropertyTyp.unknown
        messageTitle = ""
    }

    companion object {
        /**
         * Get an Intent to launch the SensorsActivity for a message
         */
        fun getInstanceMessage(context: Context, messageId: String, folderId: String, title: String): Intent {
            val intent = Intent(context, SensorsActivity::class.java)
            intent.putExtra("messageId", messageId)
            intent.putExtra("folderId", folderId)
            intent.putExtra("propertyType", PropertyTyp.unknown)
            intent.putExtra("messageMode", true)
            intent.putExtra("messageTitle", title)
            return intent
        }


        /**
         * Get an Intent to launch the SensorsActivity for a folder
         */
        fun getInstanceFolder(context: Context, folderId: String, propertyType: PropertyTyp, title: String): Intent {
            val intent = Intent(context, SensorsActivity::class.java)
            intent.putExtra("folderId", folderId)
            intent.putExtra("propertyType", propertyType)
            intent.putExtra("messageMode", false)
            intent.putExtra("messageTitle", title)
            return intent
        }

        /**
         * Get an Intent to launch the SensorsActivity for a push message
         */
        fun getInstanceMessagePush(context: Context, sensorId: String): Intent {
            val intent = Intent(context, SensorsActivity::class.java)
            intent.putExtra("sensorId", sensorId)
            intent.putExtra("propertyType", PropertyTyp.unknown)
            intent.putExtra("messageMode", false)
            // Push mode sets messageMode false and pushMode true, so onCreate skips the folderId
            // check and requires sensorId instead.
            intent.putExtra("pushMode", true)
            return intent
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("KarmaFirebaseMessagingService", "SensorsActivity.onCreate intent = $intent")

        // Clearing the translucent flag and enabling system-bar drawing are both needed for the
        // statusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sensors)

        if (intent != null) {
            messageId = intent.getStringExtra("messageId")
            // A missing messageMode extra defaults to true, which then requires a messageId.
            messageMode = intent.getBooleanExtra("messageMode", true)
            folderId = intent.getStringExtra("folderId")
            sensorId = intent.getStringExtra("sensorId")
            messageTitle = intent.getStringExtra("messageTitle") ?: ""
            pushMode = intent.getBooleanExtra("pushMode", false)
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("propertyType")) {
                    // Only replaces the unknown default from init when the extra exists; the cast
                    // throws if the stored value is not a PropertyTyp.
                    propertyTyp = intent.extras!!.get("propertyType") as PropertyTyp
                }
            }
        }

        Log.e("KarmaFirebaseMessagingService", "SensorsActivity.onCreate messageId = $messageId pushMode = $pushMode messageMode = $messageMode")

        // Finishes when the mode lacks its id. A push Intent with sensorId set passes: the second
        // clause is false because pushMode is true, and the third because sensorId is non-empty. A
        // folder Intent with an empty folderId fails the second clause.
        if ((messageMode && TextUtils.isEmpty(messageId)) ||
                (!messageMode && TextUtils.isEmpty(folderId) && !pushMode) ||
                (pushMode && TextUtils.isEmpty(sensorId))) {
            Log.e("KarmaFirebaseMessagingService", "SensorsActivity.onCreate finish()")
            finish()
            return
        }

        Log.e("KarmaFirebaseMessagingService", "SensorsActivity.onCreate create UI conrolle")
        // Built only after the check above, so the control receives the id its mode needs.
        uiControl = SensorActivityControl(this, binding, messageId, folderId, messageMode, propertyTyp,
                pushMode, sensorId)

        setSupportActionBar(binding.acSensorToolbar)

        supportActionBar!!.setTitle(messageTitle)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * Treats the toolbar up arrow like the back key and returns true to report the event as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
