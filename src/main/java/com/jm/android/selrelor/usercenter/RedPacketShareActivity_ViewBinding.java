/*
 * Binds RedPacketShareActivity's four view fields from a root view and routes debounced clicks on
 * the toggle and both share buttons to the activity's handlers, passing the clicked view. The
 * one-argument constructor searches the window's decor view. unbind() nulls the fields, removes
 * all three listeners, and throws if called twice.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class RedPacketShareActivity_ViewBinding implements Unbinder {
    private RedPacketShareActivity target;
    /**
     * Each of these three fields keeps a clicked view so unbind() can detach its listener after
     * the activity's own fields are nulled.
     */
    private View view2131755582;

    private View view2131755580;

    private View view2131755581;

    public RedPacketShareActivity_ViewBinding(final RedPacketShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RedPacketShareActivity_ViewBinding(final RedPacketShareActivity target, View source) {
        this.target = target;

        View view;
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CompactImageView.class);
        target.mPromoInfo = Utils.findRequiredViewAsType(source, R.id.promo_info, "field 'mPromoInfo'", TextView.class);
        target.mDetailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mDetailContent'", LinearLayout.class);
        // The toggle view serves as both a field and a click target, so it is looked up once and
        // reused.
        view = Utils.findRequiredView(source, R.id.toggle_content, "field 'mToggleContent' and method 'expandContent'");
        target.mToggleContent = Utils.castView(view, R.id.toggle_content, "field 'mToggleContent'", TextView.class);
        view2131755582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expandContent(p0);
            }
        });
        // The share buttons have no field; they are looked up only to attach listeners, and a
        // missing id still throws.
        view = Utils.findRequiredView(source, R.id.share_to_friend, "method 'clickShareToFriend'");
        view2131755580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShareToFriend(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_to_circle, "method 'clickShareToCircle'");
        view2131755581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShareToCircle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeat unbind() hits the check above and throws.
        this.target = null;

        target.mHeadImg = null;
        target.mPromoInfo = null;
        target.mDetailContent = null;
        target.mToggleContent = null;

        // Each listener captures the activity, so all three are removed to keep the views from
        // holding it.
        view2131755582.setOnClickListener(null);
        view2131755582 = null;
        view2131755580.setOnClickListener(null);
        view2131755580 = null;
        view2131755581.setOnClickListener(null);
        view2131755581 = null;
    }
}
