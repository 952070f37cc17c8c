/*
 * Holds one public, mutable, static String array that starts empty.
 */
package com.norbetor.util;

public class IndexLetters {

    public static String[] LETTERS = new String[]{};

}
