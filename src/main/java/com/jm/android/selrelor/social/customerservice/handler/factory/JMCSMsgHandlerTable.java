/*
 * Fixed lookup from message type codes to handler classes, filled once in a static initializer and
 * read by JMCSMsgHandlerFactory. Only classes are stored here; the factory creates a new instance
 * on every request.
 */
package com.jm.android.selrelor.social.customerservice.handler.factory;

import android.annotation.SuppressLint;

import com.jm.android.selrelor.social.customerservice.handler.CSChangeMsgHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSCloseSessionHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSFirstEnterWelcomeHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSImageReceiveHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSPushAppraisal;
import com.jm.android.selrelor.social.customerservice.handler.CSSendInfoHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSUrlMsgHandler;

import java.util.HashMap;
import java.util.Map;

public class JMCSMsgHandlerTable {

    /**
     * The lint hint to use SparseArray for Integer keys is suppressed, so this stays a plain
     * HashMap with boxed keys.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Class> csMsgHandlerMap = new HashMap<>();

    static {
        // Several codes share a class: 1350 and 1200 both map to CSFirstEnterWelcomeHandler, and
        // 1400 and 1000 both map to CSChangeMsgHandler.
        csMsgHandlerMap.put(1350, CSFirstEnterWelcomeHandler.class);
        csMsgHandlerMap.put(1300, CSSendInfoHandler.class);
        csMsgHandlerMap.put(1200, CSFirstEnterWelcomeHandler.class);
        csMsgHandlerMap.put(1400, CSChangeMsgHandler.class);
        csMsgHandlerMap.put(1500, CSCloseSessionHandler.class);
        csMsgHandlerMap.put(1100, CSPushAppraisal.class);
        csMsgHandlerMap.put(1000, CSChangeMsgHandler.class);
        csMsgHandlerMap.put(200, CSImageReceiveHandler.class);
        csMsgHandlerMap.put(1731, CSUrlMsgHandler.class);
    }

    /**
     * The int is autoboxed to match the keys above. An unregistered code such as 500 returns null,
     * which the factory treats as a signal to fall back.
     */
    public static Class getMsgHandlerClass(int msgHandlerType) {
        return csMsgHandlerMap.get(msgHandlerType);
    }

}
