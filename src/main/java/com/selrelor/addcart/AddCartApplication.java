package com.selrelor.addcart;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;

/**
 * Delegate of the add-cart module. The module registers its pipe when a cart flow starts
 * (AddCartManager), so on create there is nothing to set up beyond the base delegate.
 */
public class AddCartApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }
}
