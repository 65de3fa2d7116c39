/*
 * Application delegate at level 2 that declares LoanLibApplication as a sub-delegate and, on
 * creation, registers a LoanPipeImpl instance with PipeManager under the LoanPipe interface.
 */
package com.jm.android.selrelor.loan;

import com.jm.android.selrelor.baselib.OnceApplication;
import com.jm.android.selrelor.loanlib.LoanLibApplication;
import com.selrelor.protocol.pipe.LoanPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

public class LoanApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{LoanLibApplication.class};
    }

    @Override
    public void onCreateDelegate() {
        PipeManager.register(LoanPipe.class, new LoanPipeImpl());
    }
}
