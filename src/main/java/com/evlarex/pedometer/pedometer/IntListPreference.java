package com.evlarex.pedometer.pedometer;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list preference whose chosen value is stored as an int, for settings read with getInt ("skin").
 */
public class IntListPreference extends ListPreference {

    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        // The chosen entry value must parse as an int, or NumberFormatException is thrown.
        return persistInt(Integer.parseInt(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // The given default is ignored. With nothing stored, the list shows value 0.
        return String.valueOf(getPersistedInt(0));
    }
}
