package com.selrelor.login.loginbiz;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;
import com.selrelor.usercenter.lib.UCLibApplication;

/**
 * Delegate of the login module. Its pipe (LoginPipe) is registered by the application itself; the
 * module's screens stand on the user-center library, so that library's delegate comes first.
 */
public class LoginApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class, UCLibApplication.class};
    }
}
