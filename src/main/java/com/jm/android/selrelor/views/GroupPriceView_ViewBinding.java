/*
 * Connects a GroupPriceView's view fields to the children of a given view, and later releases
 * them. The constructor looks up each id under source and stores the result in the matching field
 * on target. unbind clears every one of those fields and the stored target. The fields are
 * therefore usable only between the two calls, and one binding object can be unbound only once.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.countdownview.CountdownView;

public class GroupPriceView_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value afterwards marks the binding as spent.
     */
    private GroupPriceView target;

    public GroupPriceView_ViewBinding(GroupPriceView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted text names the field in that error. So source must contain all
        // sixteen ids before this constructor runs.
        target.groupSelrelorPrice = Utils.findRequiredViewAsType(source, R.id.group_selrelor_price, "field 'groupSelrelorPrice'", TextView.class);
        target.groupExtendName = Utils.findRequiredViewAsType(source, R.id.group_extend_name, "field 'groupExtendName'", TextView.class);
        target.groupExtendPreTitle = Utils.findRequiredViewAsType(source, R.id.group_extend_pre_title, "field 'groupExtendPreTitle'", TextView.class);
        target.groupMarketPrice = Utils.findRequiredViewAsType(source, R.id.group_market_price, "field 'groupMarketPrice'", TextView.class);
        target.groupPriceLayout = Utils.findRequiredViewAsType(source, R.id.group_price_layout, "field 'groupPriceLayout'", RelativeLayout.class);
        target.tvGroupPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_group_price_detail, "field 'tvGroupPriceDetail'", TextView.class);
        target.groupDetailPrice = Utils.findRequiredViewAsType(source, R.id.group_detail_price, "field 'groupDetailPrice'", LinearLayout.class);
        target.iv_price_detail = Utils.findRequiredViewAsType(source, R.id.iv_price_detail, "field 'iv_price_detail'", ImageView.class);
        target.llMarketPrice = Utils.findRequiredViewAsType(source, R.id.ll_market_price, "field 'llMarketPrice'", LinearLayout.class);
        target.groupSinglePrice = Utils.findRequiredViewAsType(source, R.id.group_single_price, "field 'groupSinglePrice'", TextView.class);
        target.groupJoinNumber = Utils.findRequiredViewAsType(source, R.id.group_join_number, "field 'groupJoinNumber'", TextView.class);
        target.groupTips = Utils.findRequiredViewAsType(source, R.id.group_tips, "field 'groupTips'", TextView.class);
        target.llCoutDown = Utils.findRequiredViewAsType(source, R.id.ll_coutdown, "field 'llCoutDown'", LinearLayout.class);
        target.groupCountdownLeftTitle = Utils.findRequiredViewAsType(source, R.id.group_countdown_left_title, "field 'groupCountdownLeftTitle'", TextView.class);
        // The id must point to a CountdownView or a subclass of it, not to a plain TextView, or
        // the lookup throws.
        target.groupCountdownView = Utils.findRequiredViewAsType(source, R.id.group_countdown_view, "field 'groupCountdownView'", CountdownView.class);
        target.tv_sale_msg = Utils.findRequiredViewAsType(source, R.id.tv_sale_msg, "field 'tv_sale_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupPriceView target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding is marked spent even though the GroupPriceView
        // itself stays alive.
        this.target = null;

        // Once these references are dropped, any code that touches these fields on the view sees
        // null.
        target.groupSelrelorPrice = null;
        target.groupExtendName = null;
        target.groupExtendPreTitle = null;
        target.groupMarketPrice = null;
        target.groupPriceLayout = null;
        target.tvGroupPriceDetail = null;
        target.groupDetailPrice = null;
        target.iv_price_detail = null;
        target.llMarketPrice = null;
        target.groupSinglePrice = null;
        target.groupJoinNumber = null;
        target.groupTips = null;
        target.llCoutDown = null;
        target.groupCountdownLeftTitle = null;
        target.groupCountdownView = null;
        target.tv_sale_msg = null;
    }
}
