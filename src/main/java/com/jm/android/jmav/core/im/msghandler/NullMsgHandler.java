/*
 * Ignores every message and holder and always reports the message as not handled.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * a null msg handler
 */
public class NullMsgHandler extends AbsMsgHandler {

    @Override
    public boolean handleMsg(Object imObj, Object msgHolder) {
        return false;
    }
}
