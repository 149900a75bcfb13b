/*
 * Shows the splash screen. It colors the status bar, initializes the core services, inflates the
 * data-bound layout and hands the screen to SplashActivityControl, which decides where the user
 * goes next.
 */
package de.normerex.karma.ui.splash

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import de.normerex.karma.basic.App
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivitySplashBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.util.Log

class SplashActivity : AppBaseActivity() {
    lateinit var binding: ActivitySplashBinding

    private val TAG: String = SplashActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "SplashActivity.onCreate")
        window.statusBarColor = ContextCompat.getColor(this, R.color.signInGradientStart)

        // Must run before the control is built, because SplashActivityControl calls
        // CoreManager.cognitoHelper in its property initializer.
        CoreManager.init(App.instance)

        // The binding must exist before the control is created, because the control receives it in
        // its constructor.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        uiControl = SplashActivityControl(this, binding)
    }
}
