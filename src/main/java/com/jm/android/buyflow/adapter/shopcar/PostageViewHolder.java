/*
 * Binds a PostageBean row of the shopping-cart list. It tags the row for the sticky header helper
 * and sends a view_material exposure event gated by the adapter's needRefreshSuit flag. It styles
 * icon and text by whether fee_status is "free", and makes the row clickable through
 * PostageClickListener only when a URL exists. onBind casts its data, so this holder must only
 * receive PostageBean items.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.PostageBean;
import com.jm.android.buyflow.views.shopcar.StickyHeaderHelper;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.res.R;

import java.util.HashMap;
import java.util.Map;

public class PostageViewHolder extends CartItemHolder<Object> {

    @Override
    protected void onBind(Object data) {
        bindPostage((PostageBean) data);
    }

    public PostageViewHolder(Context context, ShopCarAdapter presenter) {
        super(context, R.layout.shopcar_item_postage, presenter);
    }

    protected void bindPostage(PostageBean postage) {
        // If the context reference is cleared, binding is skipped and the view keeps whatever it
        // showed before.
        if (contextRef.get() != null) {
            // The bean's parent is stored under StickyHeaderHelper.TAG_KEY so the sticky header
            // helper can read it back from the row view.
            itemView.setTag(StickyHeaderHelper.TAG_KEY, postage.parent);

            // This map is also handed to the click listener, so view and click events share type,
            // page and position.
            Map<String, String> map = new HashMap<>();
            map.put("type", "shipping");
            map.put("material_page", "cart_show");
            map.put("material_position", "app_cart_product");
            // The flag is cleared after firing, so the exposure event goes out once until the
            // adapter sets needRefreshSuit again.
            if (presenter.needRefreshSuit) {
                StatisticsHelper.trackMapEvent("view_material", map, this.contextRef.get());
                presenter.needRefreshSuit = false;
            }
            Resources res = contextRef.get().getResources();
            if ("free".equals(postage.fee_status)) {
                setImageResource(R.id.postage_icon, R.drawable.postage_free_icon);
                setTextColor(R.id.postage_desc, res.getColor(R.color.postage_free_text));
            } else {
                setImageResource(R.id.postage_icon, R.drawable.postage_unfree_icon);
                setTextColor(R.id.postage_desc, res.getColor(R.color.postage_unfree_text));
            }
            setText(R.id.postage_desc, postage.desc);

            // Without a URL the arrow is hidden and any listener left from an earlier bind of this
            // recycled view is removed.
            if (TextUtils.isEmpty(postage.url)) {
                setVisibility(R.id.postage_arrow, View.GONE);
                getView(R.id.postage_layout).setOnClickListener(null);
            } else {
                // With a URL the row stays clickable, but the arrow shows only when shipping is
                // not yet free.
                setVisibility(R.id.postage_arrow, "free".equals(postage.fee_status) ? View.GONE : View.VISIBLE);
                getView(R.id.postage_layout).setOnClickListener(new PostageClickListener(this, map, postage));
            }
        }
    }
}
