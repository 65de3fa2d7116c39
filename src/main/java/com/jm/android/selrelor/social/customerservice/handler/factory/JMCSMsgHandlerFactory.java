/*
 * Turns a numeric message type into a fresh handler instance. It looks the type up in
 * JMCSMsgHandlerTable and instantiates that class by reflection, and falls back to a base or
 * default handler when the type has no entry or the instance cannot be made.
 */
package com.jm.android.selrelor.social.customerservice.handler.factory;

import com.jm.android.selrelor.social.customerservice.handler.CSDefaultMsgHandler;
import com.jm.android.selrelor.social.customerservice.handler.CSMsgBaseHandler;

public class JMCSMsgHandlerFactory {

    public static CSMsgBaseHandler getMsgHandler(int msgHandlerType) {
        CSMsgBaseHandler handler = null;
        Class handlerClass = JMCSMsgHandlerTable.getMsgHandlerClass(msgHandlerType);
        if (handlerClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor. A failure is only
                // printed and leaves handler null, so the fallback below still supplies one.
                handler = (CSMsgBaseHandler) handlerClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The method never returns null: for example, type 999 has no table entry and gets
        // CSDefaultMsgHandler, while 500 gets a plain CSMsgBaseHandler.
        if (handler == null) {
            // Types without a registered handler: these get the base handler, the rest the default one
            switch (msgHandlerType) {
                case 0:
                case 500:
                case 600:
                case 610:
                case 1600:
                    handler = new CSMsgBaseHandler();
                    break;
                default:
                    handler = new CSDefaultMsgHandler();
                    break;
            }
        }
        return handler;
    }
}
