/*
 * Opens a screen for a single folder whose id travels in the "folderId" Intent extra that
 * getInstance writes. onCreate reads the id back and finishes at once if it is missing. Otherwise
 * it inflates the layout and passes the binding and id to BuildingActivityControl as uiControl.
 * Last, it sets up the toolbar with a back arrow.
 */
package de.normerex.karma.ui.building

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityBuildingBinding
import de.normerex.karma.ui.AppBaseActivity

class BuildingActivity : AppBaseActivity() {



    companion object {
        /**
         * Returns an Intent for the caller to start. The "folderId" key must match the one read in
         * onCreate.
         */
        fun getInstance(context: Context, folderId: String): Intent {
            val inten = Intent(context, BuildingActivity::class.java)
            inten.putExtra("folderId", folderId)
            return inten
        }
    }


    private lateinit var binding: ActivityBuildingBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // окраска статус бара
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor only takes effect once translucency is cleared and system bar backgrounds
        // are drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar2)

        var folderId: String? = null
        // получение данных
        if (intent != null) {
            folderId = intent.getStringExtra("folderId")
        }

        // если параметер переданные некоректные, уходим
        if (TextUtils.isEmpty(folderId)) {
            // TextUtils.isEmpty is true for both null and "", so either one ends the screen before
            // any layout is set. This guard is what keeps folderId!! below from throwing.
            finish()
            return
        }


        val binding = DataBindingUtil.setContentView<ActivityBuildingBinding>(this, R.layout.activity_building)
        this.binding = binding
        uiControl = BuildingActivityControl(this, binding, folderId!!)


        // установка тулбара
        binding.acBuildingToolbar.title = ""
        // Making the toolbar the action bar is what makes supportActionBar non-null for the !!
        // calls that follow.
        setSupportActionBar(binding.acBuildingToolbar)
        // включаем кнопку назад
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }


    // обработка нажатий на Actionbar
    override fun onSupportNavigateUp(): Boolean {
        // функциональность для кнопки назад
        onBackPressed()
        // Returning true marks the up press as handled after it has been delegated to
        // onBackPressed.
        return true
    }
}
