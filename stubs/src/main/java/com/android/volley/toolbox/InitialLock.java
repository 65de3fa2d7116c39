// Stand-in for the app maker's Volley fork (com.android.volley.toolbox.InitialLock): the gate that
// requests wait on until the connection layer is initialised.
package com.android.volley.toolbox;

public class InitialLock {
    public static final Object initLock = new Object();
    public static volatile boolean isConnectionInlized = false;
}
