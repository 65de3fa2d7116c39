/*
 * Clears the live views of an AbsAvView on any message, ignoring its content; it returns false
 * only for other targets.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AvViewRefreshHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        boolean ret = false;
        if (!(group instanceof AbsAvView)) {
            return ret;
        }

        AbsAvView avView = (AbsAvView) group;
        avView.clearLiveViews();
        return true;
    }
}
