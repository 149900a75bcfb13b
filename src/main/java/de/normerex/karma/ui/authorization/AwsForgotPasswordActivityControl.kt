/*
 * Runs a two-step password reset through CoreManager.cognitoHelper. The forgot button checks the
 * e-mail and asks for a verification code. The helper answers through the ForgotPasswordHandler
 * callbacks, and getResetCode sets sendedVerificationCode so the layout offers the code and
 * new-password fields. The change button then submits the code and password. The handler is
 * registered with the helper in onStart and removed in onStop, so callbacks reach this object only
 * between those calls. The progress dialog is opened by a click and closed by whichever callback
 * arrives.
 */
package de.normerex.karma.ui.authorization

import android.app.ProgressDialog
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.karma.databinding.ActivityAwsForgotpasswordBinding
import de.normerex.karma.ui.AppBaseActivity
import de.normerex.karma.ui.AppBaseControl
import de.normerex.karma.util.Constant.PASSWORD_LENGTH
import de.normerex.karma.util.Log
import de.normerex.karma.util.Utilit

class AwsForgotPasswordActivityControl(
    val activity: AppBaseActivity,
    val binding: ActivityAwsForgotpasswordBinding
) : AppBaseControl(activity), View.OnClickListener, ForgotPasswordHandler {

    /**
     * Mirrors binding.sendedVerificationCode and is changed only through
     * setSendedVerificationCode, so the field and the layout stay in step.
     */
    private var sendedVerificationCode = false
    private val TAG = AwsForgotPasswordActivityControl::class.java.name
    /**
     * Holds at most one dialog and is null when none is showing.
     */
    private var progressDialog: ProgressDialog? = null

    init {
        binding.acAwsForgotpasswordForgotButton.setOnClickListener(this)
        binding.acAwsForgotpasswordChangePasswordButton.setOnClickListener(this)
        // Editing the e-mail invalidates a previously requested verification code
        binding.acAwsForgotpasswordEmailEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Any edit to the e-mail, including the clear after a reset, returns the screen to
            // the request-code step.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setSendedVerificationCode(false)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * A click is handled only when it has a view and Utilit.isCanClick() returns true.
     */
    override fun onClick(v: View?) {
        if (v != null && Utilit.isCanClick()) {
            when (v.id) {
                R.id.ac_aws_forgotpassword_forgot_button -> {
                    val email = binding.acAwsForgotpasswordEmailEdit.text.toString()
                    val checkEmail = Utilit.validateEmailGeneral(email)
                    // For example, EMAIL_SHORT or EMAIL_NOT_VALID only shows its toast, and any
                    // other status continues to the code request.
                    when (checkEmail) {
                        Utilit.ValidateEmailStatus.EMAIL_SHORT -> {
                            sendMessageToast(R.string.email_short)
                        }
                        Utilit.ValidateEmailStatus.EMAIL_NOT_VALID -> {
                            sendMessageToast(R.string.email_not_valid)
                        }
                        else -> {
                            // Returning here leaves onClick before the dialog is shown, so no
                            // dialog is left waiting for a callback.
                            if (!CoreManager.isInternetConnect()) {
                                sendMessageToast(R.string.no_internet_connection)
                                return
                            }
                            // The dialog opens before the request so that getResetCode, onSuccess
                            // or onFailure can dismiss it.
                            showProgressDialog()
                            CoreManager.cognitoHelper.forgotPassword(email)
                        }
                    }
                }
                R.id.ac_aws_forgotpassword_change_password_button -> {
                    val code = binding.acAwsForgotpasswordVerificationCodeEdit.text.toString()
                    val newPassword = binding.acAwsForgotpasswordNewPasswordEdit.text.toString()
                    // The checks run in order and stop at the first failure, so a code "123" gets
                    // only the verification_short toast, even if the password is also short.
                    if (code.length < 4) {
                        sendMessageToast(R.string.verification_short)
                        return
                    }
                    // A password shorter than PASSWORD_LENGTH is rejected with a toast.
                    if (newPassword.length < PASSWORD_LENGTH) {
                        sendMessageToast(R.string.password_short)
                        return
                    }
                    if (!CoreManager.isInternetConnect()) {
                        sendMessageToast(R.string.no_internet_connection)
                        return
                    }
                    // The fields and step are reset and the dialog is shown in onSuccess.
                    CoreManager.cognitoHelper.forgotPassword(newPassword, code)
                }
            }
        }
    }

    private fun showProgressDialog() {
        // Dismissing the previous dialog first means repeated requests leave only one dialog on
        // screen.
        progressDialog?.dismiss()
        progressDialog = Utilit.createProgressDialog(activity, R.string.wait)
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        // The callbacks may run off the main thread, so the code checks the current thread against
        // the main looper's thread before touching the dialog.
        val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
        if (isMainThread) {
            progressDialog?.dismiss()
            progressDialog = null
        } else {
            // The field is read when the posted block runs on the UI thread, not when it is
            // posted.
            activity.runOnUiThread { progressDialog?.dismiss();  progressDialog = null }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the removal in onStop, so the helper holds this handler only while the screen
        // is started.
        CoreManager.cognitoHelper.addOnForgotPasswordListener(this)
    }

    override fun onStop() {
        super.onStop()
        CoreManager.cognitoHelper.removeOnForgotPasswordListener(this)
    }

    private fun setSendedVerificationCode(value: Boolean) {
        // The text watcher calls this with false on every keystroke, so the layout is rebound only
        // on the first change. Later calls, including the one caused by clearing the e-mail in
        // onSuccess, do nothing.
        if (sendedVerificationCode != value) {
            sendedVerificationCode = value
            binding.sendedVerificationCode = value
        }
    }

    /**
     * Ends the reset: it closes the dialog, returns to the request-code step, clears all three
     * inputs and shows an alert that the user dismisses with OK.
     */
    override fun onSuccess() {
        Log.d(TAG, "AwsForgotPasswordActivityControl.ForgotPasswordHandler.onSuccess")
        dismissProgressDialog()
        setSendedVerificationCode(false)
        binding.acAwsForgotpasswordEmailEdit.setText("")
        binding.acAwsForgotpasswordNewPasswordEdit.setText("")
        binding.acAwsForgotpasswordVerificationCodeEdit.setText("")
        val alertDialog = Utilit.createAlertDialog(activity,
            R.string.change_password,
            R.string.check_your_email, R.string.ok) { dialog, _ -> dialog!!.dismiss()}
        alertDialog.show()
    }

    override fun onFailure(exception: Exception?) {
        Log.d(TAG, "AwsForgotPasswordActivityControl.ForgotPasswordHandler.onSuccess  exception = $exception")
        dismissProgressDialog()
        // The toast is posted to the UI thread because this callback may arrive on another thread.
        activity.runOnUiThread { sendMessageToast(R.string.password_reset_failed) }
    }

    /**
     * The code was sent, so the code and password inputs are shown.
     */
    override fun getResetCode(continuation: ForgotPasswordContinuation?) {
        Log.d(TAG, "AwsForgotPasswordActivityControl.ForgotPasswordHandler.getResetCode")
        dismissProgressDialog()
        // The continuation is not kept. The change button sends the code and password through
        // cognitoHelper instead.
        setSendedVerificationCode(true)
    }
}
