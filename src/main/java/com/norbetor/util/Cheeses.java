package com.norbetor.util;

public class Cheeses {

    /**
     * Starts empty and is public and non-final, so any caller may replace it.
     */
    public static String[] LETTERS = new String[]{};

}
