/*
 * Base class for Robolectric tests that drive the main screen the way a user does. Before each
 * test it closes the database helper and clears the static singletons by reflection, so each test
 * builds them anew. The helpers launch the screen, tap views, read texts and write hourly rows
 * straight into the database.
 */
package com.evlarex.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.listener.AutoStartStopController;
import com.evlarex.pedometer.models.WalkBO;
import com.evlarex.pedometer.models.WalkBOController;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the app's tests: a fresh install for each test, and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected SharedPreferences prefs;

    /** The app's singletons live on between tests in one run: each test starts without them. */
    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The helper is closed before its reference is cleared, so its open database is not left
        // behind when the next getInstance builds a new helper.
        DBAccessHelper.getInstance(app).close();
        // Each pair names a class and one of its static fields. A renamed field makes
        // getDeclaredField throw NoSuchFieldException, which fails every test.
        for (Object[] holder : new Object[][]{{DBAccessHelper.class, "sInstance"}, {WalkBOController.class, "sInstance"},
                {AutoStartStopController.class, "instance"}, {EventBus.class, "defaultInstance"}}) {
            Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[1]);
            field.setAccessible(true);
            // A null receiver sets the static field itself.
            field.set(null, null);
        }
        // This is a static field, so it would otherwise carry over from an earlier test's launch.
        NewMainAcitivy.active = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected static ActivityController<NewMainAcitivy> launch() {
        // setup creates, starts, resumes and shows the activity. idle then runs whatever those
        // steps posted to the main looper.
        ActivityController<NewMainAcitivy> controller = Robolectric.buildActivity(NewMainAcitivy.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view, then lets the main looper run, which also lets the next tap through. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected void tapInPopup(int id) {
        // The popup must already be open, since getLatestPopupWindow returns the last popup shown.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void store(int date, int hour, int count, float pace) {
        WalkBO walkBO = new WalkBO();
        walkBO.setDate(date);
        walkBO.setHour(hour);
        walkBO.setCount(count);
        // Calories are steps / 20, and speed is 3.6 only when there is walking time. For example,
        // 600 steps with pace 360 store 30 cal and speed 3.6.
        walkBO.setCal(count / 20f);
        walkBO.setSpeed(pace > 0 ? 3.6f : 0);
        walkBO.setPace(pace);
        DBAccessHelper.getInstance(app).insertWalkBO(walkBO);
    }

    protected static int today() {
        // Uses the default time zone, as StepService does when it dates each step.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }
}
