/*
 * Home screen that colors the status bar and reads the needUpdateData flag from its launching
 * intent. It inflates the data-bound layout and passes the binding and flag to a
 * HomeActivityControl, stored in the inherited uiControl. The toolbar becomes the action bar, with
 * a sort icon in the up slot, and a token request goes to CoreManager.firebaseHelper. Menu choices
 * are routed either to the controller (sort dialog, password change) or to other screens (sign-in
 * after sign-out, the onboarding tutorial).
 */
package de.normerex.karma.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityHomeBinding
import de.normerex.karma.onboarding.OnboardingPagerActivity
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.authorization.AwsSignInActivity
import de.normerex.karma.util.Log

class HomeActivity : AppBaseActivity() {

    private val TAG = HomeActivity::class.java.name

    companion object {
        /**
         * The extra key must match the one read in onCreate; a missing extra is read as false.
         */
        fun getInstance(context: Context, needUpdateData: Boolean): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                putExtra("needUpdateData", needUpdateData)
            }
        }
    }

    lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar color set below only shows when translucency is cleared and the window
        // draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainStatusBar2)

        val needUpdateData = intent.getBooleanExtra("needUpdateData", false)
        Log.d(TAG, "HomeActivity.onCreate needUpdateMainData = $needUpdateData")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        // onOptionsItemSelected casts uiControl back to HomeActivityControl, so it must be
        // assigned here before any menu item can be chosen.
        uiControl = HomeActivityControl(this, binding, needUpdateData)
        binding.acHomeToolbar.inflateMenu(R.menu.app_menu)
        binding.acHomeToolbar.title = ""
        setSupportActionBar(binding.acHomeToolbar)
        CoreManager.firebaseHelper.getToken(this)

        // The up slot shows a sort icon; pressing it opens the sorting dialog instead of
        // navigating up.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_sort)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // android.R.id.home is the id for the up indicator enabled in onCreate; after the
            // dialog this case still falls through to super.
            android.R.id.home -> {
                (uiControl as HomeActivityControl).createSortingAlertDialog()
            }
            R.id.logout -> {
                // Signs out, opens sign-in, and finishes this activity so Back does not return to
                // the home screen.
                CoreManager.signOut()
                startActivity(Intent(this, AwsSignInActivity::class.java))
                finish()
                return false
            }
            R.id.changePassword -> {
                (uiControl as HomeActivityControl).openPasswordChange()
                return false
            }
            R.id.openTutorial -> {
                startActivity(Intent(this, OnboardingPagerActivity::class.java))
                return true
            }
            else -> {}
        }
        // Reached by the home case and by any item not matched above.
        return super.onOptionsItemSelected(item)
    }
}
