package com.selrelor;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;

/**
 * Delegate of the share module. Its pipe (SharePipe) is registered by the application itself,
 * so on create there is nothing to set up beyond the base delegate.
 */
public class ShareApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }
}
