package com.jm.android.verifycode;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager;

/**
 * Verify-code module delegate (a sub-delegate of BuyFlowBizApplication): points the verify-code
 * and cart API roots at the environment the app runs in.
 */
public class VerifyCodeApplication extends OnceApplication {

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public Class[] subDelegates() {
        return new Class[]{BaseApplication.class};
    }

    @Override
    public void onCreateDelegate() {
        EnvironmentConfig.setEnvironment(JMEnvironmentManager.getInstance().getEnvironment());
    }
}
