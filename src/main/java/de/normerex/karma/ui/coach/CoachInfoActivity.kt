/*
 * Works like CoachActivity but needs two extras, "folderId" and "coachId", and closes when either
 * is null or empty. It inflates the data-bound layout and hands the binding and coachId to
 * CoachInfoActivityControl. Contact taps from the fragment go to Utilit helpers. getInstance
 * builds the launch Intent with both extras under the same keys onCreate reads.
 */
package de.normerex.karma.ui.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.DataBindingUtil

import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityCoachInfoBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Utilit

class CoachInfoActivity : AppBaseActivity(), CoachContactFragment.OnCoachContactInteractionListener {

    private var binding: ActivityCoachInfoBinding? = null
    private var folderId: String? = null
    private var coachId: String? = null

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
        if (intent != null) {
            folderId = intent.getStringExtra("folderId")
            coachId = intent.getStringExtra("coachId")
        }
        // A missing or empty value in either extra ends the activity before any layout or control
        // is created.
        if (TextUtils.isEmpty(folderId) || TextUtils.isEmpty(coachId)) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coach_info)
        // Only coachId reaches the control; folderId serves here solely in the check above.
        uiControl = CoachInfoActivityControl(this, binding!!, coachId!!)
    }

    companion object {
        fun getInstance(context: Context, folderId: String, coachId: String): Intent {
            val intent = Intent(context, CoachInfoActivity::class.java)
            intent.putExtra("folderId", folderId)
            intent.putExtra("coachId", coachId)
            return intent
        }
    }
}
