package com.jm.android.selrelor.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The favourites page's requests: the favourite product and brand lists (like/likes, like/brands)
 * and adding a favourite (like/add_product, like/add_brand). Answers are parsed into the given
 * handler; the callback runs on the main thread.
 */
public class EnjoyRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** type "brand" asks for the brand list, anything else for the product list. */
    public static void requestFavoriteList(Context context, BaseJsonData handler, int page, String pageSize,
            String type, ReentrantLock lock, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        String path;
        if ("brand".equals(type)) {
            path = "like/brands.json";
            params.put("page", String.valueOf(page));
            params.put("rows_per_page", pageSize);
        } else {
            path = "/like/likes.json";
            params.put("currPage", String.valueOf(page));
            params.put("rowsPerPage", pageSize);
        }
        post(context, path, params, handler, lock, callback);
    }

    /** Adds the brand when brandIds is set, otherwise the product. */
    public static void addFavourite(Context context, BaseJsonData handler, String brandIds, String productId,
            ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        String path;
        if (brandIds != null && brandIds.length() > 0) {
            path = "like/add_brand.json";
            params.put("brand_id", brandIds);
        } else {
            path = "like/add_product.json";
            params.put("product_id", productId);
        }
        post(context, path, params, handler, null, callback);
    }

    /**
     * The brand page's jump target for pageId. The code names no path for it, so no request is
     * sent and the callback hears a failure.
     */
    public static void requestJump(Context context, BaseJsonData handler, SharedPreferences httpHead, String pageId,
            final ApiCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(0, "");
            }
        });
    }

    /** Posts on a worker thread, holding lock (when given) while the request runs. */
    static void post(final Context context, final String path, final Map<String, String> params,
            final BaseJsonData handler, final ReentrantLock lock, final ApiCallback callback) {
        params.put("Path", path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result;
                if (lock != null) {
                    lock.lock();
                }
                try {
                    result = SelreLorConnective.PostRequestAndParse(context, path, params, handler);
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.response = handler;
                        if (result == 1) {
                            callback.onSuccess(result, "");
                        } else {
                            callback.onFailure(result, SelreLorConnective.getPromptMsg(result));
                        }
                    }
                });
            }
        }).start();
    }
}
