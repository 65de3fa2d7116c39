package com.selrelor.videorelease.utils;

import java.util.Locale;

/**
 * Formatting for the video chooser.
 */
public class TCUtils {

    /** Seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String formattedTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
