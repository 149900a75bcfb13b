/*
 * Hosts the news and messages list screen. onCreate gives the status bar a solid color, inflates
 * the data-bound layout and passes the binding to NewsMessagesActivityControl, which is stored as
 * uiControl and handles the screen's content.
 */
package de.normerex.karma.ui.messages

import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityNewsMessagesBinding
import de.normerex.karma.ui.AppBaseActivity

class NewsMessagesActivity : AppBaseActivity() {

    private lateinit var binding: ActivityNewsMessagesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the translucent flag and enabling system bar background drawing are both needed
        // for the statusBarColor assignment below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar2)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_messages)

        uiControl = NewsMessagesActivityControl(this, binding)
        uiControl?.onCreate(savedInstanceState)

        with(binding) {
            setSupportActionBar(acNewsMessageToolbar)

            with(supportActionBar!!) {
                // Show the Up button in the action bar.
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    /**
     * Up navigation reuses the back handling and reports the event as consumed.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
