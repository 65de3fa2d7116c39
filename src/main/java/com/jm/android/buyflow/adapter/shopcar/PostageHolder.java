/*
 * Renders the free-shipping row of a cart group from a PostageBean: an icon, a coloured tip and an
 * optional link to add more items. The row is tagged with its parent group for the floating
 * header, and the adapter's cartDirty flag limits the exposure event to one per dirty period.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.PostageBean;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class PostageHolder extends BaseShopCarHolder<PostageBean> {

    public PostageHolder(Context context, ShopCarAdapter shopCarAdapter) {
        super(context, R.layout.bf_shopcar_postage_item, shopCarAdapter);
    }

    @Override
    protected void renderContent() {

        if (contextRef.get() == null)
            return;

        // The tag is the parent group rather than this bean, so the floating header treats the row
        // as part of its group.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, dataItem.parent);

        final Map<String, String> param = new HashMap<>();
        param.put("type", "shipping");
        param.put("material_page", "cart_show");
        param.put("material_position", "app_cart_product");
        // The first postage row rendered after the adapter marks the cart dirty sends the exposure
        // event and resets the flag, so other rows do not send it again.
        if (shopCarAdapter.cartDirty) {
            AnalyticsTracker.trackSensorsEvent("view_material", param, contextRef.get());
            shopCarAdapter.cartDirty = false;
        }


        Resources res = contextRef.get().getResources();
        // Only fee_status "free" gets the free icon and the red tip; any other value, including
        // null, uses the unfree icon and the black tip.
        if ("free".equals(dataItem.fee_status)) { // 已免邮
            setImageResourceCompat(R.id.free_postage_icon, R.drawable.free_postage);
            setTextColor(R.id.free_postage_tip, res.getColor(R.color.bf_jumeired_fe4070));
        } else {
            setImageResourceCompat(R.id.free_postage_icon, R.drawable.unfree_postage);
            setTextColor(R.id.free_postage_tip, res.getColor(R.color.bf_jumeiblack));
        }
        setText(R.id.free_postage_tip, dataItem.desc);

        if (TextUtils.isEmpty(dataItem.url)) {
            setVisibility(R.id.goto_buy, View.GONE);
            findView(R.id.shopcart_postage_rl)
                    .setOnClickListener(null);
        } else {
            // With a URL present, the row stays clickable even when shipping is already free, but
            // the add-more button is hidden in that case.
            setVisibility(R.id.goto_buy, "free".equals(dataItem.fee_status) ? View.GONE : View.VISIBLE);
            findView(R.id.shopcart_postage_rl)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AnalyticsTracker.trackSensorsEvent("click_material", param, contextRef.get());
                            AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_包邮凑单点击", "free".equals(dataItem.fee_status) ? "去凑单_已满足包邮" : "去凑单_未满足包邮");
                            Router.create(dataItem.url)
                                    .start(contextRef.get());
                        }
                    });
        }

    }
}
