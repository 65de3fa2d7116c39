/*
 * Fills OrderListActivity's four @BindView fields from a view tree and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.jm.android.selrelor.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorTabLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    public OrderListActivity_ViewBinding(OrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, so the
        // layout must contain all four views.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'mTabLayout'", SelreLorTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.coverLayer = Utils.findRequiredViewAsType(source, R.id.cover_layer, "field 'coverLayer'", FrameLayout.class);
        target.mPhoneSearchOrder = Utils.findRequiredViewAsType(source, R.id.phone_search_order, "field 'mPhoneSearchOrder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OrderListActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind these activity fields are null, so any later code that uses them must check
        // for null first.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.coverLayer = null;
        target.mPhoneSearchOrder = null;
    }
}
