/*
 * Receives the answer to a combination SKU request for a DealListAdapter and hands it to the
 * adapter's uiHandler, so the UI work runs in ResultHandler. Failures and server messages store
 * their text in pageName and post code 5 or 6. Success stores the parsed data as
 * combinationSkuHandler and posts 24 when type is "wish", otherwise 21.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.jm.android.selrelor.handler.OnJSONLoadListener;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class CombinationLoadListener implements OnJSONLoadListener {
    final DealListAdapter adapter;
    /**
     * Compared with "wish" only on success to pick the message code; a null type would throw
     * there.
     */
    final String type;

    CombinationLoadListener(DealListAdapter dealListAdapter, String str) {
        this.adapter = dealListAdapter;
        this.type = str;
    }

    @Override // com.jm.android.selrelor.handler.OnJSONLoadListener
    public void onLoadSuccess(JsonParser result) {
    }

    @Override // com.jm.android.selrelor.handler.OnJSONLoadListener
    public void onLoadFailed(String str) {
        this.adapter.pageName = str;
        this.adapter.uiHandler.sendEmptyMessage(5);
    }

    @Override // com.jm.android.selrelor.handler.OnJSONLoadListener
    public void onLoadMessage(String str) {
        this.adapter.pageName = str;
        this.adapter.uiHandler.sendEmptyMessage(6);
    }

    @Override // com.jm.android.selrelor.handler.OnJSONLoadListener
    public void onLoadSuccess(BaseJsonData apiResponse2) {
        // The cast requires a CombinationSkuInfoHandler response; it is stored before posting so
        // cases 21 and 24 can read it.
        this.adapter.combinationSkuHandler = (CombinationSkuInfoHandler) apiResponse2;
        if (this.type.equals("wish")) {
            this.adapter.uiHandler.sendMessage(this.adapter.uiHandler.obtainMessage(24));
        } else {
            this.adapter.uiHandler.sendMessage(this.adapter.uiHandler.obtainMessage(21));
        }
    }
}
