package de.normerex.karma.ui.authorization

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsSignupBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class AwsSignUpActivity : AppBaseActivity() {

    private lateinit var binding: ActivityAwsSignupBinding
    private val TAG: String = AwsSignUpActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "AwsSignUpActivity.onCreate")
        // Inflate layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aws_signup)
        // Create object for control ui
        uiControl = AwsSignUpActivityControl(this, binding)
        // Status bar in the gradient start color
        // The status bar is colored to blend into the start of the layout's gradient.
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.signInGradientStart)
    }

}
