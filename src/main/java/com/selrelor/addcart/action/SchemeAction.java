/*
 * Route action that adds to cart from a routed Bundle. It passes the Bundle to a registered
 * AddCartIntoPipe, or else flattens the Bundle to string pairs and hands them to AddCartManager's
 * checker for the Activity.
 */
package com.selrelor.addcart.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jm.android.jumeisdk.AppLogger;
import com.selrelor.protocol.pipe.AddCartIntoPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.lzh.nonview.router.g.b_2;

import java.util.HashMap;
import java.util.Map;

public class SchemeAction extends b_2 {
    @Override
    public void onRouteTrigger(Context context, Bundle params) {
        // A registered pipe takes the raw Bundle; in either case the context must be an Activity.
        if (PipeManager.isRegister(AddCartIntoPipe.class) && context instanceof Activity) {
            PipeManager.get(AddCartIntoPipe.class).add((Activity) context, params);
        } else {
            if (context instanceof Activity) {
                Map<String, String> addParams = new HashMap<>();
                // Null values are dropped, and each other value becomes its toString text, so an
                // int 3 becomes "3".
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        addParams.put(key, value.toString());
                    }
                }
                AddCartManager.getChecker().check((Activity) context).add(addParams);
            } else {
                // A context that is not an Activity only gets logged, and nothing is added.
                AppLogger.getInstance().log("AddCartManager  ## SchemeAction", "the context is not activity");
            }
        }
    }
}
