// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/** Challenges are not modelled: the stand-in never raises one, so no instance is ever handed out. */
public interface ChallengeContinuation {
}
