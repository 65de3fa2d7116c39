/*
 * Default animation hook: when started, it logs and asks the shared AddCartAnimator to animate in
 * the stored context.
 */
package com.jm.android.selrelor.buy.listener.impl;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.buy.AddCartAnimator;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.jumeisdk.LogManager;

/** 默认加购动画 */
public class DefaultAddCartAnim implements AddCartAnimCallback {

    private Context context;

    public DefaultAddCartAnim(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        if (context != null) {
            LogManager.getInstance().logInfo("DefaultAddCartAnim --> ", "开始执行动画");
            // A context that is not an Activity makes this cast throw ClassCastException, and a
            // null context skips the animation entirely.
            AddCartAnimator.getInstance().startAnimation((Activity) context);
        }
    }

}
