/*
 * Shows the preferences from R.xml.preferences and listens for their changes between onCreate and
 * onDestroy.
 */
package com.evlarex.pedometer.pedometer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evlarex.pedometer.R;
import com.evlarex.pedometer.listener.DeviceBootReceiver;

/**
 * The settings screen. A changed auto start or auto stop time is armed at once, the way
 * DeviceBootReceiver arms both after a reboot.
 */
public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so a later change is not delivered to a finished
        // screen.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("auto_start") || key.equals("auto_stop")) {
            // The receiver is called directly with a boot intent made here, so both times are
            // armed at once in this process. Changes to any other key are ignored.
            new DeviceBootReceiver().onReceive(this, new Intent(Intent.ACTION_BOOT_COMPLETED));
        }
    }
}
