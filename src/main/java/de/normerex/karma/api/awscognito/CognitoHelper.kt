/*
 * Wraps a Cognito user pool for sign-up, confirmation, sign-in, session restore, sign-out and
 * password changes, and relays each result to registered listeners. The class is itself the
 * AuthenticationHandler passed to sign-in and session calls, so each callback first does its own
 * work (storing the session, answering the password or MFA prompt) and then forwards to every
 * listener. When a session succeeds, the ID token is pushed to ApiService through a
 * started-service Intent carrying a command code. Passwords and codes given to signUpPool,
 * signInPool and sendVerificationCode are kept in fields so later callbacks can answer prompts
 * without asking again, and signOut drops the session state.
 */
package de.normerex.karma.api.awscognito

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.regions.Regions
import de.normerex.karma.api.ApiService
import de.normerex.karma.api.CommandsCode
import de.normerex.karma.api.MessengerService
import de.normerex.karma.util.Log
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Implements MessengerService by starting ApiService with an Intent whose KEY_LINE_COMMAND extra
 * holds the command code.
 */
class CognitoHelper(val context: Context) : AuthenticationHandler, MessengerService {
    
    /**
     * * PRIVATE PROPERTIES
     */
    
    private val TAG = CognitoHelper::class.java.name
    private val userPoolId = "eu-central-1_XXXXXXXXX"
    private val clientId = "YOUR_CLIENT_ID"
    private val clientSecret = "YOUR_CLIENT_SECRET"
    private val cognitoRegion = Regions.fromName("eu-central-1")
    
    private val indentityPoolId = "eu-central-1:00000000-0000-0000-0000-000000000000"
    private val indentityRegion = Regions.fromName("eu-central-1")

    /**
     * Built once at construction from the fields above; property initializers run in declaration
     * order, so those ids and the region must stay declared before this line.
     */
    private val cognitoUserPool = CognitoUserPool(context, userPoolId, clientId, clientSecret, cognitoRegion)
    
    
    // Confirm code and user password storages
    private var confirmCode: String? = null                           // | sends both MFA and password in challenge handler
    private var userPoolPassword: String? = null                       // |
    private var signUpEmail: String? = null                            // account to confirm
    
    // Session and token
    private var currSession: CognitoUserSession? = null
    /**
     * Copy of the ID token's JWT from the last sendIdToken; signOut resets it to null.
     */
    private var idJwtToken: String? = null
    
    // Executor
    private var threadPoolExecutor = Executors.newSingleThreadExecutor()
    
    // Listeners
    private val onAuthenticationHandlerListener = CopyOnWriteArrayList<AuthenticationHandler>()
    /**
     * addIfAbsent keeps a handler registered at most once, so adding the same one twice still
     * gives one callback per event.
     */
    fun addOnAuthenticationHandler(listener: AuthenticationHandler) {
        onAuthenticationHandlerListener.addIfAbsent(listener)
    }
    
    fun removeOnAuthenticationHandler(listener: AuthenticationHandler) {
        onAuthenticationHandlerListener.remove(listener)
    }
    
    // Forgot password
    private var forgotPasswordContinuation: ForgotPasswordContinuation? = null
    private val onForgotPasswordListener = CopyOnWriteArrayList<ForgotPasswordHandler>()
    /**
     * Passed to forgotPasswordInBackground; it keeps the continuation from getResetCode so the
     * two-argument forgotPassword can finish the reset later, and fans every event out to the
     * listeners.
     */
    val forgotPasswordHandler: ForgotPasswordHandler = object : ForgotPasswordHandler {
        override fun onSuccess() {
            onForgotPasswordListener.forEach { it.onSuccess() }
        }
        
        override fun onFailure(exception: Exception?) {
            onForgotPasswordListener.forEach { it.onFailure(exception) }
        }
        
        override fun getResetCode(continuation: ForgotPasswordContinuation?) {
            // Saved before listeners are told, so a listener that calls
            // forgotPassword(newPassword, code) right away finds the continuation in place.
            forgotPasswordContinuation = continuation
            onForgotPasswordListener.forEach { it.getResetCode(continuation) }
        }
    }
    
    fun addOnForgotPasswordListener(listener: ForgotPasswordHandler) {
        onForgotPasswordListener.addIfAbsent(listener)
    }
    
