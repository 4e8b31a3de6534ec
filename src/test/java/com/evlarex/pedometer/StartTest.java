/*
 * Launches the main screen and checks its day page: today's date as the title, a step count of 0
 * that layout has given a nonzero height, Start on the button, and an hourly chart of 24 points.
 */
package com.evlarex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartTest extends AppTest {

    @Test
    public void launchShowsTodaysDayPageWithItsHourlyChart() {
        NewMainAcitivy screen = launch().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewDay).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(screen, R.id.tvDateTime));
        assertEquals("0", text(screen, R.id.tvStep));
        assertTrue(screen.findViewById(R.id.tvStep).getHeight() > 0);
        assertEquals("Start", text(screen, R.id.btnStart));
        LineChart chart = (LineChart) screen.findViewById(R.id.top_chart);
        assertEquals(24, chart.getData().getDataSet().getYVals().size());
    }
}
