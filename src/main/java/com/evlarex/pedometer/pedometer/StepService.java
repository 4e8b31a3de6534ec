package com.evlarex.pedometer.pedometer;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.models.WalkBO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Counts steps from the accelerometer while it runs. Each step goes into the database row of the
 * current date and hour, and the registered callback hears today's totals.
 */
public class StepService extends Service implements StepDetector.StepListener {

    /** Steps at most this far apart count the time between them as walking. */
    private static final long MAX_WALK_GAP_NANOS = 2000000000L;

    private final IBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    private StepDetector mStepDetector;
    private ICallback mCallback;
    private float mStepLength;
    private boolean mIsMetric;
    private int mDesiredPace;
    private float mDesiredSpeed;
    /**
     * 0 means no step has been seen since this service was created.
     */
    private long mLastStep;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public interface ICallback {
        void stepsChanged(int value);

        void paceChanged(int value);

        void distanceChanged(float value);

        void speedChanged(float value);

        void caloriesChanged(float value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reloadSettings();
        // Counting starts for real here, so the running flag is saved for the main screen to rebind.
        new PedometerSettings(PreferenceManager.getDefaultSharedPreferences(this)).saveServiceRunningWithNullTimestamp(true);
        mStepDetector = new StepDetector(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // SENSOR_DELAY_GAME samples quickly enough that short peaks are not missed between
        // readings.
        mSensorManager.registerListener(mStepDetector, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onDestroy() {
        // Without this the detector keeps receiving samples after the service is gone.
        mSensorManager.unregisterListener(mStepDetector);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerCallback(ICallback callback) {
        mCallback = callback;
    }

    public void reloadSettings() {
        PedometerSettings settings = new PedometerSettings(PreferenceManager.getDefaultSharedPreferences(this));
        mStepLength = settings.getStepLength();
        mIsMetric = settings.isMetric();
    }

    public void setDesiredPace(int desiredPace) {
        mDesiredPace = desiredPace;
    }

    public void setDesiredSpeed(float desiredSpeed) {
        mDesiredSpeed = desiredSpeed;
    }

    @Override
    public void onStep(long timestamp) {
        Calendar now = Calendar.getInstance();
        WalkBO hourWalk = new WalkBO();
        // For example 20251103, which matches the format of the stored date column.
        hourWalk.setDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(now.getTime())));
        hourWalk.setHour(now.get(Calendar.HOUR_OF_DAY));
        WalkBO today = new WalkBO();
        DBAccessHelper db = DBAccessHelper.getInstance(this);
        // The current hour's stored row becomes the one to add to, and the other hours sum into
        // today. If the hour has no row yet, hourWalk starts at zero.
        for (WalkBO walkBO : db.getWalkBOForHourOfDayList(hourWalk.getDate())) {
            if (walkBO.getHour() == hourWalk.getHour()) {
                hourWalk = walkBO;
            } else {
                today.addWalkBO(walkBO);
            }
        }
        // The first step after a start adds no time. Steps 0.5 s apart add 0.5 s of walking.
        if (mLastStep > 0 && timestamp - mLastStep <= MAX_WALK_GAP_NANOS) {
            hourWalk.setPace(hourWalk.getPace() + (timestamp - mLastStep) / 1e9f);
        }
        mLastStep = timestamp;
        hourWalk.setCount(hourWalk.getCount() + 1);
        // Calories: 50 kcal for each km walked, about what an adult of 70 kg burns.
        hourWalk.setCal(hourWalk.getCount() * mStepLength / 100000f * 50);
        // Distance per hour of walking: 1000 steps of 70 cm over 700 s give 0.7 × 3600 / 700 = 3.6
        // km/h.
        hourWalk.setSpeed(hourWalk.getPace() > 0 ? distance(hourWalk.getCount()) * 3600 / hourWalk.getPace() : 0);
        // Replaces the hour's earlier row, so each step rewrites the whole hour.
        db.insertStep(hourWalk);
        // Added after storing, so today holds the other hours plus this one, with the speed
        // weighted by walking time.
        today.addWalkBO(hourWalk);
        // Null until a client registers, in which case steps are still stored.
        if (mCallback != null) {
            mCallback.stepsChanged(today.getCount());
            // Pace as steps per minute of walking.
            mCallback.paceChanged(today.getPace() > 0 ? Math.round(today.getCount() * 60 / today.getPace()) : 0);
            mCallback.distanceChanged(distance(today.getCount()));
            mCallback.speedChanged(today.getSpeed());
            mCallback.caloriesChanged(today.getCal());
        }
    }

    /** Distance of the steps in km, or in miles when the units are not metric. */
    private float distance(int steps) {
        // 100000 cm to a km and 160934.4 cm to a mile. For example, 1000 steps of 70 cm give 0.7
        // km.
        return steps * mStepLength / (mIsMetric ? 100000f : 160934.4f);
    }
}
