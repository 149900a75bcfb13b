// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import com.amazonaws.regions.Regions;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * A user pool kept on the device, in SharedPreferences named "cognito_stand_in_<poolId>".
 *
 * <p>Per account (keyed by the user id, compared case-insensitively; the app uses the e-mail as
 * user id): password, attributes, confirmed flag, pending sign-up / reset codes and the id token of
 * the current session. The last signed-in user is kept too, so {@link #getCurrentUser()} on a new
 * pool returns that user until it signs out.
 *
 * <p>Codes are "sent" by writing them to android.util.Log with tag {@value #LOG_TAG}.
 *
 * <p>The app never confirms a sign-up (nothing calls CognitoHelper.sendVerificationCode), so an
 * account can sign in while still unconfirmed; confirmSignUpInBackground works but is optional.
 *
 * <p>All callbacks are posted to the main thread; the "...InBackground" calls do the work right
 * away on the calling thread.
 */
public class CognitoUserPool {

    static final String LOG_TAG = "CognitoStandIn";

    private static final String PREFS_PREFIX = "cognito_stand_in_";
    private static final String KEY_LAST_USER = "lastUser";
    private static final String NAME = "name:";
    private static final String PASSWORD = "password:";
    private static final String ATTRIBUTES = "attributes:";
    private static final String CONFIRMED = "confirmed:";
    private static final String SIGN_UP_CODE = "signUpCode:";
    private static final String RESET_CODE = "resetCode:";
    private static final String TOKEN = "idToken:";

    /** Guards every read-check-write on the stored accounts (one lock for all pools). */
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Handler mainHandler;

    private final SharedPreferences prefs;

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret,
                           Regions region) {
        this.prefs = context.getSharedPreferences(PREFS_PREFIX + userPoolId, Context.MODE_PRIVATE);
    }

    /** The last signed-in user; its user id is null when nobody is signed in. Never null. */
    public CognitoUser getCurrentUser() {
        return new CognitoUser(this, prefs.getString(KEY_LAST_USER, null));
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /**
     * Stores a new, unconfirmed account and logs its confirmation code. Fails if the user id or
     * password is empty or the account exists. Reports signUpConfirmationState = false.
     */
    public void signUpInBackground(String userId, String password, CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, final SignUpHandler callback) {
        final String code;
        synchronized (LOCK) {
            if (isEmpty(userId) || isEmpty(password)) {
                final Exception e = new Exception("User id and password are required");
                post(() -> callback.onFailure(e));
                return;
            }
            String k = key(userId);
            if (prefs.contains(PASSWORD + k)) {
                final Exception e = new Exception("An account with the given user id already exists: " + userId);
                post(() -> callback.onFailure(e));
                return;
            }
            JSONObject attributes = new JSONObject();
            if (userAttributes != null) {
                for (Map.Entry<String, String> entry : userAttributes.asMap().entrySet()) {
                    try {
                        attributes.put(entry.getKey(), entry.getValue());
                    } catch (Exception ignored) {
                        // A null or non-finite value cannot be stored; skipped.
                    }
                }
            }
            code = newCode();
            prefs.edit()
                    .putString(NAME + k, userId)
                    .putString(PASSWORD + k, password)
                    .putString(ATTRIBUTES + k, attributes.toString())
                    .putBoolean(CONFIRMED + k, false)
                    .putString(SIGN_UP_CODE + k, code)
                    .apply();
        }
        Log.i(LOG_TAG, "Sign-up confirmation code for " + userId + ": " + code);
        final CognitoUser user = new CognitoUser(this, userId);
        String email = userAttributes == null ? null : userAttributes.asMap().get("email");
        final CognitoUserCodeDeliveryDetails details =
                new CognitoUserCodeDeliveryDetails(isEmpty(email) ? userId : email, "EMAIL", "email");
        post(() -> callback.onSuccess(user, false, details));
    }

    // ---------------------------------------------------------------------------------------------
    // Used by CognitoUser. Each returns null on success or the Exception to report.
    // ---------------------------------------------------------------------------------------------

    Exception confirmSignUp(String userId, String code) {
        synchronized (LOCK) {
            String k = key(userId);
            if (isEmpty(userId) || !prefs.contains(PASSWORD + k)) {
                return new Exception("User does not exist: " + userId);
            }
            if (prefs.getBoolean(CONFIRMED + k, false)) {
                return null;
            }
            String expected = prefs.getString(SIGN_UP_CODE + k, null);
            if (expected == null || !expected.equals(code)) {
                return new Exception("Invalid confirmation code");
            }
            prefs.edit().putBoolean(CONFIRMED + k, true).remove(SIGN_UP_CODE + k).apply();
            return null;
        }
    }

    /**
     * Checks the password and, if right, starts a new session (fresh random id token) and makes
     * the user the current user. Throws for an unknown user or a wrong password.
     */
    CognitoUserSession signIn(String userId, String password) throws Exception {
        synchronized (LOCK) {
            String k = key(userId);
            String stored = isEmpty(userId) ? null : prefs.getString(PASSWORD + k, null);
            if (stored == null) {
                throw new Exception("User does not exist: " + userId);
            }
            if (!stored.equals(password)) {
                throw new Exception("Incorrect username or password");
            }
            String token = UUID.randomUUID().toString();
            prefs.edit()
                    .putString(TOKEN + k, token)
                    .putString(KEY_LAST_USER, prefs.getString(NAME + k, userId))
                    .apply();
            return new CognitoUserSession(new CognitoIdToken(token));
        }
    }

    /** The session of this user if it is the current user and signed in, else null. */
    CognitoUserSession currentSession(String userId) {
        synchronized (LOCK) {
            if (isEmpty(userId)) {
                return null;
            }
            String last = prefs.getString(KEY_LAST_USER, null);
            String token = prefs.getString(TOKEN + key(userId), null);
            if (last == null || !key(last).equals(key(userId)) || token == null
                    || !prefs.contains(PASSWORD + key(userId))) {
                return null;
            }
            return new CognitoUserSession(new CognitoIdToken(token));
        }
    }

    void signOut(String userId) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs.edit();
            String last = prefs.getString(KEY_LAST_USER, null);
            if (!isEmpty(userId)) {
                editor.remove(TOKEN + key(userId));
            }
            if (last != null && (isEmpty(userId) || key(last).equals(key(userId)))) {
                editor.remove(TOKEN + key(last)).remove(KEY_LAST_USER);
            }
            editor.apply();
        }
    }

    /** Needs the user signed in (current user with a session) and the right old password. */
    Exception changePassword(String userId, String oldPassword, String newPassword) {
        synchronized (LOCK) {
            if (currentSession(userId) == null) {
                return new Exception("User is not signed in");
            }
            String k = key(userId);
            if (!prefs.getString(PASSWORD + k, "").equals(oldPassword)) {
                return new Exception("Incorrect password");
            }
            if (isEmpty(newPassword)) {
                return new Exception("The new password is empty");
            }
            prefs.edit().putString(PASSWORD + k, newPassword).apply();
            return null;
        }
    }

    /** Makes, stores and logs a reset code; returns null if the user does not exist. */
    String startPasswordReset(String userId) {
        String code;
        synchronized (LOCK) {
            String k = key(userId);
            if (isEmpty(userId) || !prefs.contains(PASSWORD + k)) {
                return null;
            }
            code = newCode();
            prefs.edit().putString(RESET_CODE + k, code).apply();
        }
        Log.i(LOG_TAG, "Password reset code for " + userId + ": " + code);
        return code;
    }

    /** Checks the logged reset code; if right, sets the new password and drops the code. */
    Exception finishPasswordReset(String userId, String code, String newPassword) {
        synchronized (LOCK) {
            String k = key(userId);
            if (isEmpty(userId) || !prefs.contains(PASSWORD + k)) {
                return new Exception("User does not exist: " + userId);
            }
            String expected = prefs.getString(RESET_CODE + k, null);
            if (expected == null || !expected.equals(code)) {
                return new Exception("Invalid verification code");
            }
            if (isEmpty(newPassword)) {
                return new Exception("The new password is empty");
            }
            prefs.edit().putString(PASSWORD + k, newPassword).remove(RESET_CODE + k).apply();
            return null;
        }
    }

    /** Runs the callback on the main thread. */
    static void post(Runnable callback) {
        synchronized (CognitoUserPool.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(callback);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String key(String userId) {
        return userId.trim().toLowerCase(Locale.ROOT);
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }
}
