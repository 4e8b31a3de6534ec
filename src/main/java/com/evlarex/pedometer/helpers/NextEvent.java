/*
 * Empty class whose instances carry no data beyond their type.
 */
package com.evlarex.pedometer.helpers;

public class NextEvent {

    public NextEvent() {
    }
}
