/*
 * Moves the user off the splash screen once the permissions and the login state are settled. On
 * each resume it checks that permissions were already requested or are granted now. It then starts
 * location tracking and asks the Cognito helper for a current user, opening sign-in at once if
 * there is none. Otherwise navigation waits for the helper to call onSuccess (home) or onFailure
 * (sign-in) on this handler. The handler is registered in onStart, removed in onStop and also
 * removed before sign-in opens.
 */
package de.normerex.karma.ui.splash

import android.content.Intent
import android.os.Bundle
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.databinding.ActivitySplashBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.authorization.AwsSignInActivity
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.util.AppPreferences
import de.normerex.karma.util.PermissionChecker

class SplashActivityControl(val activity: AppBaseActivity, val binding: ActivitySplashBinding) : AppBaseControl(activity), AuthenticationHandler {

    private val TAG = SplashActivityControl::class.java.name
    /**
     * This is read during construction, so CoreManager must be initialized before the control is
     * created.
     */
    private val cognitoHelper = CoreManager.cognitoHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppCommandsCallback()
    }

    override fun onStart() {
        super.onStart()
        cognitoHelper.addOnAuthenticationHandler(this)
    }

    override fun onStop() {
        super.onStop()
        cognitoHelper.removeOnAuthenticationHandler(this)
    }
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the check repeats whenever the activity returns to the
        // foreground, for example after a permission dialog closes.
        checkUserLogin()
    }
    private fun checkUserLogin() {
        // Once a request has ever been recorded, the checker is skipped and tracking starts
        // whatever the current grant state. Otherwise getPermissionForLogo may launch a request
        // and return false, leaving the splash screen until the next resume.
        if (AppPreferences.isCheckedPermisson() ||
            PermissionChecker.getPermissionForLogo(
                activity,
                null
            )
        ) {
            CoreManager.gpsLocationManager.startLocationTrack()
            if (!cognitoHelper.findCurrentUser()) {
                openSignIn()
            }
        }
    }

    private fun openSignIn() {
        // Unregistering first keeps a late onSuccess or onFailure from starting a second screen
        // after this one finishes.
        cognitoHelper.removeOnAuthenticationHandler(this)
        val signInIntent = Intent(context, AwsSignInActivity::class.java)
        context.startActivity(signInIntent)
        activity.finish()
    }

    override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) {
        val intent = HomeActivity.getInstance(context, true);
        context.startActivity(intent)
        activity.finish()
    }

    /**
     * Login prompts, MFA and challenges are left empty, so only onSuccess and onFailure lead
     * anywhere.
     */
    override fun getAuthenticationDetails(
        authenticationContinuation: AuthenticationContinuation?,
        userId: String?
    ) {
    }

    override fun getMFACode(multiFactorAuthenticationContinuation: MultiFactorAuthenticationContinuation?) {
    }

    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
    }

    override fun onFailure(exception: Exception?) {
        openSignIn()
    }
}
