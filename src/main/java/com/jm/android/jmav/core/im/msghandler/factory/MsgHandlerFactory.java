/*
 * Creates a new handler for a message name by looking up its class in MsgHandlerTable and calling
 * that class's no-argument constructor. An unknown name or a failed instantiation returns null
 * after the stack trace is printed.
 */
package com.jm.android.jmav.core.im.msghandler.factory;

import com.jm.android.jmim.handler.AbsMsgHandler;

public class MsgHandlerFactory {


    public static AbsMsgHandler getMsgHandler(String msgName) {
        Class msgClass = MsgHandlerTable.getMsgClass(msgName);
        AbsMsgHandler retHandler = null;
        if(msgClass!= null){
            try {
                retHandler=(AbsMsgHandler)msgClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return retHandler;
    }
}
