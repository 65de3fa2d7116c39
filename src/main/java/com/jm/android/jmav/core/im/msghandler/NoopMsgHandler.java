/*
 * Consumes a message without any effect by returning true for every input.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmim.handler.AbsMsgHandler;

public class NoopMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object msg, Object group) {
        return true;
    }
}
