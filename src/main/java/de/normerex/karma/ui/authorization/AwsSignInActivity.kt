/*
 * Shows the sign-in screen. It inflates the data-bound layout, gives the binding to an
 * AwsSignInActivityControl stored in uiControl and forwards onCreate to it.
 */
package de.normerex.karma.ui.authorization

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsSigninBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class AwsSignInActivity: AppBaseActivity() {

    private lateinit var binding: ActivityAwsSigninBinding
    private val TAG = AwsSignInActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "AwsSignInActivity.onCreate")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_aws_signin)
        uiControl = AwsSignInActivityControl(this, binding)
        uiControl!!.onCreate(savedInstanceState)
        // Here the status bar colour is set after the content view and control are created.
        window.statusBarColor = ContextCompat.getColor(this, R.color.signInGradientStart)
    }

}
