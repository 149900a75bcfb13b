/*
 * Opens a folder's coach screen. It reads the "folderId" extra and closes at once when that extra
 * is missing or empty; otherwise it inflates the data-bound layout and hands the binding and id to
 * CoachActivityControl, which does all loading. As the contact fragment's listener, it forwards
 * phone, mail and message taps to Utilit helpers. getInstance builds the launch Intent, so its
 * extra key must match the one onCreate reads.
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
import de.normerex.karma.karma.databinding.ActivityCoachBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

class CoachActivity : AppBaseActivity(), CoachContactFragment.OnCoachContactInteractionListener {

    private var binding: ActivityCoachBinding? = null
    private var folderId: String? = null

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
        // Clearing the translucent status flag and enabling system bar backgrounds is what lets
        // the statusBarColor set next take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this@CoachActivity, R.color.mainStatusBar2)
        if (intent != null) {
            folderId = intent.getStringExtra("folderId")
        }
        Log.e("CoachActivity", "CoachActivity onCreate folderId = $folderId")
        // TextUtils.isEmpty is true for both null and "", so either case finishes before any
        // layout or control exists.
        if (TextUtils.isEmpty(folderId)) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coach)
        // The control must be built after setContentView, because its init looks up the contact
        // fragment declared in this layout and would fail to find it earlier.
        uiControl = CoachActivityControl(this, binding!!, folderId!!)
        setSupportActionBar(binding!!.acCoachToolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * The toolbar's Up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        fun getInstance(context: Context, folderId: String): Intent {
            val intent = Intent(context, CoachActivity::class.java)
            intent.putExtra("folderId", folderId)
            return intent
        }
    }
}
