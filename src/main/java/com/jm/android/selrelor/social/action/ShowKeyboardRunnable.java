/*
 * When run, shows the soft keyboard for the controller's custom reason field; as a Runnable it can
 * be posted to run later.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.util.SocialUtils;

class ShowKeyboardRunnable implements Runnable {
    final SocialActionController host;

    ShowKeyboardRunnable(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void run() {
        SocialUtils.setSoftInputVisible(host.activity, host.diyReasonEdit, true);
    }
}
