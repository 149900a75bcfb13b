// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * Handed to AuthenticationHandler.getAuthenticationDetails: set the details, then continueTask()
 * checks them and reports onSuccess or onFailure to the same handler.
 */
public interface AuthenticationContinuation {

    void setAuthenticationDetails(AuthenticationDetails authenticationDetails);

    void continueTask();
}
