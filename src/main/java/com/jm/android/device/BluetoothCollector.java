/*
 * Reads the Bluetooth address from secure settings and returns it under one key; the value is null
 * if the setting is absent.
 */
package com.jm.android.device;

import android.content.Context;
import android.provider.Settings;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.util.HashMap;

public class BluetoothCollector extends BaseCollector {
    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();

        values.put("jr_app_blueMac",
                Settings.Secure.getString(context.getContentResolver(), "bluetooth_address"));

        return values;
    }
}
