/*
 * Broadcast receiver that mirrors the auto start one for stopping, and acts only when the settings
 * say the service is running. With the main activity flagged active, it notifies registered
 * listeners with false through AutoStartStopController; otherwise it stops StepService itself. It
 * then records the service as not running with a timestamp and clears the running state, so a
 * repeated broadcast does nothing.
 */
package com.evlarex.pedometer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.evlarex.pedometer.pedometer.PedometerSettings;
import com.evlarex.pedometer.pedometer.StepService;

public class AutoStopReceiver extends BroadcastReceiver {
    /** is running to step */
    private boolean mIsRunning;
    private static final String TAG = "Pedometer";
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private Intent intentService;
    private AutoStartStopController mAutoStartStopController;
    public AutoStopReceiver() {
        mAutoStartStopController=AutoStartStopController.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mSettings         = PreferenceManager.getDefaultSharedPreferences(context);
        mPedometerSettings  = new PedometerSettings(mSettings);
        mIsRunning=mPedometerSettings.isServiceRunning();
        if (mIsRunning) {
           if (NewMainAcitivy.active){
               Toast.makeText(context,"ACTIVE",Toast.LENGTH_LONG).show();
               mAutoStartStopController.notifyAutoStartService(false);
           }
           else {
               stopStepService(context);
               Toast.makeText(context,"NOT ===  ACTIVE",Toast.LENGTH_LONG).show();
           }
            // Runs on both branches, so the stored state is cleared even when the listeners were
            // only told to stop.
            mPedometerSettings.saveServiceRunningWithTimestamp(false);
            mPedometerSettings.clearServiceRunning();
        }
    }

    /**
     * Stops the step service.
     *
     * @param context context
     */
    private void stopStepService(Context context) {
        // There is no running check here, unlike startStepService; onReceive has already checked
        // mIsRunning.
        Log.i(TAG, "[SERVICE] stopService");
        intentService = new Intent(context, StepService.class);
        context.stopService(intentService);

    }



}
