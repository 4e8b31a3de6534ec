package com.evlarex.pedometer.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer samples into steps: a step is a rise of the acceleration's magnitude more than
 * 2 m/s² above gravity after it fell back below gravity, and at least 250 ms after the last step.
 */
public class StepDetector implements SensorEventListener {

    /** While true, samples are ignored and no step is counted. */
    public static boolean isPrevent = false;

    private static final float RISE = 2f;
    private static final long MIN_STEP_NANOS = 250000000L;

    private final StepListener mListener;
    private boolean mAbove;
    private long mLastStep;

    public StepDetector(StepListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The flag is static, so it silences every detector at once.
        if (isPrevent) {
            return;
        }
        float[] v = event.values;
        // The magnitude does not depend on how the phone is held.
        double magnitude = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // Between gravity and gravity + 2 m/s², mAbove keeps its value. A jittery peak therefore
        // counts only once, and the next step needs a fall below gravity first.
        if (magnitude > SensorManager.GRAVITY_EARTH + RISE) {
            // The 250 ms gap allows at most four steps a second.
            if (!mAbove && event.timestamp - mLastStep >= MIN_STEP_NANOS) {
                mLastStep = event.timestamp;
                mListener.onStep(event.timestamp);
            }
            mAbove = true;
        } else if (magnitude < SensorManager.GRAVITY_EARTH) {
            mAbove = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface StepListener {
        /** timestamp: the sample's time in nanoseconds. */
        void onStep(long timestamp);
    }
}
