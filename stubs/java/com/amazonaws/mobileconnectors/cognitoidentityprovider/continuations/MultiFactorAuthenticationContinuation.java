// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** MFA is not modelled: the stand-in never asks for an MFA code, so no instance is ever handed out. */
public interface MultiFactorAuthenticationContinuation {

    void setMfaCode(String mfaCode);

    void continueTask();
}
