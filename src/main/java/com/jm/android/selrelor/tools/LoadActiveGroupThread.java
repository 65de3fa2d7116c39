/*
 * Fetches activity page data for a label on its own thread and tells the engine's UI handler
 * whether to jump to that page. It first calls with the last flag false and, if that doesn't
 * return 1, retries once with it true. The chosen parser is stored as the static last-data
 * instance. Result 1 then sends code 3 with label, statistics label and intent flag; every other
 * outcome sends code 4.
 */
package com.jm.android.selrelor.tools;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.handler.ActiveGroupHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoadActiveGroupThread extends Thread {

    final String label;

    final String statisticsLabel;

    final int jumpIntentFlag;

    final URLSchemeEngine engine;

    LoadActiveGroupThread(URLSchemeEngine engine, String label, String statisticsLabel, int jumpIntentFlag) {
        this.engine = engine;
        this.label = label;
        this.statisticsLabel = statisticsLabel;
        this.jumpIntentFlag = jumpIntentFlag;
    }

    @Override
    public void run() {
        ActiveGroupHandler activeGroupHandler = new ActiveGroupHandler();
        final String path = "activity/mobile_activity.json";
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("path", path);
        parameters.put("label", label);
        List<Object> memDataList = new ArrayList<Object>();
        int nErr = SelreLorConnective.PostRequestAndParseByMemCache(engine.mContext, path, parameters, activeGroupHandler,
                memDataList, true, 10 * 60L, false);
        if (1 != nErr) {
            // Cleared so the retry starts from an empty list, and the size check below only sees
            // what the retry put there.
            memDataList.clear();
            nErr = SelreLorConnective.PostRequestAndParseByMemCache(engine.mContext, path, parameters, activeGroupHandler,
                    memDataList, true, 10 * 60L, true);
        }
        if (nErr == 1) {
            // A non-empty list means the connective supplied an entry, which is used instead of
            // the local parser; an empty list keeps the parser this thread filled.
            if (memDataList.size() > 0) {
                ActiveGroupHandler.setInstanceForLastData((ActiveGroupHandler) memDataList.get(0));
            } else {
                ActiveGroupHandler.setInstanceForLastData(activeGroupHandler);
            }
            // Read back through the static getter, so whichever parser was just stored decides
            // between code 3 and code 4.
            if (ActiveGroupHandler.getInstanceForLastData().result == 1) {
                Message jumpToMsg = new Message();
                jumpToMsg.what = 3;
                Bundle jumpBundle = new Bundle();
                // These bundle keys must match the ones read in case 3 of UrlSchemeEngineHandler,
                // or the jump gets null strings and flag 0.
                jumpBundle.putString("label", label);
                jumpBundle.putString("elabel", statisticsLabel);
                jumpBundle.putInt("jumpIntentFlag", jumpIntentFlag);
                jumpToMsg.setData(jumpBundle);
                engine.mUrlSchemeEngineHandler.sendMessage(jumpToMsg);
            } else {
                engine.mUrlSchemeEngineHandler.sendEmptyMessage(4);
            }
        } else {
            engine.mUrlSchemeEngineHandler.sendMessage(engine.mUrlSchemeEngineHandler
                    .obtainMessage(4));
        }
    }
}
