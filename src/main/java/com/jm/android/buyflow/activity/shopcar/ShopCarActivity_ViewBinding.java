/*
 * Binds the three views a shopping-cart activity needs from a root view into its fields, and
 * clears them again on unbind. The constructor fills the fields before it returns, so the activity
 * can use them as soon as binding finishes. Each lookup is required, so a missing id fails at
 * construction. Unbind may run only once: the first call drops the stored activity, and a second
 * call finds it null and throws.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resource.R;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.selrelor.uiwidget.ProgressView;

public class ShopCarActivity_ViewBinding implements Unbinder {
    private ShopCarActivity shopCarActivity;

    @UiThread
    public ShopCarActivity_ViewBinding(ShopCarActivity target, View source) {
        this.shopCarActivity = target;
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressView.class);
        target.mJMTabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mJMTabBar'", JMTabBar.class);
        target.mbottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mbottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarActivity target = this.shopCarActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.shopCarActivity = null;
        target.mProgressView = null;
        target.mJMTabBar = null;
        target.mbottomView = null;
    }
}
