package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.SelreLorMallHandler;

public class MallConfig extends com.jm.android.selrelor.baselib.tools.DefaultExtraConstants {

    /**
     * A single handler, created when the class loads and shared app-wide.
     */
    public static SelreLorMallHandler mallHandler = new SelreLorMallHandler();
    
    public static String defaultCode = "1";

    /** Grid columns of the mall lists, chosen from the screen width at start (SplashPresenter). */
    public static int spanCount = 12;
    


}
