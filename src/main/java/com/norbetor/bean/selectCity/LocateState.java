/*
 * Integer constants for three locating states: in progress, succeeded and failed.
 */
package com.norbetor.bean.selectCity;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS	 = 888;
    public static final int FAILED	 = 666;}
