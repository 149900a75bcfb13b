// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

/** The user id and password to sign in with. Validation data is accepted and ignored. */
public class AuthenticationDetails {

    private final String userId;
    private final String password;

    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.userId = userId;
        this.password = password;
    }

    /** Read by the stand-in's CognitoUser when signing in. */
    public String getUserId() {
        return userId;
    }

    /** Read by the stand-in's CognitoUser when signing in. */
    public String getPassword() {
        return password;
    }
}
