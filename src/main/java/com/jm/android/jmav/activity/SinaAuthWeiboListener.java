/*
 * Weibo auth listener that ignores init and calls verifySinaAccount on every result, whatever
 * errCode or errMsg arrive.
 */
package com.jm.android.jmav.activity;

import com.selrelor.share.listener.WeiboListener;

class SinaAuthWeiboListener implements WeiboListener {
    final SinaAuthClickListener owner;

    SinaAuthWeiboListener(SinaAuthClickListener o) {
        owner = o;
    }

    @Override
    public void init(boolean isOk) {

    }

    @Override
    public void onResult(String errCode, String errMsg) {
        owner.activity.verifySinaAccount();
    }
}
