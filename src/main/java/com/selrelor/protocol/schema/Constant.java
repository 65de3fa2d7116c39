package com.selrelor.protocol.schema;

/**
 * Constants shared by the modules.
 */
public interface Constant {

    /**
     * The packages holding a module's RouterRuleCreator, whose route rules RouterInitializer
     * loads.
     */
    interface PACK {
        String[] Packages = {
                "com.test.main",
                "com.jm.android.app.addcart",
                "com.jm.android.app.girls",
                "com.jm.android.app.list",
                "com.jm.android.app.loan",
                "com.jm.android.app.share",
                "com.jm.android.app.usercenter",
                "com.jm.android.app.usercenter.login",
                "com.jm.android.selrelor.buyflow",
                "com.android.jm.rn",
                "com.android.jm.shortvideo",
                "com.android.jm.shortvideo_release",
                "com.android.jm.tiezi",
        };
    }
}
