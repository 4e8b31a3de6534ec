package com.evlarex.pedometer.utils;

import com.evlarex.pedometer.models.WalkBOController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Page titles from yyyyMMdd dates, in the form yyyy/MM/dd.
 */
public class DateUtil {

    public static String getTitleForTabDay(int date) {
        // 20251103 gives 2025/11/03.
        return String.format("%04d/%02d/%02d", date / 10000, date / 100 % 100, date % 100);
    }

    /** The first and the last day of the week holding date. */
    public static String getTitleForTabWeek(int date) {
        ArrayList<Integer> days = WalkBOController.getDateOfWeek(date);
        return getTitleForTabDay(days.get(0)) + " - " + getTitleForTabDay(days.get(days.size() - 1));
    }

    public static String getTitleForTabMonth(int date) {
        // 20251103 gives 2025/11.
        return String.format("%04d/%02d", date / 10000, date / 100 % 100);
    }

    /** The start of the given day; month is zero-based as in Calendar. */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the result falls at midnight of that day.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }
}
