/*
 * Shows the emergency screen for one folder. It reads the folder id from its launch intent and
 * closes at once if the id is missing or empty. Otherwise it inflates the layout and hands the
 * binding and id to EmergencyActivityControl, which does the loading and display. getInstance
 * builds the intent, putting the id under the same extra key that onCreate reads.
 */
package de.normerex.karma.ui.emergency

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityEmergencyBinding
import de.normerex.karma.ui.AppBaseActivity

class EmergencyActivity : AppBaseActivity() {

    lateinit var binding: ActivityEmergencyBinding
    var folderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //status bar style
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //set status bar has same color as toolbar have.
        window.statusBarColor = ContextCompat.getColor(this, R.color.emergencyTopRed)

        if (intent != null) {
            folderId = intent.getStringExtra("folderId")
        }
        // This check must run before the layout and control are created, because finishing here
        // leaves binding uninitialized.
        if (TextUtils.isEmpty(folderId)) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_emergency)
        uiControl = EmergencyActivityControl(this, binding, folderId!!)
        //init toolbar
        setSupportActionBar(binding.acEmergencyToolbar)
        val actionBar = supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
    }

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        fun getInstance(context: Context, folderId: String): Intent {
            return Intent(context, EmergencyActivity::class.java).apply {
                putExtra("folderId", folderId)
            }
        }
    }
}
