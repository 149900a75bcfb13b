/*
 * Drives the sign-up screen: onClick sends the back button to finish() and the create-account
 * button to signUp, which checks the form and hands the data to cognitoHelper.signUpPool with this
 * object as the SignUpHandler. Cognito then reports through onSuccess or onFailure. Both switch to
 * the UI thread, close the wait dialog and show an alert. The only mutable state is
 * progressDialog: showProgressDialog sets it and dismissProgressDialog clears it.
 */
package de.normerex.karma.ui.authorization

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import de.normerex.karma.api.awscognito.CognitoHelper
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsSignupBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.util.Constant.FIRST_NAME_LENGTH
import de.normerex.karma.util.Constant.PASSWORD_LENGTH
import de.normerex.karma.util.Constant.SECOND_NAME_LENGTH
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

class AwsSignUpActivityControl(val activity: AppBaseActivity, val binding: ActivityAwsSignupBinding) :
    AppBaseControl(activity), SignUpHandler, View.OnClickListener {


    private val TAG = AwsSignUpActivityControl::class.java.name
    // объект добавления пользователей в пул
    private val cognitoHelper: CognitoHelper = CoreManager.cognitoHelper
    /**
     * Holds the wait dialog currently on screen, or null when none is shown.
     */
    private var progressDialog: ProgressDialog? = null

    init {
        initAppCommandsCallback()

        binding.acAwsSignupBackSigninButton.setOnClickListener(this)
        binding.acAwsSignupCreateAccountButton.setOnClickListener(this)
    }


    /**
     * Runs through runOnUiThread because the dialog work must happen on the UI thread. An alert
     * appears only when signUpConfirmationState is false, and its OK button closes the screen.
     * When it is true, only the wait dialog is removed and the screen stays open.
     */
    override fun onSuccess(user: CognitoUser?, signUpConfirmationState: Boolean,
                           cognitoUserCodeDeliveryDetails: CognitoUserCodeDeliveryDetails?) {
        Log.d(TAG, "AwsSignUpActivityControl.SignUpHandler.onSuccess user = $user  signUpConfirmationState = "
                + signUpConfirmationState + "  cognitoUserCodeDeliveryDetails = " + cognitoUserCodeDeliveryDetails)

        activity.runOnUiThread {
            dismissProgressDialog()
            if (!signUpConfirmationState) {
                Utilit.createAlertDialog(context,
                        R.string.sign_up_success_title_dialog,
                        R.string.sign_up_success_message_dialog,
                        R.string.ok, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    activity.finish()
                }).show()
            }
        }
    }


    /**
     * The exception is only logged. The user sees one generic error text whatever the cause, and
     * the screen stays open with the form already emptied by signUp.
     */
    override fun onFailure(exception: Exception?) {
        Log.d(TAG, "AwsSignUpActivityControl.SignUpHandler.onFailure exception = $exception")

        activity.runOnUiThread {
            dismissProgressDialog()

            Utilit.createAlertDialog(context,
                    R.string.sign_up_error_title_dialog,
                    R.string.sign_up_error_message_dialog,
                    R.string.ok, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }).show()
        }
    }


    override fun onClick(v: View?) {
        // Clicks do nothing when Utilit.isCanClick() returns false or the view is null.
        if (Utilit.isCanClick() && v != null) {
            when(v.id) {
                R.id.ac_aws_signup_back_signin_button -> activity.finish()
                R.id.ac_aws_signup_create_account_button -> signUp()
            }
        }
    }


    /**
     * Checks run in a fixed order: first name, second name, email, password, terms checkbox, then
     * connectivity. The first failing check shows a toast and returns before anything is sent. For
     * example, a first name shorter than FIRST_NAME_LENGTH stops the method before the email is
     * even read.
     */
    private fun signUp() {
        val firstName = binding.acAwsSignupFirstnameEdittext.text.toString()
        if (firstName.length < FIRST_NAME_LENGTH) {
            sendMessageToast(R.string.first_name_short)
            return
        }

        val secondName = binding.acAwsSignupSecondnameEdittext.text.toString()
        if (secondName.length < SECOND_NAME_LENGTH) {
            sendMessageToast(R.string.second_name_short)
            return
        }

        val email = binding.acAwsSignupMailEdittext.text.toString()
        val validateEmailStatus = Utilit.validateEmailGeneral(email)
        // EMAIL_GOOD is an empty branch, so a valid address simply falls through to the password
        // check.
        when (validateEmailStatus) {
            Utilit.ValidateEmailStatus.EMAIL_GOOD -> {}
            Utilit.ValidateEmailStatus.EMAIL_SHORT -> {
                sendMessageToast(R.string.email_short)
                return
            }
            Utilit.ValidateEmailStatus.EMAIL_NOT_VALID -> {
                sendMessageToast(R.string.email_not_valid)
                return
            }
        }

        val password = binding.acAwsSignupPasswordEdittext.text.toString()
        if (password.length < PASSWORD_LENGTH) {
            sendMessageToast(R.string.password_short)
            return
        }

        if (!binding.acAwsSignupCheckboxCheese.isChecked) {
            sendMessageToast(R.string.agb_short)
            return
        }

        // Connectivity is checked only after every field is valid, so input errors are reported
        // even while offline.
        if (!CoreManager.isInternetConnect()) {
            sendMessageToast(R.string.no_internet_connection)
            return
        }


        // The fields are cleared before the request starts, so after a failure the user must type
        // everything again.
        binding.acAwsSignupFirstnameEdittext.setText("")
        binding.acAwsSignupSecondnameEdittext.setText("")
        binding.acAwsSignupMailEdittext.setText("")
        binding.acAwsSignupPasswordEdittext.setText("")
        binding.acAwsSignupCheckboxCheese.isChecked = false

        showProgressDialog()
        // Passing this as the handler routes the result to onSuccess or onFailure.
        cognitoHelper.signUpPool(email, firstName, secondName, password, this)
    }


    /**
     * Any earlier dialog is dismissed first, so at most one dialog is kept in the field.
     */
    private fun showProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = Utilit.createProgressDialog(activity, R.string.wait)
        progressDialog!!.show()
    }


    /**
     * Dismisses directly when already on the main thread, and otherwise posts the same work to the
     * UI thread. Setting the field to null makes repeated calls harmless.
     */
    internal fun dismissProgressDialog() {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            if (progressDialog != null) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        } else {
            activity.runOnUiThread {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                    progressDialog = null
                }
            }
        }
    }
}
