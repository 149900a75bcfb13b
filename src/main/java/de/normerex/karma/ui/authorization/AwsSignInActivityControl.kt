/*
 * Drives the sign-in screen. It checks the typed email and password, shows a progress dialog and
 * passes the credentials to the shared Cognito helper, which answers through the
 * AuthenticationHandler callbacks. The control registers itself with that helper in onStart and
 * removes itself in onStop, so callbacks reach it only while the screen is started. On success it
 * does not open the home screen at once. It sends CC_API_FETCH_MAIN_DATA through the messenger
 * service and waits for that command to arrive in onAppCommandReceiver, which then closes the
 * dialog, starts HomeActivity and finishes this activity.
 */
package de.normerex.karma.ui.authorization

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler

import de.normerex.karma.api.CommandsCode.CC_API_FETCH_MAIN_DATA
import de.normerex.karma.api.awscognito.CognitoHelper
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsSigninBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.util.Constant.PASSWORD_LENGTH
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

//----------------------------------------------------------------------------------------------
class AwsSignInActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityAwsSigninBinding
) : AppBaseControl(activity), AuthenticationHandler, View.OnClickListener {

    private val TAG: String = AwsSignInActivityControl::class.java.name
    /**
     * The single helper from CoreManager handles both the sign-in request and the registration of
     * this control as a callback listener.
     */
    private val cognitoHelper: CognitoHelper = CoreManager.cognitoHelper
    /**
     * Holds the dialog while a sign-in is in progress and is null otherwise. showProgressDialog
     * sets it, and dismissProgressDialog clears it on each callback path.
     */
    private var progressDialog: ProgressDialog? = null

    init {
        initAppCommandsCallback()
        binding.acAwsSigninCreateAccountButton.setOnClickListener(this)
        binding.acAwsSigninLoginButton.setOnClickListener(this)
        binding.acAwsSigninForgotPasswordButton.setOnClickListener(this)

        binding.acAwsSigninPasswordEdittext.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME_NULL is the action id sent for the enter key, so a hardware enter submits
                // just like the soft keyboard's Done. Returning true consumes the event, and false
                // leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    hideKeyboard()
                    signIn()
                    return true
                }
                return false
            }
        })
    }

    /*
    Hides the keyboard after the password input is confirmed
     */
    private fun hideKeyboard() {
        // If no view has focus there is no window token to pass, so the keyboard is left as it is.
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    //----------------------------------------------------------------------------------------------
    // AuthenticationHandler
    //----------------------------------------------------------------------------------------------
    override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) {
        // The session and device are not used here. The home screen opens only after the command
        // below comes back through onAppCommandReceiver.
        Log.e(TAG, "AwsSignInActivityControl.AuthenticationHandler.onSuccess")
        // Command to start the home screen
        sendMessengerService(CC_API_FETCH_MAIN_DATA)
    }

    /**
     * Called only from onAppCommandReceiver. Finishing the activity removes the sign-in screen
     * from the back stack, so Back does not return to it.
     */
    private fun startHomeScreen() {
        dismissProgressDialog()
        val intent = Intent(context, HomeActivity::class.java)
        context.startActivity(intent)
        activity.finish()
    }

    override fun onFailure(exception: Exception?) {
        Log.e(TAG, "AwsSignInActivityControl.AuthenticationHandler.onFailure")
        // Runs on the UI thread whatever thread the callback arrives on, because both the dialog
        // dismissal and the new alert touch views.
        activity.runOnUiThread {
            dismissProgressDialog()
            // Every failure shows the incorrect-password message, whatever kind of exception was
            // passed in.
            Utilit.createAlertDialog(
                context,
                R.string.sign_in_error_title_dialog,
                R.string.password_is_incorrect,
                R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }).show()
        }
    }

    override fun getAuthenticationDetails(
        authenticationContinuation: AuthenticationContinuation?,
        userId: String?
    ) {
        // This callback and the two challenge callbacks below only close the dialog and log. The
        // continuation is never resumed, so sign-in stops at that point.
        dismissProgressDialog()
        Log.e(TAG, "AwsSignInActivityControl.AuthenticationHandler.getAuthenticationDetails")
    }

    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
        dismissProgressDialog()
        Log.e(TAG, "AwsSignInActivityControl.AuthenticationHandler.authenticationChallenge")
    }

    override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
        dismissProgressDialog()
        Log.e(TAG, "AwsSignInActivityControl.AuthenticationHandler.getMFACode")
    }
    //----------------------------------------------------------------------------------------------
    // OVERRIDE
    //----------------------------------------------------------------------------------------------
    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so a stopped screen receives no sign-in results.
        cognitoHelper.addOnAuthenticationHandler(this)
    }

    override fun onStop() {
        super.onStop()
        cognitoHelper.removeOnAuthenticationHandler(this)
    }

    //----------------------------------------------------------------------------------------------
    // OnClickListener
    //----------------------------------------------------------------------------------------------
    override fun onClick(view: View?) {
        // Clicks are handled only when Utilit.isCanClick() returns true and the view is not null.
        // Clicks on other view ids are ignored.
        if (Utilit.isCanClick() && view != null) {
            when (view.id) {
                R.id.ac_aws_signin_create_account_button -> {
                    val intent = Intent(context, AwsSignUpActivity::class.java)
                    context.startActivity(intent)
                }
                R.id.ac_aws_signin_forgot_password_button -> {
                    val intent = Intent(context, AwsForgotPasswordActivity::class.java)
                    context.startActivity(intent)
                }
                R.id.ac_aws_signin_login_button -> {
                    signIn()
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    private fun signIn() {
        // Checks run in this order: email, password length, connectivity. Each failed check shows
        // a toast and returns before the dialog appears or any request is sent.
        val userId = binding.acAwsSigninMailEdittext.text.toString()
        val result = Utilit.validateEmailGeneral(userId)
        // Only the EMAIL_SHORT and EMAIL_NOT_VALID statuses stop sign-in, and every other status
        // lets it continue.
        when (result) {
            Utilit.ValidateEmailStatus.EMAIL_SHORT -> {
                sendMessageToast(R.string.email_short)
                return
            }
            Utilit.ValidateEmailStatus.EMAIL_NOT_VALID -> {
                sendMessageToast(R.string.email_not_valid)
                return
            }
            else -> {
            }
        }

        val password = binding.acAwsSigninPasswordEdittext.text.toString()
        // A password one character shorter than PASSWORD_LENGTH is rejected, and one of exactly
        // that length passes.
        if (password.length < PASSWORD_LENGTH) {
            sendMessageToast(R.string.password_short)
            return
        }
        if (!CoreManager.isInternetConnect()) {
            sendMessageToast(R.string.no_internet_connection)
            return
        }
        showProgressDialog()
        // The result comes back later through onSuccess, onFailure or a challenge callback, and
        // each of these closes the dialog.
        cognitoHelper.signInPool(userId, password)
    }

    //----------------------------------------------------------------------------------------------
    // PROGRESS DIALOG
    //----------------------------------------------------------------------------------------------
    private fun showProgressDialog() {
        if (progressDialog != null && progressDialog?.isShowing == true) {
        }
        // Any earlier dialog is closed before it is replaced, so a repeated sign-in does not leave
        // an unreferenced dialog on screen.
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
        progressDialog =
            Utilit.createProgressDialog(activity, R.string.wait)
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        // When called on the main thread the dialog is closed at once. From any other thread the
        // work is posted to the UI thread, and the field is cleared there as well.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            progressDialog?.dismiss()
            progressDialog = null
        } else {
            activity.runOnUiThread {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    // AppCommandReceiver
    //----------------------------------------------------------------------------------------------
    override fun onAppCommandReceiver(context: Context, intent: Intent, command: Int) {
        super.onAppCommandReceiver(context, intent, command)
        // After the base class handles the command, only CC_API_FETCH_MAIN_DATA acts here, and
        // other commands are ignored.
        when (command) {
            // Command to start the home screen
            CC_API_FETCH_MAIN_DATA -> {
                startHomeScreen()
            }
        }
    }

}
