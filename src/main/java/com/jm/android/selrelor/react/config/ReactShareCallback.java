/*
 * Shows the native share popup for a share request coming from a React Native page. The JSON text
 * is parsed as an array into ShareInfo entries, and the popup is anchored to the page's React root
 * view.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;
import android.text.TextUtils;

import com.android.jm.rn.base.activity.ReactMainActivity;
import com.android.jm.rn.base.activity.RnActivityDelegate;
import com.android.jm.rn.base.config.IShareCallBack;
import com.jm.android.selrelor.handler.CommonShareParser;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.List;

import org.json.JSONException;

/**
 * 功能描述：React 分享的降级处理，如果降级，使用原生分享
 */
@NBSInstrumented
public class ReactShareCallback implements IShareCallBack {

    @Override
    public void showShare(Activity activity, String shareInfoJson) {
        try {
            // Only a non-empty JSON string from a ReactMainActivity goes on; every other case,
            // including a non-React activity, ends in the error log below.
            if (!TextUtils.isEmpty(shareInfoJson)
                    && activity != null
                    && activity instanceof ReactMainActivity
                    ) {
                ReactMainActivity reactActivity = (ReactMainActivity) activity;
                RnActivityDelegate delegate = reactActivity.getDelegate();
                // Without a delegate or root view there is nothing to anchor the popup to, so
                // nothing is shown and nothing is logged.
                if (delegate != null && delegate.getRootView() != null) {
                    List<ShareInfo> list = CommonShareParser.parseShareList(NBSJSONArrayInstrumentation.init(shareInfoJson));
                    Share share = new Share(activity, list);
                    share.showAtLocation(delegate.getRootView());
                }
            } else {
                SelreLorLogManager.getInstance().logError("ReactNativeTag.", "share ->>>  shareInfoJson is null");
            }
        } catch (JSONException e) {
            // Malformed JSON ends here with only a stack trace, and no popup appears.
            e.printStackTrace();
        }
    }
}
