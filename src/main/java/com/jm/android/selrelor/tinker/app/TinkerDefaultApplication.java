/*
 * Tinker entry application whose constructor passes 7 and the real application class name to
 * TinkerApplication.
 */
package com.jm.android.selrelor.tinker.app;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 默认的TinkerApplication
 */
public class TinkerDefaultApplication extends TinkerApplication {

    public TinkerDefaultApplication() {
        super(7,
                "com.jm.android.selrelor.SelreLorApplication");
    }

}
