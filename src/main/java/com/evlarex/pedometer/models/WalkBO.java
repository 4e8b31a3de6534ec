package com.evlarex.pedometer.models;

import java.io.Serializable;

/**
 * The walk of one hour of one date (date as yyyyMMdd, hour 0 to 23), or the total of several.
 * Pace is the number of seconds spent walking. A page shows both paging arrows until
 * WalkBOController turns the outer ones off.
 */
public class WalkBO implements Serializable {

    private int date;
    private int hour;
    private int count;
    private float cal;
    private float speed;
    private float pace;
    private String title;
    /**
     * Both arrows default to shown. A copy keeps whatever the source had.
     */
    private boolean isShowLeft = true;
    private boolean isShowRight = true;

    public WalkBO() {
    }

    /**
     * Copies every field. A new field must be added here too, or the copies made in EditAdapter
     * lose it.
     */
    public WalkBO(WalkBO walkBO) {
        date = walkBO.date;
        hour = walkBO.hour;
        count = walkBO.count;
        cal = walkBO.cal;
        speed = walkBO.speed;
        pace = walkBO.pace;
        title = walkBO.title;
        isShowLeft = walkBO.isShowLeft;
        isShowRight = walkBO.isShowRight;
    }

    /**
     * Adds steps, calories and walking seconds; the speed becomes the mean weighted by walking time.
     */
    public void addWalkBO(WalkBO walkBO) {
        // With no walking time on either side the speed is left as it is, which avoids dividing by
        // zero.
        if (pace + walkBO.pace > 0) {
            // Uses the old pace, so this must run before pace is added. 4.0 km/h over 60 s plus
            // 2.0 km/h over 60 s gives 3.0.
            speed = (speed * pace + walkBO.speed * walkBO.pace) / (pace + walkBO.pace);
        }
        count += walkBO.count;
        cal += walkBO.cal;
        pace += walkBO.pace;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getCal() {
        return cal;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowLeft() {
        return isShowLeft;
    }

    public void setIsShowLeft(boolean isShowLeft) {
        this.isShowLeft = isShowLeft;
    }

    public boolean isShowRight() {
        return isShowRight;
    }

    public void setIsShowRight(boolean isShowRight) {
        this.isShowRight = isShowRight;
    }
}
