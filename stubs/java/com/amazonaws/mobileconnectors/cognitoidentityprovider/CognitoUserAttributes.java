// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import java.util.LinkedHashMap;
import java.util.Map;

/** Attributes (e.g. "email", "name", "family_name") given at sign-up; stored with the account. */
public class CognitoUserAttributes {

    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CognitoUserAttributes() {
    }

    public void addAttribute(String attributeName, String attributeValue) {
        if (attributeName != null) {
            attributes.put(attributeName, attributeValue);
        }
    }

    /** Read by the pool when it stores a new account. */
    Map<String, String> asMap() {
        return attributes;
    }
}
