/*
 * Stores walks in a SQLite table keyed by date and hour, and reads them back as WalkBO rows. Every
 * query goes through read, which maps the selected columns by position, so each SELECT must return
 * date, hour, count, cal, speed and pace in that order. The totals query puts 0 in the hour
 * column. The day, week and month lists differ only in the date range they hand to that totals
 * query. Every write replaces the row with the same date and hour.
 */
package com.evlarex.pedometer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.pedometer.models.WalkBO;
import com.evlarex.pedometer.models.WalkBOController;

import java.util.ArrayList;

/**
 * One table of hourly rows, one per date (yyyyMMdd) and hour. Totals of a date add its hours up,
 * with the speed weighted by walking time.
 */
public class DBAccessHelper extends SQLiteOpenHelper {

    private static final String TABLE = "walk";
    private static final String WHERE_DATE_AND_HOUR = "date = ? AND hour = ?";
    /**
     * Speed is weighted by walking seconds. For example, an hour at speed 3.6 with pace 300 and
     * another at 5.4 with pace 100 give (1080 + 540) / 400 = 4.05. A date whose paces sum to 0
     * divides by zero, and SQLite returns NULL for that.
     */
    private static final String TOTALS_BETWEEN = "SELECT date, 0, SUM(count), SUM(cal), SUM(speed * pace) / SUM(pace), SUM(pace)"
            + " FROM walk WHERE date BETWEEN ? AND ? GROUP BY date ORDER BY date";

    private static DBAccessHelper sInstance;

    private DBAccessHelper(Context context) {
        super(context, "pedometer.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each create a helper. The singleton keeps the
     * application context rather than the caller's context.
     */
    public static synchronized DBAccessHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBAccessHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on (date, hour) is what lets CONFLICT_REPLACE in insertWalkBO overwrite
        // an hour's row instead of adding a second one.
        db.execSQL("CREATE TABLE walk (date INTEGER, hour INTEGER, count INTEGER, cal REAL, speed REAL, pace REAL,"
                + " PRIMARY KEY (date, hour))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** One total row per stored date, oldest first. */
    public ArrayList<WalkBO> getTotalWalkBOinDate() {
        return getTotalWalkBOinDate(0);
    }

    /** One total row per stored date from day on, oldest first. */
    public ArrayList<WalkBO> getTotalWalkBOinDate(int day) {
        // Day 0 takes every stored date, since yyyyMMdd dates are positive. Integer.MAX_VALUE
        // leaves the range open at the top.
        return read(TOTALS_BETWEEN, day, Integer.MAX_VALUE);
    }

    public ArrayList<WalkBO> getWalkBOForHourOfDayList(int date) {
        return read("SELECT date, hour, count, cal, speed, pace FROM walk WHERE date = ? ORDER BY hour", date);
    }

    /** One total row per stored date of the week holding date. */
    public ArrayList<WalkBO> getWalkBOForDayOfWeekList(int date) {
        ArrayList<Integer> days = WalkBOController.getDateOfWeek(date);
        // The week's first and last dates bound a BETWEEN range, so a day without rows yields no
        // total row.
        return read(TOTALS_BETWEEN, days.get(0), days.get(days.size() - 1));
    }

    /** One total row per stored date of the month holding date. */
    public ArrayList<WalkBO> getWalkBOForDayOfMonthList(int date) {
        // Clears the day digits to make the range: 20251111 gives 20251100 to 20251199, which
        // covers every day of November 2025.
        return read(TOTALS_BETWEEN, date / 100 * 100, date / 100 * 100 + 99);
    }

    public boolean isDateAndHourExistDb(int date, int hour) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, WHERE_DATE_AND_HOUR, args(date, hour)) > 0;
    }

    /** Stores the row of the walk's date and hour, replacing the one stored before. */
    public void insertStep(WalkBO walkBO) {
        insertWalkBO(walkBO);
    }

    public void insertWalkBO(WalkBO walkBO) {
        ContentValues values = new ContentValues();
        values.put("date", walkBO.getDate());
        values.put("hour", walkBO.getHour());
        values.put("count", walkBO.getCount());
        values.put("cal", walkBO.getCal());
        values.put("speed", walkBO.getSpeed());
        values.put("pace", walkBO.getPace());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteWalkBO(WalkBO walkBO) {
        getWritableDatabase().delete(TABLE, WHERE_DATE_AND_HOUR, args(walkBO.getDate(), walkBO.getHour()));
    }

    private ArrayList<WalkBO> read(String sql, int... values) {
        ArrayList<WalkBO> list = new ArrayList<>();
        // The arguments are bound as strings. SQLite converts them to numbers before comparing
        // them with the INTEGER date and hour columns.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args(values));
        while (cursor.moveToNext()) {
            WalkBO walkBO = new WalkBO();
            walkBO.setDate(cursor.getInt(0));
            walkBO.setHour(cursor.getInt(1));
            walkBO.setCount(cursor.getInt(2));
            walkBO.setCal(cursor.getFloat(3));
            walkBO.setSpeed(cursor.getFloat(4));
            walkBO.setPace(cursor.getFloat(5));
            list.add(walkBO);
        }
        cursor.close();
        return list;
    }

    private static String[] args(int... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
}
