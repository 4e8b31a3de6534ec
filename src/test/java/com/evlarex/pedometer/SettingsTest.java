/*
 * Checks that changes made on the settings screen reach the rest of the app: week grouping on the
 * main pager, alarms for the auto start and stop times, distance units, and the main screen's
 * skin. It also checks the height dialog shown on first launch and the language list. Each
 * settings test opens Settings through openSettings and changes a preference on that live screen
 * while the main screen it should affect stays open.
 */
package com.evlarex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.evlarex.pedometer.listener.AutoStartReceiver;
import com.evlarex.pedometer.listener.AutoStopReceiver;
import com.evlarex.pedometer.models.LanguageModel;
import com.evlarex.pedometer.pedometer.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class SettingsTest extends AppTest {

    /** Opens the settings screen the way the user does: the settings icon, then the popup's button. */
    private Settings openSettings(NewMainAcitivy screen) {
        // Robolectric records a started activity instead of launching it, so the intent read below
        // is the one the popup's button asked for, and the assert fails if it named another
        // screen.
        tap(screen.findViewById(R.id.imvSetting));
        tapInPopup(R.id.btn_setting);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Settings.class, intent).setup().get();
    }

    @Test
    public void firstDayOfWeekFromTheSettingsScreenRegroupsTheWeeks() {
        // 2025-11-02 is a Sunday and 2025-11-03 a Monday, so the two stored days share a week when
        // weeks begin on Sunday and fall in two weeks when they begin on Monday.
        store(20251102, 9, 100, 0);
        store(20251103, 9, 100, 0);
        NewMainAcitivy screen = launch().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        tap(screen.findViewById(R.id.tvWeek));
        assertEquals(1, pager.getCurrentItem());

        ((ListPreference) openSettings(screen).findPreference("day_of_week")).setValue("1");
        // After value 1, the week tab lands one page further, on index 2, and page 0 spans Monday
        // 2025-10-27 to Sunday 2025-11-02.
        tap(screen.findViewById(R.id.tvWeek));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("2025/10/27 - 2025/11/02", text(screen, R.id.tvDateTime));
    }

    @Test
    public void settingAnAutoTimeArmsItsAlarm() {
        Settings settings = openSettings(launch().get());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);

        ((EditTextPreference) settings.findPreference("auto_start")).setText("06:45");
        // idle runs the main looper's queued work before the alarm list is read.
        idle();
        StepCountingTest.assertAlarm(shadowOf(alarms).getScheduledAlarms(), AutoStartReceiver.class, 6, 45);
        ((EditTextPreference) settings.findPreference("auto_stop")).setText("22:10");
        idle();
        // Two alarms after the second setting show that it adds an alarm beside the start alarm
        // rather than replacing it.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        StepCountingTest.assertAlarm(shadowOf(alarms).getScheduledAlarms(), AutoStopReceiver.class, 22, 10);
    }

    @Test
    public void heightDialogOnFirstLaunchOnly() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText height = (EditText) dialog.findViewById(R.id.edt_height);

        // With the height field empty, OK leaves the dialog open while step_length already reads
        // 60, and a lone dot is refused the same way; a height of 170 is accepted and stores 71.
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals("60", prefs.getString("step_length", null));
        assertTrue(dialog.isShowing());
        height.setText(".");
        tap(dialog.findViewById(R.id.btn_ok));
        assertTrue(dialog.isShowing());
        height.setText("170");
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals("71", prefs.getString("step_length", null));
        assertFalse(dialog.isShowing());

        // The second launch shows no new dialog, so the latest dialog is still the first one.
        launch();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * NATIVE graphics gives the loaded bitmap real pixels for the final getPixel check to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void skinPicksTheBackgroundOnReturn() throws Exception {
        ActivityController<NewMainAcitivy> main = launch();
        ((ListPreference) openSettings(main.get()).findPreference("skin")).setValue("2");
        assertEquals(2, prefs.getInt("skin", 0));

        main.pause().resume();
        ImageView background = (ImageView) main.get().findViewById(R.id.background);
        // Glide loads off the main thread, so this polls up to 200 times, sleeping 10 ms and
        // idling the looper 20 ms each round, until the loaded drawable arrives; if it never does,
        // the cast below fails.
        for (int i = 0; i < 200 && !(background.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Bitmap bitmap = ((GlideBitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(0xFFFFF9C4, bitmap.getPixel(0, 0));
    }

    @Test
    public void unitsFollowTheSetting() {
        // If store's 1000 is the step count and step_length is in centimetres, then 1000 × 71 cm
        // is 0.71 km, about 0.441 mi, which is shown as 0.44.
        store(20251103, 8, 1000, 0);
        NewMainAcitivy screen = launch().get();
        Settings settings = openSettings(screen);
        ((EditTextPreference) settings.findPreference("step_length")).setText("71");
        ((ListPreference) settings.findPreference("units")).setValue("imperial");

        tap(screen.findViewById(R.id.tvDay));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("0.44", text(screen, R.id.tvDistance));
        assertEquals("mi", text(screen, R.id.tvUnitDistance));
        assertEquals("mph", text(screen, R.id.tvUnitSpeed));
    }

    @Test
    public void languageListKeepsNamesAndCodesInOrder() {
        // Names and codes are two lists that match by index, so the order of each must stay in
        // step with the other.
        LanguageModel languages = new LanguageModel();
        languages.createListLanguage(app);
        assertEquals(Arrays.asList("English", "Français", "Deutsch"), languages.getLanguageName());
        assertEquals(Arrays.asList("en", "fr", "de"), languages.getShortNameList());
    }
}
