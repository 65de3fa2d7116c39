package com.selrelor.usercenter.component.activities.serviceguide.progress;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;

/**
 * Binds the tab strip and pager of ShopAfterProgressActivity's layout (its {@code @BindView} fields), as
 * ButterKnife.bind looks it up by name.
 */
public class ShopAfterProgressActivity_ViewBinding implements Unbinder {
    private ShopAfterProgressActivity target;

    public ShopAfterProgressActivity_ViewBinding(ShopAfterProgressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopAfterProgressActivity_ViewBinding(ShopAfterProgressActivity target, View source) {
        this.target = target;
        target.topTab = Utils.findRequiredViewAsType(source, R.id.topTab, "field 'topTab'", SelreLorTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShopAfterProgressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.topTab = null;
        target.viewPager = null;
    }
}
