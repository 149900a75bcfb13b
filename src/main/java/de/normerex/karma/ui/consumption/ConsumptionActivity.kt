/*
 * Shows the consumption screen for one sensor inside one folder. It reads the sensor id, folder id
 * and title from the launching intent, hands the screen's logic to ConsumptionActivityControl, and
 * sets up a toolbar whose up arrow acts as back. The companion builder writes the same three extra
 * keys that onCreate reads.
 */
package de.normerex.karma.ui.consumption

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityConsumptionBinding
import de.normerex.karma.ui.AppBaseActivity

class ConsumptionActivity : AppBaseActivity() {

    private lateinit var binding: ActivityConsumptionBinding

    private var sensorId: String? = null
    private var folderId: String? = null
    private var messageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the translucent flag and enabling system bar background drawing lets the status
        // bar color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consumption)

        sensorId = intent?.getStringExtra("sensorId")
        folderId = intent?.getStringExtra("folderId")
        messageTitle = intent?.getStringExtra("messageTitle") ?: ""

        // TextUtils.isEmpty is also true for null, so the !! below cannot fail; a missing or empty
        // id of either kind closes the screen at once.
        if (!TextUtils.isEmpty(sensorId) && !TextUtils.isEmpty(folderId)) {
            uiControl = ConsumptionActivityControl(this, binding, sensorId!!, folderId!!)
            setSupportActionBar(binding.acConsummationToolbar)
            supportActionBar!!.title = messageTitle
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            return
        }
        finish()
    }

    /**
     * The toolbar's up arrow behaves like the back button and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        fun getInstanceFolder(context: Context, folderId: String, sensorId: String, title: String): Intent {
            val intent: Intent = Intent(context, ConsumptionActivity::class.java)
            intent.putExtra("folderId", folderId)
            intent.putExtra("sensorId", sensorId)
            intent.putExtra("messageTitle", title)
            return intent
        }
    }
}
