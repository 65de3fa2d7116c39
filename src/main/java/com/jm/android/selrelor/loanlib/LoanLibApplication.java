package com.jm.android.selrelor.loanlib;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;

/**
 * Delegate of the loan library, a sub-delegate of LoanApplication; it needs the base delegate
 * and sets up nothing of its own.
 */
public class LoanLibApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }
}
