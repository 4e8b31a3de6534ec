/*
 * Tests the history pages and charts against five stored hours on four dates. Each test starts on
 * the page a tab opens with, moves the pager, then reads the shown texts and chart values. The
 * step length of 71 cm fixes every distance. Other tests cover the paging arrows at both ends and
 * the share text, whose steps come from a row stored for today.
 */
package com.evlarex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTest extends AppTest {

    private NewMainAcitivy screen;
    private ViewPager pager;

    /** Walks on a Monday in October, on Monday 3 and Thursday 6 November, and on Tuesday 11 November. */
    @Before
    public void history() {
        // At 71 cm a step, 1000 steps make 71000 cm, which is 0.71 km.
        prefs.edit().putString("step_length", "71").commit();
        // Every stored pace is 0.6 s per step, and store sets calories to count / 20, so each
        // total grows with its steps.
        store(20251020, 10, 500, 300);
        store(20251103, 8, 600, 360);
        store(20251103, 18, 400, 240);
        store(20251106, 9, 2000, 1200);
        store(20251111, 7, 300, 180);
        screen = launch().get();
        pager = (ViewPager) screen.findViewById(R.id.viewpager);
    }

    private static List<Float> values(List<? extends Entry> entries) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : entries) {
            values.add(entry.getVal());
        }
        return values;
    }

    @Test
    public void dayTabHasAPagePerDateWithItsTotalsAndHourlyChart() {
        // There are four stored dates, yet the pager opens on index 4. The last page comes after
        // 11 November, since one left tap from it shows 2025/11/11.
        assertEquals(4, pager.getCurrentItem());

        pager.setCurrentItem(1);
        // Page 1 is 3 November: 600 + 400 steps, 30 + 20 cal, speed 3.6 from both hours, and 360 +
        // 240 s, which is 00:10:00 of walking.
        assertEquals("2025/11/03", text(screen, R.id.tvDateTime));
        assertEquals("1000", text(screen, R.id.tvStep));
        assertEquals("0.71", text(screen, R.id.tvDistance));
        assertEquals("km", text(screen, R.id.tvUnitDistance));
        assertEquals("50", text(screen, R.id.tvCalories));
        assertEquals("3.6", text(screen, R.id.tvSpeed));
        assertEquals("00:10:00", text(screen, R.id.tvTimer));
        // One value per hour, with hours that have no row adding nothing, so the 24 values sum to
        // the day's steps.
        List<Float> hours = values(((LineChart) screen.findViewById(R.id.top_chart)).getData().getDataSet().getYVals());
        assertEquals(24, hours.size());
        assertEquals(600f, hours.get(8), 0);
        assertEquals(400f, hours.get(18), 0);
        assertEquals(1000f, hours.stream().reduce(0f, Float::sum), 0);
    }

    @Test
    public void weekTabHasAPagePerWeekWithABarPerDay() {
        tap(screen.findViewById(R.id.tvWeek));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewWeek).getVisibility());
        // Three weeks hold rows, and again the tab opens one page past the oldest three.
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(1);
        // The week starts on Sunday: 3 November 2025 is a Monday, and its page spans 2 to 8
        // November.
        assertEquals("2025/11/02 - 2025/11/08", text(screen, R.id.tvDateTime));
        assertEquals("3000", text(screen, R.id.tvStep));
        BarChart chart = (BarChart) screen.findViewById(R.id.top_chart_bar);
        // Only stored days get a bar, each labelled by its weekday: 1000 for 3 November and 2000
        // for 6 November.
        assertEquals(Arrays.asList(1000f, 2000f), values(chart.getData().getDataSet().getYVals()));
        assertEquals(Arrays.asList("Monday", "Thursday"), chart.getData().getXVals());
    }

    @Test
    public void monthTabHasAPagePerMonthWithABarPerDay() {
        tap(screen.findViewById(R.id.tvMonth));
        // Two months hold rows, October and November, and the tab opens on index 2.
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertEquals("2025/11", text(screen, R.id.tvDateTime));
        assertEquals("3300", text(screen, R.id.tvStep));
        BarChart chart = (BarChart) screen.findViewById(R.id.top_chart_bar);
        // November's three stored dates get bars of 1000, 2000 and 300. They are labelled 1 to 3
        // by position, not by day of the month.
        assertEquals(Arrays.asList(1000f, 2000f, 300f), values(chart.getData().getDataSet().getYVals()));
        assertEquals(Arrays.asList("1", "2", "3"), chart.getData().getXVals());
    }

    @Test
    public void summaryRowsPickWhatTheChartPlots() {
        pager.setCurrentItem(1);
        LineChart hours = (LineChart) screen.findViewById(R.id.top_chart);
        // rlCalo switches the hourly chart to calories: 600 / 20 = 30 at hour 8, and 400 / 20 = 20
        // at hour 18.
        tap(screen.findViewById(R.id.rlCalo));
        assertEquals(30f, values(hours.getData().getDataSet().getYVals()).get(8), 0);
        assertEquals(20f, values(hours.getData().getDataSet().getYVals()).get(18), 0);
        // ll_1 switches the chart back to steps.
        tap(screen.findViewById(R.id.ll_1));
        assertEquals(600f, values(hours.getData().getDataSet().getYVals()).get(8), 0);

        tap(screen.findViewById(R.id.tvWeek));
        pager.setCurrentItem(1);
        tap(screen.findViewById(R.id.rlDistance));
        BarChart days = (BarChart) screen.findViewById(R.id.top_chart_bar);
        // Distance per day at 71 cm: 1000 steps give 0.71 km and 2000 steps give 1.42 km.
        assertEquals(Arrays.asList(0.71f, 1.42f), values(days.getData().getDataSet().getYVals()));
    }

    @Test
    public void leftArrowGoesBackAndRightArrowOn() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imvLeft).getVisibility());
        // On the page the tab opens with, the right arrow is hidden and the left one shows.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imvRight).getVisibility());
        tap(screen.findViewById(R.id.imvLeft));
        assertEquals("2025/11/11", text(screen, R.id.tvDateTime));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imvLeft).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imvRight).getVisibility());

        tap(screen.findViewById(R.id.imvLeft));
        tap(screen.findViewById(R.id.imvLeft));
        tap(screen.findViewById(R.id.imvLeft));
        // Three more left taps move through 6 and 3 November to 20 October, the first page, where
        // the left arrow hides.
        assertEquals("2025/10/20", text(screen, R.id.tvDateTime));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imvLeft).getVisibility());
        tap(screen.findViewById(R.id.imvRight));
        assertEquals("2025/11/03", text(screen, R.id.tvDateTime));
    }

    @Test
    public void shareSendsTheNewestDaysStepsAndTheStoreLink() {
        // A row for today makes today the newest date, so the share text takes its 1234 steps. The
        // screen is launched again so that it loads that row.
        store(today(), 0, 1234, 0);
        screen = launch().get();

        tap(screen.findViewById(R.id.imvSetting));
        tapInPopup(R.id.btn_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("I walked 1234 steps today.\nhttps://play.google.com/store/apps/details?id=com.evlarex.pedometer",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
