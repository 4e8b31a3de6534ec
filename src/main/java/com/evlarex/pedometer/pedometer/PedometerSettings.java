package com.evlarex.pedometer.pedometer;

import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings and the saved running state of StepService.
 */
public class PedometerSettings {

    public static final int M_PACE = 1;
    public static final int M_SPEED = 2;

    private final SharedPreferences mSettings;

    public PedometerSettings(SharedPreferences settings) {
        mSettings = settings;
    }

    public boolean isMetric() {
        // Any stored value other than "metric" counts as not metric.
        return mSettings.getString("units", "metric").equals("metric");
    }

    /** Step length in cm. */
    public float getStepLength() {
        // Stored as a string, so it is trimmed and parsed here. Text that is not a number throws
        // NumberFormatException.
        return Float.valueOf(mSettings.getString("step_length", "70").trim());
    }

    public boolean isServiceRunning() {
        return mSettings.getBoolean("service_running", false);
    }

    public void saveServiceRunningWithTimestamp(boolean running) {
        saveServiceRunning(running, System.currentTimeMillis());
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        // A time stamp of 0 lies far in the past, so the next isNewStart returns true.
        saveServiceRunning(running, 0);
    }

    public void clearServiceRunning() {
        saveServiceRunning(false, 0);
    }

    /** A start is new unless the running state was saved with a time stamp in the last ten minutes. */
    public boolean isNewStart() {
        // Ten minutes is 600000 ms. A last_seen of 0 makes the start new.
        return mSettings.getLong("last_seen", 0) < System.currentTimeMillis() - 1000 * 60 * 10;
    }

    public boolean isSetHeight() {
        return mSettings.getBoolean("set_height", false);
    }

    public void setHeightTrue() {
        mSettings.edit().putBoolean("set_height", true).commit();
    }

    public void savePaceOrSpeedSetting(int maintain, float desiredPaceOrSpeed) {
        mSettings.edit().putInt("maintain", maintain).putFloat("desired_pace_or_speed", desiredPaceOrSpeed).commit();
    }

    private void saveServiceRunning(boolean running, long timestamp) {
        // commit writes before returning, so a read straight after sees the new values.
        mSettings.edit().putBoolean("service_running", running).putLong("last_seen", timestamp).commit();
    }
}
