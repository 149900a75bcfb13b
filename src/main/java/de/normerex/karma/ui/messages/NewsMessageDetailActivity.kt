/*
 * Shows one news item whose id arrives in the KEY_ID_NEWS intent extra, which getInstance sets.
 * onCreate colors the status bar, inflates the data-bound layout and hands loading and binding of
 * the news and its coach to NewsMessageDetailActivityControl, stored as uiControl. The activity
 * also acts as the coach contact fragment's listener and forwards its phone, mail and message
 * clicks to Utilit.
 */
package de.normerex.karma.ui.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityNewsMessageDetailBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.coach.CoachContactFragment
import de.normerex.karma.util.Utilit

class NewsMessageDetailActivity : AppBaseActivity(), CoachContactFragment.OnCoachContactInteractionListener {

    private lateinit var binding: ActivityNewsMessageDetailBinding
    private var newsId: String? = null

    // from CoachContactFragment
    override fun clickPhone(phone: String) {
        Utilit.callPhone(this, phone)
    }

    override fun clickMail(mail: String) {
        Utilit.sendMail(this, mail)
    }

    override fun clickMessage(message: String) {
        Utilit.sendMessage(this, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar2)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_message_detail)

        if (intent != null) {
            newsId = intent.getStringExtra("KEY_ID_NEWS")
        }

        // Without a news id there is nothing to load, so the activity closes before the control is
        // built; the newsId!! below depends on this check.
        if (TextUtils.isEmpty(newsId)) {
            finish()
            return
        }

        uiControl = NewsMessageDetailActivityControl(this, binding, newsId!!)
        uiControl?.onCreate(savedInstanceState)

        with(binding) {
            setSupportActionBar(acNewsDetailMessageToolbar)

            with(supportActionBar!!) {
                // Show the Up button in the action bar.
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }

        }
    }

    /**
     * Up navigation behaves like the back button and returns to whichever screen started this
     * activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads, or the activity finishes at once.
         */
        fun getInstance(context: Context, newsId: String): Intent {
            val intent = Intent(context, NewsMessageDetailActivity::class.java)
            intent.putExtra("KEY_ID_NEWS", newsId)
            return intent
        }
    }
}
