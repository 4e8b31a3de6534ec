/*
 * Counts steps end to end under Robolectric by feeding fake accelerometer samples to the real
 * StepService. The checks cover the Start/Stop button, the services started and stopped, the
 * running flag kept in preferences, the hourly database rows and the alarms armed at boot. host
 * builds the service but does not create it; each test calls service.create() itself after the
 * start tap. Any bindService call for StepService receives that service's binder.
 */
package com.evlarex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.listener.AutoStartReceiver;
import com.evlarex.pedometer.listener.AutoStopReceiver;
import com.evlarex.pedometer.listener.DeviceBootReceiver;
import com.evlarex.pedometer.models.WalkBO;
import com.evlarex.pedometer.pedometer.PedometerSettings;
import com.evlarex.pedometer.pedometer.StepDetector;
import com.evlarex.pedometer.pedometer.StepService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.List;

public class StepCountingTest extends AppTest {

    private ServiceController<StepService> service;
    private Sensor accelerometer;
    /**
     * Sensor timestamps are in nanoseconds; this one starts at 1 s and keeps growing across walk
     * calls within a test.
     */
    private long sampleTime = 1000000000L;

    /** The host's part: an accelerometer exists, and bindService hands over the real service's binder. */
    @Before
    public void host() {
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        service = Robolectric.buildService(StepService.class);
        // onBind is called on the not yet created instance, so the binder exists before any
        // activity binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.get().onBind(null));
    }

    /** Each step: a rise to 14 m/s² and a fall to 9 m/s², half a second apart from the next step. */
    private void walk(int steps) {
        // Ten steps make 20 samples, at 0, 0.25 and so on up to 4.75 s after the start.
        for (int i = 0; i < 2 * steps; i++) {
            shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, 0, i % 2 == 0 ? 14 : 9}).setTimestamp(sampleTime).build());
            sampleTime += 250000000L;
        }
        idle();
    }

    private String startedService() {
        // getNextStartedService removes the intent it returns, so each call sees the next start,
        // and null means none is left.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private boolean running() {
        return new PedometerSettings(prefs).isServiceRunning();
    }

    @Test
    public void startAndStopButton() {
        NewMainAcitivy screen = launch().get();
        View button = screen.findViewById(R.id.btnStart);

        tap(button);
        assertEquals("Stop", text(screen, R.id.btnStart));
        assertEquals(StepService.class.getName(), startedService());
        service.create();

        tap(button);
        assertEquals("Start", text(screen, R.id.btnStart));
        // A stop is checked twice: as a recorded stopService call and as the running flag cleared
        // in preferences.
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(running());

        tap(button);
        assertEquals(StepService.class.getName(), startedService());
    }

    @Test
    public void walkIsCountedIntoTodaysHourRowAndPage() {
        prefs.edit().putString("step_length", "70").commit();
        NewMainAcitivy screen = launch().get();
        tap(screen.findViewById(R.id.btnStart));
        service.create();

        walk(10);

        assertEquals("10", text(screen, R.id.tvStep));
        WalkBO hour = null;
        // Picks the row for the current hour of the day; if no row matches, hour stays null and
        // the checks below throw.
        for (WalkBO row : DBAccessHelper.getInstance(app).getWalkBOForHourOfDayList(today())) {
            if (row.getHour() == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                hour = row;
            }
        }
        assertEquals(10, hour.getCount());
        // Ten steps of 70 cm make 7 m. Steps half a second apart span 4.5 s from the first to the
        // last, matching the pace of 4.5, and 7 m in 4.5 s is 5.6 km/h, the asserted speed.
        assertEquals(4.5f, hour.getPace(), 0.001f);
        assertEquals(0.35f, hour.getCal(), 0.001f);
        assertEquals(5.6f, hour.getSpeed(), 0.001f);

        // isPrevent is static, so it is reset right after the walk; if it stayed true, later tests
        // in the same run would not count steps.
        StepDetector.isPrevent = true;
        walk(3);
        StepDetector.isPrevent = false;
        assertEquals("10", text(screen, R.id.tvStep));
    }

    @Test
    public void leavingAndReopeningRebindsSoStopStillStops() {
        ActivityController<NewMainAcitivy> first = launch();
        tap(first.get().findViewById(R.id.btnStart));
        service.create();
        // The activity is torn down fully while the service keeps its running flag set.
        first.pause().stop().destroy();
        assertTrue(running());

        NewMainAcitivy again = launch().get();
        // The new screen finds the running service again: it shows Stop, counts steps from it, and
        // its Stop still clears the flag.
        assertEquals("Stop", text(again, R.id.btnStart));
        walk(2);
        assertEquals("2", text(again, R.id.tvStep));
        tap(again.findViewById(R.id.btnStart));
        assertEquals("Start", text(again, R.id.btnStart));
        assertFalse(running());
    }

    @Test
    public void autoStartAndStopReachTheOpenScreenOrTheServiceItself() {
        // With no screen open, each receiver starts or stops the service itself, as the recorded
        // intents and the flag show.
        new AutoStartReceiver().onReceive(app, new Intent());
        assertEquals(StepService.class.getName(), startedService());
        assertTrue(running());
        new AutoStopReceiver().onReceive(app, new Intent());
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(running());

        NewMainAcitivy screen = launch().get();
        // The service comes up by itself and saves its flag; a device throws on unbinding what was never bound.
        service.create();
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        new AutoStopReceiver().onReceive(app, new Intent());
        // Unbinding is set back to normal so that the stops below unbind as usual.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(false);
        assertFalse(running());

        // With the screen open, the start receiver's effect reaches the button once the looper
        // runs.
        new AutoStartReceiver().onReceive(app, new Intent());
        idle();
        assertEquals("Stop", text(screen, R.id.btnStart));
        assertEquals(StepService.class.getName(), startedService());
        assertTrue(running());
        new AutoStopReceiver().onReceive(app, new Intent());
        assertEquals("Start", text(screen, R.id.btnStart));
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(running());

        tap(screen.findViewById(R.id.btnStart));
        assertEquals(StepService.class.getName(), startedService());
    }

    @Test
    public void bootArmsTheSetTimesAndNoneWhenEmpty() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new DeviceBootReceiver().onReceive(app, boot);
        // With no times stored, boot arms no alarm at all.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        prefs.edit().putString("auto_start", "07:30").putString("auto_stop", "21:05").commit();
        new DeviceBootReceiver().onReceive(app, boot);
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        assertAlarm(alarms, AutoStartReceiver.class, 7, 30);
        assertAlarm(alarms, AutoStopReceiver.class, 21, 5);
    }

    /** Alarms are kept in time order, and a time already past today is armed for tomorrow. */
    static void assertAlarm(List<ScheduledAlarm> alarms, Class<?> receiver, int hour, int minute) {
        for (ScheduledAlarm alarm : alarms) {
            // Matches alarms by the receiver class in the PendingIntent's saved intent and checks
            // only the first match. It compares hour and minute in the default time zone, never
            // the day.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(alarm.getTriggerAtMs());
                assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(minute, at.get(Calendar.MINUTE));
                return;
            }
        }
        fail("no alarm for " + receiver.getSimpleName());
    }
}
