/*
 * Shows the forgot-password screen. It sets the status bar colour, inflates the data-bound layout
 * and passes the binding to an AwsForgotPasswordActivityControl, which runs the whole reset flow.
 */
package de.normerex.karma.ui.authorization

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsForgotpasswordBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class AwsForgotPasswordActivity : AppBaseActivity() {

    private lateinit var binding: ActivityAwsForgotpasswordBinding
    private val TAG = AwsForgotPasswordActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.signInGradientStart)
        Log.d(TAG, "AwsSignInActivity.onCreate")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_aws_forgotpassword)
        // uiControl is inherited from AppBaseActivity, and the control receives onCreate right
        // after it is assigned.
        uiControl = AwsForgotPasswordActivityControl(this, binding)
        uiControl!!.onCreate(savedInstanceState)
    }

}
