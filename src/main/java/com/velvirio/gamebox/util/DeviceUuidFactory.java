/*
 * Builds the device UUID once per process in the private constructor and hands it out through
 * getDeviceUuid. The first run on a device computes and saves it; later runs read it back from
 * preferences.
 */
package com.velvirio.gamebox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device id that stays the same across starts: a name-based UUID of ANDROID_ID, or a random
 * UUID when ANDROID_ID is missing or the known shared value; kept in the "device_id" preferences.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static DeviceUuidFactory mInstance;
    private final UUID uuid;

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            // A stored value always wins, so a later change of ANDROID_ID no longer changes the
            // id.
            uuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                // Name-based, so the same ANDROID_ID always yields the same UUID, even after
                // preferences are cleared.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            } else {
                uuid = UUID.randomUUID();
            }
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public static synchronized DeviceUuidFactory getInstance(Context context) {
        if (mInstance == null)
            mInstance = new DeviceUuidFactory(context.getApplicationContext());
        return mInstance;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
