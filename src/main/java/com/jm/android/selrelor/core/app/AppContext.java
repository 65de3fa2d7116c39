package com.jm.android.selrelor.core.app;

import android.app.Application;
import android.content.Context;

/**
 * The running Application, set by SelreLorApplication when its base context is attached.
 */
public class AppContext {

    public static Application application;

    public static Context context;
}
