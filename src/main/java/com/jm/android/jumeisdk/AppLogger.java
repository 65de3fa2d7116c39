package com.jm.android.jumeisdk;

/** The app's debug log under another name: {@link Logger}. */
public class AppLogger extends Logger {
}
