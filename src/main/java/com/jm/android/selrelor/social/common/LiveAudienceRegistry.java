package com.jm.android.selrelor.social.common;

import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.selrelor.social.payment.GratuityPayment;
import com.jm.android.selrelor.social.util.ShareDelegate;
import com.jm.android.selrelor.tools.ShareDialogManager;

/**
 * 直播间观众端的回调对象统一注册
 */

public class LiveAudienceRegistry {
    private static LiveAudienceRegistry instance;

    private LiveAudienceRegistry() {
        // default constructor
    }

    public static LiveAudienceRegistry getInstance() {
        if (instance == null) {
            instance = new LiveAudienceRegistry();
        }
        return instance;
    }

    /**
     * Each call builds new share, payment and room handlers and hands them to LiveSessionHolder. The
     * share dialog is labelled with the audience live page name.
     */
    public void registerHandlers() {
        ShareDialogManager shareDialog = new ShareDialogManager();
        shareDialog.handleResult("c_page_audience_live");
        LiveSessionHolder.setShareTool(shareDialog);
        LiveSessionHolder.setPayTool(new GratuityPayment());
        LiveSessionHolder.setUploadFile(new ShareDelegate());
    }
}
