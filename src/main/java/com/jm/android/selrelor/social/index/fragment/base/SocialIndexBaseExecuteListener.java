/*
 * Forwards SocialIndexApiManager's execute-finished signal to the fragment, calling
 * onLoadDataFinish only when the fragment's mCreated flag is set.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.index.helper.SocialIndexApiManager;

class SocialIndexBaseExecuteListener implements SocialIndexApiManager.ExecuteListener {

    final SocialIndexBaseFragment fragment;

    SocialIndexBaseExecuteListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExecuteFinish() {
        JavLogger.debug(SocialIndexBaseFragment.TAG, "onExecuteFinish, tab=%s, mCreated=%s", fragment.getTabCode(), fragment.mCreated);
        // When mCreated is false, the signal is dropped here, and nothing in this class replays it
        // later.
        if (fragment.mCreated) {
            fragment.onLoadDataFinish();
        }
    }
}
