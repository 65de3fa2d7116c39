/*
 * Posts a favourite request for one product and reports the outcome to the engine's UI handler as
 * a message code. A transport code of 1 means the request went through, and the parsed result then
 * picks code 5 (added) or 6 (rejected). Any other transport code yields 7.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.handler.AddMyFavouriteHandler;

import java.util.HashMap;
import java.util.Map;

class AddFavouriteTask implements Runnable {

    final String productId;

    final AddMyFavouriteHandler addFavouriteHandler;

    final URLSchemeEngine engine;

    AddFavouriteTask(URLSchemeEngine engine, String productId, AddMyFavouriteHandler addFavouriteHandler) {
        this.engine = engine;
        this.productId = productId;
        this.addFavouriteHandler = addFavouriteHandler;
    }

    @Override
    public void run() {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("product_id", productId);

        int nErr = SelreLorConnective.PostRequestAndParse(engine.mContext, "like/add_product.json", parms,
                addFavouriteHandler);
        // Before each send, the text to show is written into the engine's shared m_sMessage, which
        // the handler reads when it handles 6 or 7.
        if (nErr == 1) {
            engine.m_sMessage = addFavouriteHandler.message;
            if (addFavouriteHandler.result == 1) {
                engine.mUrlSchemeEngineHandler.sendMessage(engine.mUrlSchemeEngineHandler
                        .obtainMessage(5));
            } else {
                engine.mUrlSchemeEngineHandler.sendMessage(engine.mUrlSchemeEngineHandler
                        .obtainMessage(6));
            }
        } else {
            engine.m_sMessage = SelreLorConnective.getPromptMsg(nErr);
            engine.mUrlSchemeEngineHandler.sendMessage(engine.mUrlSchemeEngineHandler
                    .obtainMessage(7));
        }
    }
}
