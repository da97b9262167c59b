package com.telnolix.fox.modules;

/**
 * One point of a session curve: x is the working second, y the fog, temperature or wind value
 * set at that second. Lists of these are written to JSON with Gson and sent as the record texts.
 */
public class PositionBean {

    private int x;
    private float y;

    public PositionBean(int x, float y) {
        this.x = x;
        this.y = y;
    }
}
