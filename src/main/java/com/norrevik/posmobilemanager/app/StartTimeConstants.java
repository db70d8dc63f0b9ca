/*
 * Holds one key name string.
 */
package com.norrevik.posmobilemanager.app;

public class StartTimeConstants {
    public static String TIME_START_APP = "TIME_START_APP";
}
