/*
 * Broadcast receiver that starts step counting only when the stored settings say the service is
 * not running. If the main activity is flagged active, it leaves the start to listeners by
 * notifying them through the shared AutoStartStopController with true; otherwise it starts
 * StepService itself. In both branches it then records the service as running with a timestamp, so
 * a repeated broadcast finds the flag set and does nothing.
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

public class AutoStartReceiver extends BroadcastReceiver{
    /** is running to step */
    private boolean mIsRunning;
    private static final String TAG = "Pedometer";
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private Intent intentService;
    private AutoStartStopController mAutoStartStopController;
    public AutoStartReceiver() {
        mAutoStartStopController=AutoStartStopController.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mSettings         = PreferenceManager.getDefaultSharedPreferences(context);
        mPedometerSettings  = new PedometerSettings(mSettings);
        // mIsRunning is also read by startStepService, so it has to be set here before that call.
        mIsRunning=mPedometerSettings.isServiceRunning();
        if (!mIsRunning) {
            if (NewMainAcitivy.active){
                Toast.makeText(context,"ACTIVE",Toast.LENGTH_LONG).show();
                mAutoStartStopController.notifyAutoStartService(true);
            }
            else {
                startStepService(context);
                Toast.makeText(context,"NOT ===  ACTIVE",Toast.LENGTH_LONG).show();
            }
            mPedometerSettings.saveServiceRunningWithTimestamp(true);
        }
    }

    /**
     * Starts the step service if it is not running yet.
     *
     * @param context context
     */
    private void startStepService(Context context) {
        if (!mIsRunning) {
            Log.i(TAG, "[SERVICE] Start");
            intentService = new Intent(context, StepService.class);
            context.startService(intentService);
        }
    }

    /**
     * Called by AutoStartStopController.notifyAutoStartService; isAutoStart is true when sent from
     * this receiver and false when sent from AutoStopReceiver.
     */
    public interface IAutoStartListener {
        void onStartServiceListener(boolean isAutoStart);
    }


}
