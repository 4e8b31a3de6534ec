/*
 * Tests the edit-a-day flow. Each test stores three hours of 3 November 2025, opens that date's
 * edit dialog through the settings popup and the date picker, types into grid cells, and reads the
 * stored rows back. OK must store all 24 hours with the typed counts, and Cancel must leave the
 * stored rows as they were.
 */
package com.evlarex.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.evlarex.pedometer.activities.NewMainAcitivy;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.models.WalkBO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditTest extends AppTest {

    /** Picks 3 November 2025 in the popup's date picker and returns the edit dialog it opens. */
    private Dialog editDay(NewMainAcitivy screen) {
        tap(screen.findViewById(R.id.imvSetting));
        tapInPopup(R.id.btn_edit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 10 picks November.
        picker.updateDate(2025, 10, 3);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("2025/11/03", shadowOf(edit).getTitle());
        return edit;
    }

    private static void typeSteps(Dialog edit, int hour, String steps) {
        GridView grid = (GridView) edit.findViewById(R.id.grid_edit);
        ((EditText) grid.getAdapter().getView(hour, null, grid).findViewById(R.id.edt_step)).setText(steps);
    }

    /** The stored rows of 3 November 2025 as "hour:steps". */
    private List<String> hourlySteps() {
        List<String> steps = new ArrayList<>();
        for (WalkBO row : DBAccessHelper.getInstance(app).getWalkBOForHourOfDayList(20251103)) {
            steps.add(row.getHour() + ":" + row.getCount());
        }
        return steps;
    }

    @Test
    public void okReplacesTheDaysRowsAndCancelKeepsThem() {
        store(20251103, 8, 100, 0);
        store(20251103, 9, 200, 0);
        store(20251103, 10, 300, 0);
        NewMainAcitivy screen = launch().get();

        Dialog edit = editDay(screen);
        typeSteps(edit, 8, "150");
        typeSteps(edit, 11, "40");
        typeSteps(edit, 10, "");
        tap(edit.findViewById(R.id.btn_ok));

        List<String> edited = hourlySteps();
        // After OK, every hour of the day has a row, the untouched hours included.
        assertEquals(24, edited.size());
        // Hour 10, typed empty, becomes 0, and hour 11, which had no row before, now holds 40.
        assertEquals(Arrays.asList("8:150", "9:200", "10:0", "11:40"), edited.subList(8, 12));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        // 3 November's total is 150 + 200 + 0 + 40 = 390.
        assertEquals("390", text(screen, R.id.tvStep));

        edit = editDay(screen);
        typeSteps(edit, 9, "5");
        tap(edit.findViewById(R.id.btn_cancel));
        // Typing 5 into hour 9 and then cancelling leaves the rows equal to those stored after OK.
        assertEquals(edited, hourlySteps());
    }
}
