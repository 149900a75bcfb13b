/*
 * Opens a single coach news item. onCreate reads the folderId and newsId extras and finishes at
 * once if either is missing or empty; otherwise it inflates the data-bound layout and hands both
 * ids to CoachNewsDetailActivityControl, which loads and shows the item. The companion's
 * getInstance builds the launch Intent with the same two extra keys that onCreate reads, so those
 * keys must stay in step. The toolbar serves as the action bar, and its up button behaves like
 * back.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityCoachNewsDetailBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class CoachNewsDetailActivity : AppBaseActivity() {
    private lateinit var binding: ActivityCoachNewsDetailBinding
    private var folderId: String? = null
    private var newsId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the translucent flag and enabling system bar background drawing is what lets
        // the statusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.mainStatusBar2
        )
        if (intent != null) {
            folderId = intent.getStringExtra("folderId")
            newsId = intent.getStringExtra("KEY_ID_NEWS")
        }
        Log.e(
            "CoachNewsDetailActivity",
            "CoachNewsDetailActivity onCreate folderId = $folderId newsId = $newsId"
        )
        // Returning right after finish skips setContentView, so binding stays uninitialised and no
        // control is created for an incomplete intent.
        if (TextUtils.isEmpty(folderId) || TextUtils.isEmpty(newsId)) {
            finish()
            return
        }
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_coach_news_detail)
        uiControl =
            CoachNewsDetailActivityControl(
                this,
                binding,
                folderId!!,
                newsId!!
            )
        setSupportActionBar(binding.acFolderNewsToolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        fun getInstance(context: Context, folderId: String, newsId: String): Intent {
            val intent = Intent(context, CoachNewsDetailActivity::class.java)
            intent.putExtra("folderId", folderId)
            intent.putExtra("KEY_ID_NEWS", newsId)
            return intent
        }
    }
}
