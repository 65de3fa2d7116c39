/*
 * Calls release on an AbsAvView controller and ignores the message object; it returns false only
 * for a controller that is not a view.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.handler.AbsMsgHandler;

public class AvViewRefreshMsgHandler extends AbsMsgHandler {
    @Override
    public boolean handleMsg(Object obj, Object controller) {
        AbsAvView absAvView;
        if(!(controller instanceof AbsAvView)) {
            return false;
        }

        absAvView = (AbsAvView) controller;
        absAvView.release();

        return true;
    }
}
