package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The wish list's requests: its deals (wishdeal/list) and subscribing to one
 * (subscription/subscribe). params is the screen's shared map; the keys are added to a copy.
 */
public class DesireRequest {

    public static void requestDesireList(Context context, BaseJsonData handler, ReentrantLock lock,
            Map<String, String> params, String page, ApiCallback callback) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.put("page", page);
        sent.put("sale_type", "all");
        EnjoyRequest.post(context, "wishdeal/list.json", sent, handler, lock, callback);
    }

    public static void subscribe(Context context, BaseJsonData handler, Map<String, String> params,
            String productId, ApiCallback callback) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.put("product_id", productId);
        EnjoyRequest.post(context, "subscription/subscribe.json", sent, handler, null, callback);
    }
}
