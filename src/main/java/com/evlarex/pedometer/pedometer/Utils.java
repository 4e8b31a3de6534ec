/*
 * Holds one process-wide flag for spoken feedback, set through setSpeak on an instance created on
 * first use.
 */
package com.evlarex.pedometer.pedometer;

/**
 * Keeps whether spoken feedback is wanted.
 */
public class Utils {

    private static Utils sInstance;

    private boolean mSpeak;

    public static Utils getInstance() {
        if (sInstance == null) {
            sInstance = new Utils();
        }
        return sInstance;
    }

    public void setSpeak(boolean speak) {
        mSpeak = speak;
    }
}
