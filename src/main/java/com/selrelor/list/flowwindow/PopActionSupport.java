/*
 * Router action that shows an image popup over the triggering activity. It reads img_url, width
 * and height from the route bundle and reuses one ImagePopWindow per action instance. It centres
 * the popup over the activity's content view, then passes the image URL to the activity if it
 * implements IFlowAction.
 */
package com.selrelor.list.flowwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.lzh.nonview.router.route.ActionSupport;

public class PopActionSupport extends ActionSupport {

    private ImagePopWindow popWindow;

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        // Does nothing unless it is triggered from an activity that is not finishing and has a
        // non-null bundle, since the popup needs that activity's window.
        if (context != null && context instanceof Activity) {

            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {

                if (bundle != null) {
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

                    ViewGroup contentView = (ViewGroup) decor
                            .findViewById(android.R.id.content);

                    String imgUrl = bundle.getString("img_url");

                    // Sizes arrive as strings and go through StringUtils.toInt; the popup treats a
                    // value of zero or less as missing.
                    String width = bundle.getString("width");
                    String height = bundle.getString("height");
                    String popActionUrl = imgUrl;
                    // Created once with the first activity's context and reused on later triggers.
                    if (popWindow == null) {
                        popWindow = new ImagePopWindow(context);
                    }
                    popWindow.loadImage(imgUrl, StringUtils.toInt(width), StringUtils.toInt(height));
                    popWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

                    if (context instanceof IFlowAction) {
                        ((IFlowAction) context).popCallback(popActionUrl);
                    }
                }
            }

        }
    }
}
