/*
 * Registers this module's VideoCachePip with PipeManager when its application delegate is created,
 * so that callers of that pipe get proxy URLs from VideoCacheHelper. It reports level 2 and
 * declares BaseApplication and UCLibApplication as sub-delegates.
 */
package com.jm.component.shortvideo;

import android.content.Context;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;
import com.jm.component.shortvideo.cache.VideoCacheHelper;
import com.selrelor.protocol.pipe.VideoCachePip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.UCLibApplication;

public class SVApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class, UCLibApplication.class};
    }

    @Override
    public void onCreateDelegate() {
        // The anonymous implementation holds no state of its own, and each call looks up
        // VideoCacheHelper for the context it is given.
        PipeManager.register(VideoCachePip.class, new VideoCachePip() {
            @Override
            public String getCacheProxyUrl(Context context, String url) {
                // Returns the proxy URL from the shared VideoCacheHelper for this context.
                return VideoCacheHelper.getInstance(context).getProxyUrl(url);
            }
        });
    }
}
