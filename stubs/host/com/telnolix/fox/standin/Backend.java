package com.telnolix.fox.standin;

/**
 * TODO(helper): stand-in, see the team notes.
 */
public class Backend {

    public static void start() {
    }
}