    fun removeOnForgotPasswordListener(listener: ForgotPasswordHandler) {
        onForgotPasswordListener.remove(listener)
    }
    
    
    /**
     * Does nothing when no session is held. Otherwise it puts the ID token into a new caching
     * credentials provider's logins map and sends the same token to ApiService under
     * CC_ID_TOKEN_API.
     */
    fun sendIdToken() {
        Log.d(TAG, "Authentification.sendIdToken")
        currSession?.let {
            val credentialsProvider = CognitoCachingCredentialsProvider(context, indentityPoolId, indentityRegion)
            
            // set logins
            idJwtToken = it.idToken.jwtToken
            val logins: MutableMap<String, String> = HashMap()
            logins["cognito-idp.eu-central-1.amazonaws.com/eu-central-1_XXXXXXXXX"] = idJwtToken!!
            credentialsProvider.logins = logins
            
            val apiServiceIntent = getApiServiceIntent()
            apiServiceIntent.putExtra("KEY_ID_TOKEN", idJwtToken)
            sendMessengerService(CommandsCode.CC_ID_TOKEN_API, apiServiceIntent)
            
            // Only a mask is logged, never the token itself.
            Log.d(TAG, "Authentification.sendIdToken idToken *****")
        }
    }
    
    /**
     * * PUBLIC METHODS
     */
    
    fun signUpPool(emailAddress: String, firstName: String, secondName: String, password: String, signUpHandler: SignUpHandler) {
        Log.d(TAG, "Authentification.signUpPool emailAddress = $emailAddress firstName = $firstName secondName = $secondName")
        // Stored so getAuthenticationDetails can answer a later password prompt, and so
        // sendVerificationCode can find the account to confirm by signUpEmail.
        userPoolPassword = password
        signUpEmail = emailAddress
        val userAttributes = CognitoUserAttributes()
        userAttributes.addAttribute("email", emailAddress)
        userAttributes.addAttribute("name", firstName)
        userAttributes.addAttribute("family_name", secondName)
        
        // Runs on the single-thread executor, so sign-up and sign-in requests are handled one at a
        // time in submission order.
        threadPoolExecutor.execute {
            cognitoUserPool.signUpInBackground(emailAddress, password, userAttributes, null, signUpHandler)
        }
    }
    
    fun sendVerificationCode(confirmationCode: String, genericHandler: GenericHandler) {
        Log.d(TAG, "Authentification.confirmationCode $confirmationCode")
        // Also kept as confirmCode, which getMFACode uses for a pending MFA prompt. signUpPool
        // must be called first on this instance, because the user is looked up by signUpEmail.
        confirmCode = confirmationCode
        val currentUser = cognitoUserPool.getUser(signUpEmail)
        currentUser.confirmSignUpInBackground(confirmationCode, false, genericHandler)
    }
    
    fun signInPool(username: String, password: String) {
        Log.d(TAG, "Authentification.signInPool username = $username ")
        userPoolPassword = password
        // A code left from an earlier attempt would otherwise be sent as the MFA code for this
        // sign-in.
        confirmCode = null
        val authDetails = AuthenticationDetails(username, password, null)
        
        // The Runnable returned by initiateUserAuthentication is run on the executor thread, and
        // its results come back through this class's handler methods.
        threadPoolExecutor.execute {
            cognitoUserPool.currentUser
                .initiateUserAuthentication(authDetails, this, true).run()
        }
    }
    
    fun getCurrentUserSession() {
        Log.d(TAG, "Authentification.getCurrentUserSession")
        // No value is returned; the session arrives through onSuccess or onFailure below, which
        // also inform the listeners.
        cognitoUserPool.currentUser.getSessionInBackground(this)
    }
    
    fun signOut() {
        Log.d(TAG, "Authentification.signOut")
        // ApiService is told to clear its token first, then the local user is signed out.
        // confirmCode and signUpEmail are left as they are.
        sendMessengerService(CommandsCode.CC_CLEAR_ID_TOKEN_API)
        cognitoUserPool.currentUser.signOut()
        userPoolPassword = null
        currSession = null
        idJwtToken = null
    }
    
    /**
     * * AUTHENTIFICATION HANDLER
     */
    
    // Success
    override fun onSuccess(userSession: CognitoUserSession?, newDevice: CognitoDevice?) {
        Log.d(TAG, "Authentification.AuthenticationHandler.onSuccess")
        // Must be set before sendIdToken, which reads currSession and does nothing while it is
        // null.
        currSession = userSession
        sendIdToken()
        onAuthenticationHandlerListener.forEach {
            it?.onSuccess(userSession, newDevice)
        }
    }
    
