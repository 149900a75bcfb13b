// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * Handed to ForgotPasswordHandler.getResetCode: set the new password and the logged reset code,
 * then continueTask() checks the code, sets the password and reports onSuccess or onFailure.
 */
public interface ForgotPasswordContinuation {

    void setPassword(String newPassword);

    void setVerificationCode(String verificationCode);

    void continueTask();
}
