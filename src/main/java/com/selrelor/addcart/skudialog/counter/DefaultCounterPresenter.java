/*
 * Fetches the default counter for a product and hands the outcome to a DefaultCounterView.
 * requestDefaultCounter checks connectivity, builds the query parameters and issues a GET through
 * NetRequester, which parses the body into a new DefaultCounter. The callbacks then route success
 * to notifyDefaultCounter and both failure kinds to requestFail.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;

import com.jm.android.selrelor.baselib.mvp.selrelor.BasePresenter2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

public class DefaultCounterPresenter extends BasePresenter2<DefaultCounterView> {
    private Context mContext;

    public DefaultCounterPresenter(Context context) {
        this.mContext = context;
    }

    public void requestDefaultCounter(String type, String product_id, String master_sku) {
        LogManager.getInstance().logInfo("RequestSkuPresenter --> ", "开始请求sku");
        // With no network the platform handler runs and the method returns without any view
        // callback, so the view gets no requestFail in this case.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            NetworkUtils2.handleNoNetwork(mContext, false);
            return;
        }
        String requestUrl = "/Counters/DefaultCounter";
        String domain = ServerUrls.apiDefaultUrl;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("product_id", product_id);
        params.put("master_sku", master_sku);

        // The path is resolved against the default API host, and the three arguments go into the
        // map unchanged, so a null argument is stored as a null value.
        new NetRequester(domain, requestUrl).setParams(params).setContext(mContext)
                .setEntityCallback(new DefaultCounter(), new NetCallback<DefaultCounter>() {
                    @Override public void callSucc(DefaultCounter data) {
                        LogManager.getInstance()
                                .logInfo("SkuCounterPresenter", "callSucc([data:])  " + "请求地址数据成功");
                        getView().notifyDefaultCounter(data);
                    }

                    @Override public void callFail(BaseJsonData baseJsonData) {
                        LogManager.getInstance()
                                .logInfo("SkuCounterPresenter", "callFail()  " + "请求地址数据失败");
                        getView().requestFail();
                    }

                    // Both callFail and callError end in requestFail, so the view cannot tell the
                    // two failure kinds apart; only the log line differs.
                    @Override public void callError(NetError netError) {
                        LogManager.getInstance()
                                .logInfo("SkuCounterPresenter",
                                        "callError([error:" + netError.getMessage() + "])  " + "地区列表数据请求失败");
                        getView().requestFail();
                    }
                }).get();
    }
}
