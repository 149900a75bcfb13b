// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/** Device-tracking is not modelled: the stand-in always reports a null device on sign-in. */
public class CognitoDevice {
}
