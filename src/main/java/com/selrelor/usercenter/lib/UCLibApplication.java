package com.selrelor.usercenter.lib;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;

/**
 * Delegate of the user-center library: it brings in the base library's delegate, which the
 * library's classes need set up first.
 */
public class UCLibApplication extends OnceApplication {

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }
}
