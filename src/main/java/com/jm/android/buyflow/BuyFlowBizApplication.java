/*
 * Buy-flow module delegate: reports level 2 and names BaseApplication and VerifyCodeApplication as
 * sub-delegates. On creation it registers a BuyFlowPipeImpl with PipeManager under the BuyFlowPipe
 * interface.
 */
package com.jm.android.buyflow;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;
import com.jm.android.verifycode.VerifyCodeApplication;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

public class BuyFlowBizApplication extends OnceApplication {

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class, VerifyCodeApplication.class};
    }

    @Override
    public void onCreateDelegate() {
        PipeManager.register(BuyFlowPipe.class, new BuyFlowPipeImpl());
    }
}
