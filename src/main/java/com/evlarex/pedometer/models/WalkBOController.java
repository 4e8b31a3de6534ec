/*
 * Groups walk records read through DBAccessHelper into day, week and month entries for display.
 * getAllWalkBO loads the records and merges them by date into walkBOArrayList; getAllWeek and
 * getAllMonth then fold that day list into walkBOForAdapter, so a loader must run before them.
 * Only neighbouring records with equal dates merge, which makes the query's order decide the
 * grouping. WalkBO.addWalkBO folds one record into another. The single instance from getInstance
 * keeps the first Context it is given and reuses both lists, clearing them between calls.
 */
package com.evlarex.pedometer.models;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evlarex.pedometer.BaseApplication;
import com.evlarex.pedometer.database.DBAccessHelper;
import com.evlarex.pedometer.utils.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class WalkBOController {

    /**
     * Set once by getInstance and never cleared in this class.
     */
    private static WalkBOController sInstance;

    /**
     * Day-level entries: filled by getAllWalkBO and read as input by getAllWeek and getAllMonth.
     */
    ArrayList<WalkBO> walkBOArrayList=new ArrayList<>();
    /**
     * Output list; callers get this same list object, so a later load clears and refills the list
     * they already hold.
     */
    ArrayList<WalkBO> walkBOForAdapter=new ArrayList<>();

    Context context;

    public WalkBOController(Context context){
        this.context = context;
    }

    /**
     * Only the Context from the first call is kept; the contexts passed on later calls are
     * ignored.
     */
    public static synchronized WalkBOController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WalkBOController(context);
        }
        return sInstance;
    }

    public ArrayList<WalkBO> getWalkBOArrayList() {
        return walkBOArrayList;
    }

    public void setWalkBOArrayList(ArrayList<WalkBO> walkBOArrayList) {
        this.walkBOArrayList = walkBOArrayList;
    }

    /**
     * Sets the edge flags before returning: the first item shows right only, the last shows left
     * only, and middle items keep their flags; a single item shows neither. Example: with 3 items,
     * item 0 gets left=false, right=true, item 2 gets left=true, right=false, and item 1 is
     * unchanged.
     */
    public ArrayList<WalkBO> getWalkBOForAdapter() {
        int sizeList = walkBOForAdapter.size();

        if (sizeList > 0){
            walkBOForAdapter.get(0).setIsShowLeft(false);
            walkBOForAdapter.get(0).setIsShowRight(true);
            if (sizeList == 1){
                walkBOForAdapter.get(0).setIsShowRight(false);
            }else {
                walkBOForAdapter.get(walkBOForAdapter.size() - 1).setIsShowLeft(true);
                walkBOForAdapter.get(walkBOForAdapter.size() - 1).setIsShowRight(false);
            }
        }
        return walkBOForAdapter;
    }

    public void setWalkBOForAdapter(ArrayList<WalkBO> walkBOForAdapter) {
        this.walkBOForAdapter = walkBOForAdapter;
    }

    /**
     * Loads all records, merges neighbouring records with equal dates into day entries titled by
     * DateUtil.getTitleForTabDay, and puts the same entries in both lists.
     */
    public void getAllWalkBO(){
        walkBOArrayList.clear();
        walkBOForAdapter.clear();
        // This local shadows the field; this.walkBOArrayList is where the results go.
        ArrayList<WalkBO> walkBOArrayList = DBAccessHelper.getInstance(context).getTotalWalkBOinDate();

        // Zero or one record needs no merge; an empty query leaves both lists empty.
        if (walkBOArrayList.size() < 2) {
            if (walkBOArrayList.size() == 1){
                Log.e( "getDate: ", " " + walkBOArrayList.get(0).getDate() );
                walkBOArrayList.get(0).setTitle( DateUtil.getTitleForTabDay(walkBOArrayList.get(0).getDate()));
                Log.e( "setTitle: ", " " + walkBOArrayList.get(0).getTitle() );
            }
            this.walkBOArrayList.addAll(walkBOArrayList);
            walkBOForAdapter.addAll(walkBOArrayList);
        }else {

            // A new WalkBO built from the first record holds the running group.
            WalkBO walkBOFirst = new WalkBO(walkBOArrayList.get(0));

            for (int i = 1; i<walkBOArrayList.size();i++) {
                // Dates are ints compared by value, and a change of date closes the current group.
                // Example: dates A, A, B give two entries, the first merging both A records.
                if (walkBOFirst.getDate() == (walkBOArrayList.get(i).getDate())) {
                    walkBOFirst.addWalkBO(walkBOArrayList.get(i));
                } else {
                    walkBOFirst.setTitle( DateUtil.getTitleForTabDay(walkBOFirst.getDate()));
                    this.walkBOArrayList.add(walkBOFirst);

                    walkBOFirst = new WalkBO(walkBOArrayList.get(i));
                }
            }
            // The last group is never closed inside the loop, so it is titled and added here.
            walkBOFirst.setTitle( DateUtil.getTitleForTabDay(walkBOFirst.getDate()));
            this.walkBOArrayList.add(walkBOFirst);

            walkBOForAdapter.addAll(this.walkBOArrayList) ;
        }
    }

    /**
     * Like getAllWalkBO, but it passes day to the query, sets no titles and changes only
     * walkBOArrayList.
     */
    public void getAllWalkBO(int day){

        walkBOArrayList.clear();
        ArrayList<WalkBO> walkBOArrayList = DBAccessHelper.getInstance(context).getTotalWalkBOinDate(day);

        if (walkBOArrayList.size() < 2) {
            this.walkBOArrayList.addAll(walkBOArrayList);
        }else {

            WalkBO walkBOFirst = new WalkBO(walkBOArrayList.get(0));

            for (int i = 1; i<walkBOArrayList.size();i++) {
                if (walkBOFirst.getDate() == (walkBOArrayList.get(i).getDate())) {
                    walkBOFirst.addWalkBO(walkBOArrayList.get(i));
                } else {
                    this.walkBOArrayList.add(walkBOFirst);

                    walkBOFirst = new WalkBO(walkBOArrayList.get(i));
                }
            }

            this.walkBOArrayList.add(walkBOFirst);
        }
    }

    /**
     * Folds day entries into weeks. A day joins the current group when its date is one of the
     * seven dates getDateOfWeek returns for the group's first date; otherwise a new group starts
     * at that day. Titles come from getTitleForTabWeek, and the method returns walkBOForAdapter
     * itself.
     */
    public ArrayList<WalkBO> getAllWeek(){
        this.walkBOForAdapter.clear();
        if (this.walkBOArrayList.size() < 2){
            if (this.walkBOArrayList.size() == 1){
                this.walkBOArrayList.get(0).setTitle( DateUtil.getTitleForTabWeek(this.walkBOArrayList.get(0).getDate()) );
            }
            walkBOForAdapter.addAll(this.walkBOArrayList);
            return walkBOForAdapter;
        }else {
            WalkBO walkBOFirst = new WalkBO(this.walkBOArrayList.get(0));

            // The week depends on the day_of_week preference, which getDateOfWeek reads.
            ArrayList<Integer> listDay = getDateOfWeek(walkBOFirst.getDate());
            for (int i = 1; i<this.walkBOArrayList.size();i++){
                Log.e("getAllWeek: ", " " + this.walkBOArrayList.get(i).getDate());
                boolean isBelongWeek = false;
                for (Integer in : listDay) {
                    // in is unboxed here, so == compares int values.
                    if ( this.walkBOArrayList.get(i).getDate() == in){
                        isBelongWeek = true;
                    }

                }
                if (isBelongWeek){
                    walkBOFirst.addWalkBO(this.walkBOArrayList.get(i));
                }else{
                    walkBOFirst.setTitle( DateUtil.getTitleForTabWeek(walkBOFirst.getDate()));
                    this.walkBOForAdapter.add(walkBOFirst);
                    walkBOFirst = new WalkBO(this.walkBOArrayList.get(i));
                    Log.e("getDate: ", "  " + walkBOFirst.getDate());
                    listDay = getDateOfWeek(walkBOFirst.getDate());
                }
            }
            walkBOFirst.setTitle( DateUtil.getTitleForTabWeek(walkBOFirst.getDate()));
            this.walkBOForAdapter.add(walkBOFirst);

            return walkBOForAdapter;
        }
    }

    /**
     * Folds day entries into months by comparing date / 100, which drops the two day digits of a
     * yyyyMMdd value. The 3rd and the 27th of one month therefore match, while the 1st of the next
     * month does not.
     */
    public ArrayList<WalkBO> getAllMonth(){
        this.walkBOForAdapter.clear();
        if (this.walkBOArrayList.size() < 2){
            if (this.walkBOArrayList.size() == 1){
                this.walkBOArrayList.get(0).setTitle( DateUtil.getTitleForTabMonth( this.walkBOArrayList.get(0).getDate()) );
            }
            walkBOForAdapter.addAll(this.walkBOArrayList);
            return walkBOForAdapter;
        }else{
            // The first group is the stored entry itself, not a new WalkBO, so merges and the
            // title change land on walkBOArrayList's first element.
            WalkBO walkBOFirst = this.walkBOArrayList.get(0);

            for (int i = 1; i<this.walkBOArrayList.size();i++){
                if ( (walkBOFirst.getDate() / 100) ==  (this.walkBOArrayList.get(i).getDate() / 100) ){
                    walkBOFirst.addWalkBO(this.walkBOArrayList.get(i));
                }else{
                    walkBOFirst.setTitle( DateUtil.getTitleForTabMonth(walkBOFirst.getDate()));
                    this.walkBOForAdapter.add(walkBOFirst);
                    walkBOFirst = new WalkBO(this.walkBOArrayList.get(i));
                }

            }

            walkBOFirst.setTitle( DateUtil.getTitleForTabMonth(walkBOFirst.getDate()));
            this.walkBOForAdapter.add(walkBOFirst);
            return walkBOForAdapter;
        }
    }

    /**
     * Returns the yyyyMMdd ints of the week that contains date, sorted ascending. The week's first
     * day comes from the day_of_week preference: "0" is Sunday, "1" Monday and "2" Saturday. Any
     * other number yields an empty list, and a preference that is not a number throws
     * NumberFormatException.
     */
    public static ArrayList<Integer> getDateOfWeek(int date) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");

        Calendar calendar = Calendar.getInstance();
        // If parsing fails, the exception is swallowed and the calendar keeps the current time, so
        // the week around today is returned.
        try {
            calendar.setTime(df.parse( String.valueOf(date)));
        } catch (Exception e) {

        }


        ArrayList<Integer> dateList = new ArrayList<>();

        //Format of the date defined in the input String
        String DATE_FORMAT = "yyyyMMdd";
        //Creating SimpleDateFormat for parsing and formatting
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

        String dayOfWeek = PreferenceManager. getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext() ).getString("day_of_week", "0");
        Log.e("dayOfWeek: ", "  " + dayOfWeek);
        switch (Integer.parseInt(dayOfWeek)) {
            case 0: //Sunday
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);

                // i runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7); sorting after each add
                // puts the result in date order whatever day the week starts on.
                for(int i = 1; i <= 7; i++){
                    //sets calendar to the i-th day of the week
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    dateList.add(Integer.parseInt(sdf.format(calendar.getTime()) ));
                    Collections.sort(dateList);
                }

                break;
            case 1: //Monday
                calendar.setFirstDayOfWeek(Calendar.MONDAY);

                for(int i = 1; i <= 7; i++){
                    //sets calendar to the i-th day of the week
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    dateList.add(Integer.parseInt(sdf.format(calendar.getTime()) ));
                    Collections.sort(dateList);
                }
                break;
            case 2: //Saturday
                calendar.setFirstDayOfWeek(Calendar.SATURDAY);

                for(int i = 1; i <= 7; i++){
                    //sets calendar to the i-th day of the week
                    calendar.set(Calendar.DAY_OF_WEEK, i);
                    dateList.add(Integer.parseInt(sdf.format(calendar.getTime()) ));
                    Collections.sort(dateList);

                }

                break;
            default:
                break;
        }


        return dateList;

    }
    /**
     * Returns one Date per day of the month in order, each keeping the current time of day;
     * getActualMaximum gives the day count, for example 28 or 29 for February.
     */
    public ArrayList<Date> getDateOfMonth(int month) {

        ArrayList<Date> listMonth = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Month is zero-based as in Calendar; the year stays the current one. The day is set to
        // the 1st first, so a day such as the 31st does not roll into the next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, month);

        for (int i = 1; i <= c.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
        {
            c.set(Calendar.DAY_OF_MONTH, i);
            listMonth.add(c.getTime());
        }
        return listMonth;
    }


}
