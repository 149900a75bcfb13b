// Stand-in for the Pushy push SDK (push service, not reachable here): makes this device's token locally.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Pushy {

    private Pushy() {
    }

    /**
     * Returns this device's push token: made once, kept in SharedPreferences ("pushy_stand_in"),
     * the same on every later call. Does not throw. Safe to call off the main thread.
     */
    public static synchronized String register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pushy_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
