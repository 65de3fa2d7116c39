/*
 * Binds the coupon page's tab layout and view pager from its inflated layout into the fragment's
 * fields, and clears them again in unbind.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.views.BuyFlowTabLayout;

public class ConcisePayCenterCardsFragment_ViewBinding implements Unbinder {
    private ConcisePayCenterCardsFragment target;
    
    @UiThread
    public ConcisePayCenterCardsFragment_ViewBinding(ConcisePayCenterCardsFragment target, View source) {
        this.target = target;
        
        // A missing view, or one of another type, raises an exception here that names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, (AppResources.IdRes.tabLayout), "field 'tabLayout'", BuyFlowTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, (AppResources.IdRes.viewPager), "field 'viewPager'", ViewPager.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        ConcisePayCenterCardsFragment target = this.target;
        // A second unbind throws, since the first call already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tabLayout = null;
        target.viewPager = null;
    }
}
