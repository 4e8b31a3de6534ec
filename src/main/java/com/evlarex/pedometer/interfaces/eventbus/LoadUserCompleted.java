/*
 * Wraps a list of users in one object; the constructor stores the given list reference as is.
 */
package com.evlarex.pedometer.interfaces.eventbus;

import com.evlarex.pedometer.models.User;

import java.util.ArrayList;

public class LoadUserCompleted {

    /**
     * User array list
     */
    ArrayList<User> userArrayList;

    public LoadUserCompleted(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }
}
