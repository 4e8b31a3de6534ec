/*
 * Holds one package-visible username field and nothing else.
 */
package com.evlarex.pedometer.models;

public class User {

    String username;

    public User() {
    }
}
