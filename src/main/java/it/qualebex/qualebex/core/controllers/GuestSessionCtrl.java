/*
 * Keeps one random id for this install in private shared preferences and hands back that same id
 * on every later call.
 */
package it.qualebex.qualebex.core.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GuestSessionCtrl {

    public static String getDeviceId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("guest_session", Context.MODE_PRIVATE);
        // The first call creates a UUID; apply writes to disk in the background, but the in-memory
        // value is updated at once, so the getString below already sees it.
        if (!prefs.contains("id_device")) {
            prefs.edit().putString("id_device", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("id_device", "");
    }
}
