// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

/** The id token of a session: an opaque string made on the device at sign-in. */
public class CognitoIdToken {

    private final String jwtToken;

    public CognitoIdToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /** Kotlin reads this as the property {@code jwtToken}. */
    public String getJWTToken() {
        return jwtToken;
    }
}
