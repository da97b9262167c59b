package com.telnolix.fox.standin;

/**
 * TODO(helper): stand-in, see the team notes.
 */
public class FoxDevice {

    public static void install() {
    }
}
