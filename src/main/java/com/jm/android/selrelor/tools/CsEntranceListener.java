/*
 * Callback tied to one JmCSEntrance that, once the entrance reports onEntranceAfter, unregisters
 * that same entrance's CS handler; the router passed in is only stored.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;

/**
 * 一个专门用来处理CS 入口相关事物的对象
 */
class CsEntranceListener implements JmCSEntrance.OnCSEntranceListener {

    final UrlSchemeRouter presenter;
    final JmCSEntrance entrance;

    CsEntranceListener(UrlSchemeRouter presenter, JmCSEntrance entrance) {
        this.presenter = presenter;
        this.entrance = entrance;
    }

    @Override
    public void onEntranceAfter() {
        entrance.unregisterCSHandler();
    }
}
