/*
 * Sets up the user-center component: it reports level 2, names UCLibApplication as its
 * sub-delegate, and in onCreateDelegate registers a UCPipeImpl instance with PipeManager under the
 * UCPipe interface.
 */
package com.selrelor.usercenter.component;

import com.jm.android.selrelor.baselib.OnceApplication;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.biz.UCPipeImpl;
import com.selrelor.usercenter.lib.UCLibApplication;

public class UCApplication extends OnceApplication{
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{UCLibApplication.class};
    }

    @Override
    public void onCreateDelegate() {
        PipeManager.register(UCPipe.class,new UCPipeImpl());
    }

}
