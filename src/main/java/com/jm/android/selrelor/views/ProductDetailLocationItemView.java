/*
 * Shows a wrapping flow of shipping locations, each an inflated item with a title and an icon
 * loaded from the location's image address. There is no title column or arrow: the flow spans the
 * row apart from a 12dp left margin and a 22dp right margin. setLocations appends one item for
 * each location with a non-empty title.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.addcart.data.CountryGlobalShippingInfo;

import java.util.List;

public class ProductDetailLocationItemView extends FrameLayout {

    private ProductDetailFlowLayout flowLayout;


    public ProductDetailLocationItemView(Context context) {
        super(context);
        init();
    }

    private FrameLayout container;

    private void init() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 42.3dp minimum height matches the other detail rows, but this view sets no padding.
        setMinimumHeight(DensityUtils.dpToPx((float) 42.3));

        container = new FrameLayout(getContext());
        FrameLayout.LayoutParams fllayt = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fllayt.gravity = Gravity.CENTER_VERTICAL;
        addView(container, fllayt);

        // Inflated without a parent, so contentParams alone sets the flow's size and margins.
        flowLayout = (ProductDetailFlowLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(NetworkUtils2.dpToPx(getContext(), 12), 0, NetworkUtils2.dpToPx(getContext(), 22), 0);
        container.addView(flowLayout, contentParams);


    }

    /**
     * Appends to the flow and never clears it, so a second call adds a second set of items. A null
     * or empty list does nothing.
     */
    public void setLocations(List<CountryGlobalShippingInfo> ruleList) {
        if (ruleList != null && ruleList.size() > 0) {

            for (int i = 0; i < ruleList.size(); i++) {
                RelativeLayout rlContent = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout_right_location, null);
                LocationItemHolder itemViewHolder = new LocationItemHolder(rlContent);
                // Entries with an empty title are skipped, icon included. For each remaining entry
                // the image address is loaded into the icon and also kept as the title's tag.
                if (!TextUtils.isEmpty(ruleList.get(i).title)) {
                    itemViewHolder.titleView.setText(ruleList.get(i).title);
                    itemViewHolder.titleView.setTag(ruleList.get(i).img);
                    ImageLoader2.getInstance().load(ruleList.get(i).img, itemViewHolder.iconView);
                    rlContent.setTag(itemViewHolder);
                    flowLayout.addView(rlContent);
                }

            }
        }
    }

    /**
     * Looks up the title and icon of one inflated item once. It is stored as that item's tag.
     */
    private class LocationItemHolder {

        public TextView titleView;
        public CompactImageView iconView;

        public LocationItemHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (CompactImageView) itemView.findViewById(R.id.iv_icon);

        }

    }

}
