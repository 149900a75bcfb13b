// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

/** Result of a call without a value (confirm sign-up, change password); called on the main thread. */
public interface GenericHandler {

    void onSuccess();

    void onFailure(Exception exception);
}
