/*
 * Animation starter that logs and then runs the shared AddCartAnim on its context. A null context
 * makes it do nothing, and any other context must be an Activity for the cast.
 */
package com.jm.android.selrelor.buy.callback.anim;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.buy.AddCartAnim;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.jumeisdk.SelrelorLogManager;

public class DefaultAddCartAnim implements AnimationStarter {
    private Context context;

    public DefaultAddCartAnim(Context context) {
        this.context = context;
    }

    @Override
    public void startAnimation() {
        if (context != null) {
            SelrelorLogManager.getInstance().info("DefaultAddCartAnim --> ", "开始执行动画");
            AddCartAnim.getInstance().startAnimation((Activity) context);
        }
    }
}
