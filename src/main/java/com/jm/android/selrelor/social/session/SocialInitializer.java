/*
 * A lazily created singleton whose registerServices plugs this app's implementations into
 * SdkRegistry: a share dialog controller, a payment callback, SocialManager as the cache, and an
 * action router. Each call builds new controller, payment and router objects and sets them again.
 */
package com.jm.android.selrelor.social.session;

import com.jm.android.jmav.core.SdkRegistry;
import com.jm.android.selrelor.social.blog3.SocialActionRouter;
import com.jm.android.selrelor.social.pay.GratuityPayment;
import com.jm.android.selrelor.tools.ShareDialogController;

public class SocialInitializer {
    private static SocialInitializer instance = null;

    private SocialInitializer() {
    }

    public static SocialInitializer getInstance() {

        if (instance == null) {
            instance = new SocialInitializer();
        }

        return instance;
    }

    public void registerServices() {
        ShareDialogController shareDialogController = new ShareDialogController();
        shareDialogController.setContent("c_page_audience_live");
        SdkRegistry.setListener(shareDialogController);

        SdkRegistry.setCallback(new GratuityPayment());

        SdkRegistry.setCache(SocialManager.getInstance());

        SdkRegistry.setSdk(new SocialActionRouter());
    }
}
