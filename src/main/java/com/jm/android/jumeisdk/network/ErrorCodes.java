package com.jm.android.jumeisdk.network;

/** Reads a code (a server "error" value, a port) given as text. */
public class ErrorCodes {
    /** The number, or 0 when the text is not one. */
    public static int parseErrorCode(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseErrorCode(text);
    }
}
