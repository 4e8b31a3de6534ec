/*
 * Launches, under Robolectric, whichever activity the manifest marks as launcher and lets the main
 * looper settle. It then prints what the main screen shows: the visible tab's label, the title,
 * the steps, the distance with its unit, the start button's text and whether a dialog is showing.
 * It asserts nothing, so only a thrown exception makes it fail.
 */
package com.evlarex.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, with Robolectric as its host: launches the activity that the manifest names as
 * launcher and prints what the main screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the day tab's label if the day view is visible, else the week tab's label, and the
        // month tab's label otherwise.
        int tab = screen.findViewById(R.id.viewDay).getVisibility() == View.VISIBLE ? R.id.tvDay
                : screen.findViewById(R.id.viewWeek).getVisibility() == View.VISIBLE ? R.id.tvWeek : R.id.tvMonth;
        // getLatestDialog gives null when no dialog has been shown, which prints as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("tab: " + text(screen, tab)
                + "\ntitle: " + text(screen, R.id.tvDateTime)
                + "\nsteps: " + text(screen, R.id.tvStep)
                + "\ndistance: " + text(screen, R.id.tvDistance) + " " + text(screen, R.id.tvUnitDistance)
                + "\nbutton: " + text(screen, R.id.btnStart)
                + "\nheight dialog: " + (dialog != null && dialog.isShowing() ? "shown" : "none"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
