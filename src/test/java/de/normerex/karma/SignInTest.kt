/*
 * Drives the start, sign-up, sign-in, password and sign-out flows through real activities under
 * Robolectric, against a local API server process started before each test and destroyed after it.
 * launch builds the activity named by an intent's component. next takes the next activity a screen
 * started, either feeding queued ApiService intents through TestSupport.runUntil or only idling
 * the main looper through waitFor. dialogMessage reads the latest AlertDialog. Verification codes
 * are read as the last six characters of messages logged under the tag "CognitoStandIn".
 */
package de.normerex.karma

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import de.normerex.karma.TestSupport.click
import de.normerex.karma.core.CoreManager
import de.normerex.karma.karma.R
import de.normerex.karma.ui.authorization.AwsForgotPasswordActivity
import de.normerex.karma.ui.authorization.AwsSignInActivity
import de.normerex.karma.ui.authorization.AwsSignUpActivity
import de.normerex.karma.ui.home.HomeActivity
import de.normerex.karma.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Start routing, sign up, sign in, forgot password, change password and sign out. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * A getter, because Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val mail = "anna@example.org"
    private lateinit var server: Process

    @Before
    fun setUp() {
        // startServer returns only after the server prints its "listening" line, so the app's
        // first request finds it up.
        server = TestSupport.startServer()
        // A fresh process: the app's singletons outlive Robolectric's per-test application.
        CoreManager.destroy(app)
        // destroy must come first, so init builds the singletons against this test's application.
        CoreManager.init(app)
    }

    @After
    fun tearDown() = server.destroy()

    @Test
    fun startWithoutUserAsksPermissionsThenOpensSignIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(shadowOf(splash.get()).lastRequestedPermission.requestedPermissions
            .contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(splash.get()).nextStartedActivity  // the permission dialog, nothing after it
        // Nothing is queued behind the permission request while permissions are still outstanding.
        assertNull(shadowOf(splash.get()).peekNextStartedActivity())
        grant()
        splash.pause().resume()  // back from the permission dialog
        // With permissions granted and no user signed in, the splash routes to sign-in.
        assertEquals(AwsSignInActivity::class.java.name, next(splash.get()).component!!.className)
    }

    @Test
    fun signUpChecksEachFieldThenShowsSuccess() {
        grant()
        val signIn = launch<AwsSignInActivity>(Intent(app, AwsSignInActivity::class.java))
        // click sleeps 350 ms first, because the app lets through at most one click per 300 ms.
        click(signIn.findViewById(R.id.ac_aws_signin_create_account_button))
        val signUp = launch<AwsSignUpActivity>(next(signIn))
        fun field(id: Int, text: String) = signUp.findViewById<EditText>(id).setText(text)
        val create = signUp.findViewById<View>(R.id.ac_aws_signup_create_account_button)
        // Each step below fills one more field and expects the next complaint, which fixes the
        // order of checks: first name, second name, email present, email valid, password, terms
        // checkbox.
        fun expectToast(res: Int) { click(create); assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast()) }

        // A two-letter first name is refused; "Anna" on the next line gets past that check.
        field(R.id.ac_aws_signup_firstname_edittext, "An"); expectToast(R.string.first_name_short)
        field(R.id.ac_aws_signup_firstname_edittext, "Anna"); expectToast(R.string.second_name_short)
        field(R.id.ac_aws_signup_secondname_edittext, "Berg"); expectToast(R.string.email_short)
        field(R.id.ac_aws_signup_mail_edittext, "anna@"); expectToast(R.string.email_not_valid)
        field(R.id.ac_aws_signup_mail_edittext, mail); expectToast(R.string.password_short)
        field(R.id.ac_aws_signup_password_edittext, "geheim123"); expectToast(R.string.agb_short)
        signUp.findViewById<CheckBox>(R.id.ac_aws_signup_checkbox_cheese).isChecked = true
        click(create)
        assertTrue(waitFor { dialogMessage() == app.getString(R.string.sign_up_success_message_dialog) })
    }

    @Test
    fun signUpCodeConfirmsTheNewAccount() {
        account("geheim123")
        // Takes the last "Sign-up" message, because earlier tests may have logged others.
        val code = ShadowLog.getLogsForTag("CognitoStandIn").last { "Sign-up" in it.msg }.msg.takeLast(6)
        var confirmed: Boolean? = null
        CoreManager.cognitoHelper.sendVerificationCode(code, object : GenericHandler {
            override fun onSuccess() { confirmed = true }
            override fun onFailure(exception: Exception?) { confirmed = false }
        })
        // The callback arrives through the main looper, so waitFor must idle it. The check is then
        // for true, not just for an answer.
        assertTrue(waitFor { confirmed != null })
        assertEquals(true, confirmed)
    }

    @Test
    fun signInRejectsWrongPasswordThenSendsTokenAndOpensHomeWithServerFolders() {
        grant()
        account("geheim123")
        val signIn = launch<AwsSignInActivity>(Intent(app, AwsSignInActivity::class.java))
        signIn.findViewById<EditText>(R.id.ac_aws_signin_mail_edittext).setText(mail)
        val password = signIn.findViewById<EditText>(R.id.ac_aws_signin_password_edittext)
        password.setText("falsch123")
        click(signIn.findViewById(R.id.ac_aws_signin_login_button))
        // A wrong password shows a dialog and starts no ApiService intent.
        assertTrue(waitFor { dialogMessage() == app.getString(R.string.password_is_incorrect) })
        assertTrue(shadowOf(app).allStartedServices.isEmpty())

        password.setText("geheim123")
        click(signIn.findViewById(R.id.ac_aws_signin_login_button))
        assertTrue(waitFor { shadowOf(app).allStartedServices.size >= 2 })
        // Only the correct password queues commands 101 then 103, in that order.
        // allStartedServices only peeks, so both stay queued.
        assertEquals(listOf(101, 103), shadowOf(app).allStartedServices.map { it.getIntExtra("KEY_LINE_COMMAND", 0) })
        // next uses runUntil here, so the queued 101 and 103 intents reach ApiService and the main
        // data arrives.
        val home = launch<HomeActivity>(next(signIn))
        val folders = home.findViewById<RecyclerView>(R.id.ac_home_folder_recycler)
        // Three folders is the count the server's default data file is expected to produce.
        assertTrue(TestSupport.runUntil { folders.adapter!!.itemCount == 3 })
    }

    @Test
    fun forgotPasswordCodeSetsNewPassword() {
        grant()
        account("geheim123")
        val signIn = launch<AwsSignInActivity>(Intent(app, AwsSignInActivity::class.java))
        click(signIn.findViewById(R.id.ac_aws_signin_forgot_password_button))
        val forgot = launch<AwsForgotPasswordActivity>(next(signIn))
        forgot.findViewById<EditText>(R.id.ac_aws_forgotpassword_email_edit).setText(mail)
        click(forgot.findViewById(R.id.ac_aws_forgotpassword_forgot_button))
        assertTrue(waitFor { ShadowLog.getLogsForTag("CognitoStandIn").any { "reset" in it.msg } })
        // The newest log line carries the reset code.
        val code = ShadowLog.getLogsForTag("CognitoStandIn").last().msg.takeLast(6)
        val codeEdit = forgot.findViewById<EditText>(R.id.ac_aws_forgotpassword_verification_code_edit)
        // a wrong code is reported and leaves the input for another try
        codeEdit.setText("x$code")
        forgot.findViewById<EditText>(R.id.ac_aws_forgotpassword_new_password_edit).setText("neuesPw456")
        click(forgot.findViewById(R.id.ac_aws_forgotpassword_change_password_button))
        assertEquals(app.getString(R.string.password_reset_failed), ShadowToast.getTextOfLatestToast())
        // No success dialog, and the typed new password stays for another try.
        assertNotEquals(app.getString(R.string.check_your_email), dialogMessage())
        assertEquals("neuesPw456", forgot.findViewById<EditText>(R.id.ac_aws_forgotpassword_new_password_edit).text.toString())
        codeEdit.setText(code)
        click(forgot.findViewById(R.id.ac_aws_forgotpassword_change_password_button))
        assertEquals(app.getString(R.string.check_your_email), dialogMessage())

        // The new password now signs in, which shows the reset took effect.
        CoreManager.cognitoHelper.signInPool(mail, "neuesPw456")
        assertTrue(waitFor { CoreManager.cognitoHelper.findCurrentUser() })
    }

    @Test
    fun signedInUserStartsAtHomeWhoseMenuChangesPasswordAndSignsOut() {
        grant()
        account("geheim123")
        // Signed in before the splash starts, so it routes straight to home.
        CoreManager.cognitoHelper.signInPool(mail, "geheim123")
        assertTrue(waitFor { CoreManager.cognitoHelper.findCurrentUser() })
        val splash = launch<SplashActivity>(Intent(app, SplashActivity::class.java))
        // Service intents stay queued here and are fed to ApiService by runUntil below, once home
        // exists to receive the data.
        val home = launch<HomeActivity>(next(splash, runService = false))
        val folders = home.findViewById<RecyclerView>(R.id.ac_home_folder_recycler)
        assertTrue(TestSupport.runUntil { folders.adapter!!.itemCount == 3 })

        shadowOf(home).clickMenuItem(R.id.changePassword)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.password)!!.setText("geheim123")
        dialog.findViewById<EditText>(R.id.passwordReplay)!!.setText("neuesPw456")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { dialogMessage() == app.getString(R.string.password_has_been_changed) })
        // No toast at all should have appeared while changing the password.
        assertNull(ShadowToast.getTextOfLatestToast())  // no contradicting "passwords do not match"

        shadowOf(home).clickMenuItem(R.id.logout)
        assertEquals(AwsSignInActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Sign-out empties the cached folders, possibly after background work, hence runUntil.
        assertTrue(TestSupport.runUntil { CoreManager.dataHolder.getAllFolders(true).isNullOrEmpty() })
        val again = launch<SplashActivity>(Intent(app, SplashActivity::class.java))
        // A new splash routes to sign-in again, so the sign-out lasted.
        assertEquals(AwsSignInActivity::class.java.name, next(again).component!!.className)
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** An account made through the app's CognitoHelper, as sign-up leaves it. */
    private fun account(password: String) {
        // The callback runs on the main looper. onFailure leaves done false, so a failed sign-up
        // shows as a 10 s timeout.
        var done = false
        CoreManager.cognitoHelper.signUpPool(mail, "Anna", "Berg", password, object : SignUpHandler {
            override fun onSuccess(user: CognitoUser?, confirmed: Boolean, details: CognitoUserCodeDeliveryDetails?) { done = true }
            override fun onFailure(exception: Exception?) {}
        })
        assertTrue(waitFor { done })
    }

    /**
     * The cast is unchecked. The intent itself is passed on, so its extras reach the new activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> launch(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The next activity [from] starts; service intents are left queued unless [runService]. */
    private fun next(from: Activity, runService: Boolean = true): Intent {
        // peekNextStartedActivity does not consume. nextStartedActivity below does.
        val started = { shadowOf(from).peekNextStartedActivity() != null }
        assertTrue(if (runService) TestSupport.runUntil(started) else waitFor(started))
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Null when there is no dialog yet or the latest one is not an AlertDialog.
     */
    private fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Runs the main looper until [done] holds (10 s at most), leaving service intents queued. */
    private fun waitFor(done: () -> Boolean): Boolean {
        // Measured in real time, because the callbacks come from other threads.
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // The sleep gives background threads time to post their results.
            Thread.sleep(50)
        }
        return false
    }
}
