// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;

/** A user of a {@link CognitoUserPool}; the user id may be null (nobody signed in). */
public class CognitoUser {

    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /** Checks the logged sign-up code and marks the account confirmed. forcedAliasCreation is ignored. */
    public void confirmSignUpInBackground(String confirmationCode, boolean forcedAliasCreation,
                                          final GenericHandler callback) {
        report(pool.confirmSignUp(userId, confirmationCode), callback);
    }

    /**
     * Returns a Runnable that signs in the user named in the details (this user if the details name
     * none) and reports onSuccess or onFailure to the callback on the main thread. The caller runs
     * it; the last argument is accepted and ignored.
     */
    public Runnable initiateUserAuthentication(final AuthenticationDetails authenticationDetails,
                                               final AuthenticationHandler callback,
                                               boolean runInBackground) {
        return () -> authenticate(authenticationDetails, callback);
    }

    /**
     * If this user is the current user and signed in, reports its session; otherwise asks the
     * callback for details (getAuthenticationDetails with this user id) through a continuation.
     */
    public void getSessionInBackground(final AuthenticationHandler callback) {
        final CognitoUserSession session = pool.currentSession(userId);
        if (session != null) {
            CognitoUserPool.post(() -> callback.onSuccess(session, null));
            return;
        }
        final AuthenticationContinuation continuation = new AuthenticationContinuation() {
            private AuthenticationDetails details;

            @Override
            public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
                details = authenticationDetails;
            }

            @Override
            public void continueTask() {
                authenticate(details, callback);
            }
        };
        CognitoUserPool.post(() -> callback.getAuthenticationDetails(continuation, userId));
    }

    /** Ends this user's session and forgets it as the current user. */
    public void signOut() {
        pool.signOut(userId);
    }

    /** Needs this user signed in; checks the old password, then sets the new one. */
    public void changePasswordInBackground(String oldUserPassword, String newUserPassword,
                                           final GenericHandler callback) {
        report(pool.changePassword(userId, oldUserPassword, newUserPassword), callback);
    }

    /**
     * Logs a reset code and hands the callback a continuation (getResetCode); the continuation
     * checks the code, sets the new password and reports onSuccess or onFailure.
     * Unknown user: onFailure.
     */
    public void forgotPasswordInBackground(final ForgotPasswordHandler callback) {
        if (pool.startPasswordReset(userId) == null) {
            final Exception e = new Exception("User does not exist: " + userId);
            CognitoUserPool.post(() -> callback.onFailure(e));
            return;
        }
        final ForgotPasswordContinuation continuation = new ForgotPasswordContinuation() {
            private String password;
            private String verificationCode;

            @Override
            public void setPassword(String newPassword) {
                password = newPassword;
            }

            @Override
            public void setVerificationCode(String code) {
                verificationCode = code;
            }

            @Override
            public void continueTask() {
                final Exception e = pool.finishPasswordReset(userId, verificationCode, password);
                if (e == null) {
                    CognitoUserPool.post(callback::onSuccess);
                } else {
                    CognitoUserPool.post(() -> callback.onFailure(e));
                }
            }
        };
        CognitoUserPool.post(() -> callback.getResetCode(continuation));
    }

    private void authenticate(AuthenticationDetails details, final AuthenticationHandler callback) {
        String name = details == null ? null : details.getUserId();
        if (CognitoUserPool.isEmpty(name)) {
            name = userId;
        }
        try {
            final CognitoUserSession session =
                    pool.signIn(name, details == null ? null : details.getPassword());
            CognitoUserPool.post(() -> callback.onSuccess(session, null));
        } catch (final Exception e) {
            CognitoUserPool.post(() -> callback.onFailure(e));
        }
    }

    private static void report(final Exception error, final GenericHandler callback) {
        if (error == null) {
            CognitoUserPool.post(callback::onSuccess);
        } else {
            CognitoUserPool.post(() -> callback.onFailure(error));
        }
    }
}
