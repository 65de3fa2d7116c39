/*
 * Receives the SKU info answer for a DealListAdapter and forwards it to the adapter's uiHandler.
 * Failures and server messages store their text in pageName and post code 5 or 6. Success stores
 * the parsed data as skuInfoHandler and posts 3, where ResultHandler chooses how the item is
 * bought. The JsonParser overload does nothing.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.handler.OnJSONLoadListener;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class SkuInfoLoadListener implements OnJSONLoadListener {
    final DealListAdapter adapter;

    SkuInfoLoadListener(DealListAdapter dealListAdapter) {
        this.adapter = dealListAdapter;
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
        // The cast requires a SkuInfoHandler response; it is stored before code 3 so case 3 finds
        // it.
        this.adapter.skuInfoHandler = (SkuInfoHandler) apiResponse2;
        this.adapter.uiHandler.sendEmptyMessage(3);
    }
}
