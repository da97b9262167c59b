package com.telnolix.fox.utils;

/**
 * 常用的正则表达式
 */
public class RegExpUtils {

    /**
     * True when Integer.parseInt accepts the text: an optionally signed run of decimal digits that
     * fits in an int. Null is false.
     */
    public static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
