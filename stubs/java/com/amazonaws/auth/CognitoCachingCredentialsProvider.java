// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Keeps the logins map (provider name -> id token) it is given; no credentials are fetched. */
public class CognitoCachingCredentialsProvider {

    private Map<String, String> logins = Collections.emptyMap();

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    public Map<String, String> getLogins() {
        return logins;
    }

    public void setLogins(Map<String, String> logins) {
        this.logins = logins == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(logins));
    }
}
