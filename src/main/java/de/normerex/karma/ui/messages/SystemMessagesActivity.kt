/*
 * Hosts the system messages screen: it colors the status bar, inflates the layout, hands behavior
 * to SystemMessagesActivityControl, and turns the toolbar into an action bar with an Up button.
 */
package de.normerex.karma.ui.messages

import android.os.Bundle
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySystemMessagesBinding
import de.normerex.karma.ui.AppBaseActivity

class SystemMessagesActivity : AppBaseActivity() {
    private lateinit var binding: ActivitySystemMessagesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Translucency is cleared and bar background drawing is enabled so that the statusBarColor
        // set next is actually painted.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar2)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_system_messages)
        // uiControl is assigned before its onCreate is called, so the control starts with the
        // binding ready.
        uiControl = SystemMessagesActivityControl(this, binding)
        uiControl?.onCreate(savedInstanceState)

        setSupportActionBar(binding.acSystemMessageToolbar)

        // supportActionBar is non-null here because setSupportActionBar ran just above.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly like the back button.
        onBackPressed()
        return true
    }
}