    // Failure
    override fun onFailure(exception: Exception?) {
        Log.d(TAG, "Authentification.AuthenticationHandler.onFailure exception = $exception")
        onAuthenticationHandlerListener.forEach {
            it?.onFailure(exception)
        }
    }
    
    // Just give Authentification details
    override fun getAuthenticationDetails(authenticationContinuation: AuthenticationContinuation?, userId: String?) {
        Log.d(TAG, "Authentification.AuthenticationHandler.getAuthenticationDetails")
        authenticationContinuation?.let {
            // Answers with the last password given to signInPool or signUpPool and resumes the
            // task before the listeners are notified.
            val authenticationDetails = AuthenticationDetails(userId, userPoolPassword, null)
            it.setAuthenticationDetails(authenticationDetails)
            it.continueTask()
        }
        onAuthenticationHandlerListener.forEach {
            it?.getAuthenticationDetails(authenticationContinuation, userId)
        }
    }
    
    // Multi-Factor Authentification continuation
    override fun getMFACode(continuation: MultiFactorAuthenticationContinuation?) {
        Log.d(TAG, "Authentification.AuthenticationHandler.getMFACode")
        continuation?.let {
            // The MFA code comes from a sendVerificationCode call made since the last signInPool.
            // If none was given, the continuation is left for a listener to finish.
            confirmCode?.let { code ->
                it.setMfaCode(code)
                it.continueTask()
            }
        }
        onAuthenticationHandlerListener.forEach {
            it?.getMFACode(continuation)
        }
    }
    
    // Authentication Challenge
    override fun authenticationChallenge(continuation: ChallengeContinuation?) {
        // Only listeners can answer this challenge; with none registered the continuation is never
        // resumed.
        Log.d(TAG, "Authentification.AuthenticationHandler.authenticationChallenge")
        onAuthenticationHandlerListener.forEach {
            it?.authenticationChallenge(continuation)
        }
    }
    
    /**
     * Returns true when a cached user id exists and starts a background session fetch whose result
     * comes through onSuccess or onFailure; a null or empty id returns false without requesting a
     * session.
     */
    fun findCurrentUser(): Boolean {
        Log.d(TAG, "Authentification.findCurrentUser")
        val currentUser = cognitoUserPool.currentUser
        val username = currentUser.userId
        Log.d(TAG, "Authentification.findCurrentUser username + $username")
        if (!TextUtils.isEmpty(username)) {
            currentUser.getSessionInBackground(this)
            return true
        }
        return false
    }
    
    override fun sendMessengerService(command: Int) {
        getApiServiceIntent().let {
            it.putExtra("KEY_LINE_COMMAND", command)
            context.startService(it)
        }
    }
    
    /**
     * Uses the caller's Intent, so extras already on it, such as KEY_ID_TOKEN, travel with the
     * command.
     */
    override fun sendMessengerService(command: Int, intentData: Intent) {
        intentData.putExtra("KEY_LINE_COMMAND", command)
        context.startService(intentData)
    }
    
    /**
     * Each call builds a new Intent, so extras from one command never carry over into another.
     */
    fun getApiServiceIntent(): Intent {
        return Intent(context, ApiService::class.java)
    }
    
    fun changePassword(currentPassword: String, newPassowrd: String, callback: GenericHandler) {
        // Acts on the cached current user; the outcome goes only to the given callback, not to the
        // listeners.
        cognitoUserPool.currentUser.changePasswordInBackground(currentPassword, newPassowrd, callback)
    }
    
    fun forgotPassword(email: String) {
        // First step of the reset; getResetCode on forgotPasswordHandler later stores the
        // continuation that the overload below needs.
        cognitoUserPool.getUser(email).forgotPasswordInBackground(forgotPasswordHandler)
    }
    
    /**
     * Second step of the reset; it does nothing until forgotPassword(email) has delivered a
     * continuation, and the outcome reaches the forgot-password listeners.
     */
    fun forgotPassword(newPassowrd: String, verificationCode: String) {
        forgotPasswordContinuation?.let {
            it.setPassword(newPassowrd)
            it.setVerificationCode(verificationCode)
            it.continueTask()
        }
    }
}
