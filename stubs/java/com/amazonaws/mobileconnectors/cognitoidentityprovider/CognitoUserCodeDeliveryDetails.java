// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/** Where a code was "sent". The stand-in only writes codes to the log (tag "CognitoStandIn"). */
public class CognitoUserCodeDeliveryDetails {

    private final String destination;
    private final String deliveryMedium;
    private final String attributeName;

    CognitoUserCodeDeliveryDetails(String destination, String deliveryMedium, String attributeName) {
        this.destination = destination;
        this.deliveryMedium = deliveryMedium;
        this.attributeName = attributeName;
    }

    @Override
    public String toString() {
        return "CodeDelivery{destination=" + destination + ", medium=" + deliveryMedium
                + ", attribute=" + attributeName + "}";
    }
}
