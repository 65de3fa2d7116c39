/*
 * Loads magic box data when run and passes the outcome to the engine's message handler. Transport
 * code 1 with parser result 1 sends code 0 carrying the parser. Any other parser result sends code
 * 1 with the server's message, and any other transport code sends code 2 with the prompt text for
 * that code.
 */
package com.jm.android.selrelor.tools;

import android.os.Message;

import com.jm.android.selrelor.handler.MagicListHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadMagicBoxTask implements Runnable {

    final URLSchemeEngine engine;

    LoadMagicBoxTask(URLSchemeEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        MagicListHandler magicBoxHandler = new MagicListHandler();
        String strMagicBoxUrl = "magic_box/show.json";
        Map<String, String> parameters = new HashMap<String, String>();
        List<Object> memDataList = new ArrayList<Object>();
        // Unlike the active group load, there is a single attempt with no retry.
        int nErr = SelreLorConnective.PostRequestAndParseByMemCache(engine.context, strMagicBoxUrl, parameters,
                magicBoxHandler, memDataList, false, 1 * 60 * 60L, false);

        if (1 == nErr) {
            if (memDataList.size() > 0) {
                // The listed entry replaces the fresh parser, so both the result check and the
                // payload of code 0 or 1 come from it.
                magicBoxHandler = (MagicListHandler) memDataList.get(0);
            }
            if (1 == magicBoxHandler.result) {
                Message doViewMsg = engine.messageHandler.obtainMessage(0);
                doViewMsg.obj = magicBoxHandler;
                engine.messageHandler.sendMessage(doViewMsg);
            } else {
                Message doViewMsg = engine.messageHandler.obtainMessage(1);
                doViewMsg.obj = magicBoxHandler.message;
                engine.messageHandler.sendMessage(doViewMsg);
            }
        } else {
            String strTemp = SelreLorConnective.getPromptMsg(nErr);
            Message doViewMsg = engine.messageHandler.obtainMessage(2);
            doViewMsg.obj = strTemp;
            engine.messageHandler.sendMessage(doViewMsg);
        }

    }
}
