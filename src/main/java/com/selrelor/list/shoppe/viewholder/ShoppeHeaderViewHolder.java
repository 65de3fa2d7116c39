/*
 * Binds the brand-wall header row of the shoppe list. initData either collapses the row to zero
 * height when there are no brands, or fills a grid with at most eight brands, shows the activity's
 * selected brands, sets an optional background image and wires the "more" link. The constructor
 * casts the hosting context to IShoppeActivity once to read the selected list, while the click
 * handler casts it again at click time. A shared parameter map carries card-level analytics keys
 * to the grid adapter and to a delayed exposure task. onViewAttachedToWindow schedules that task
 * and onViewDetachedFromWindow cancels it.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.BrandGridAdapter;
import com.selrelor.list.shoppe.adapter.BrandSelectedGridAdapter;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppeHeaderViewHolder extends RecyclerView.ViewHolder {
    private final GridView gridBrand;
    private final View txtSelectedGrand;
    private final GridView gridSelectedBrand;
    private final TextView txtBrandTitle;
    private final View lLayoutMore;
    private CompactImageView iv_background;
    /**
     * Stays null when the view's context is not an IShoppeActivity; in that case initData leaves
     * the selected-brand label and grid untouched.
     */
    private IShoppeActivity iShoppeActivity;
    /**
     * One map per holder, reused across binds, so keys written on one bind persist until they are
     * overwritten.
     */
    private Map<String, String> params = new HashMap<>();

    public ShoppeHeaderViewHolder(View itemView) {
        super(itemView);
        iv_background = (CompactImageView) UIUtils.find(itemView, R.id.iv_background);
        gridBrand = (GridView) UIUtils.find(itemView, R.id.grid_shoppe_header_brand);
        txtSelectedGrand = UIUtils.find(itemView, R.id.txt_shoppe_header_selected_brand);
        gridSelectedBrand = (GridView) UIUtils.find(itemView, R.id.grid_shoppe_header_selected_brand);
        txtBrandTitle = (TextView) UIUtils.find(itemView, R.id.txt_brand_title);
        lLayoutMore = UIUtils.find(itemView, R.id.llayout_more);

        if (itemView.getContext() instanceof IShoppeActivity) {
            iShoppeActivity = ((IShoppeActivity) itemView.getContext());
        }

    }

    public void initData(NavPage.CardList cardData, String headerBackground) {

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        //数据为空的情况下隐藏这个Item
        if (null == cardData || null == cardData.brandItems || cardData.brandItems.size() == 0) {
            // A height of 0 keeps the row in the adapter but makes it take no space. Clearing
            // mBrandItems also means a pending exposure task reports nothing.
            layoutParams.height = 0;
            mBrandItems.clear();
            itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
            // 不考虑优化逻辑，直接刷新全部数据
            mBrandItems.clear();

            setHeaderBackground(headerBackground);
            // An empty title leaves whatever text the view already had.
            if (!TextUtils.isEmpty(cardData.title)) {
                txtBrandTitle.setText(cardData.title);
            }

            // At most eight brands are shown. A list of 8 or fewer is copied whole, while 9 or
            // more, for example 12, is cut to its first 8.
            if (cardData.brandItems.size() < 9) {
                mBrandItems.addAll(cardData.brandItems);
            } else {
                for (int i = 0; i < 8; i++) {
                    mBrandItems.add(cardData.brandItems.get(i));
                }
            }
            BrandGridAdapter brandGridAdapter = new BrandGridAdapter(itemView.getContext(), mBrandItems);
            gridBrand.setAdapter(brandGridAdapter);


            if (iShoppeActivity != null) {

                ArrayList<BrandItem> selectBrandItemList = iShoppeActivity.getSelectBrandItemList();

                // Both the selected-brand label and its grid are hidden when the activity has no
                // selected brands.
                int visibity = selectBrandItemList.size() == 0 ? View.GONE : View.VISIBLE;
                txtSelectedGrand.setVisibility(visibity);
                visibity = selectBrandItemList.size() == 0 ? View.GONE : View.VISIBLE;
                gridSelectedBrand.setVisibility(visibity);

                BrandSelectedGridAdapter brandSelectedGridAdapter = new BrandSelectedGridAdapter(itemView.getContext(), selectBrandItemList);
                gridSelectedBrand.setAdapter(brandSelectedGridAdapter);
            }
            params.put("card_type", "call_brand_wall");
            params.put("material_position", "call_brand_wall");
            params.put("material_order", getAdapterPosition() + "");
            params.put("material_page", "shoppe");
            brandGridAdapter.setStatisticsMap(params);
            lLayoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (itemView.getContext() instanceof IShoppeActivity) {
                        IShoppeActivity iShoppeActivity = (IShoppeActivity) itemView.getContext();
                        iShoppeActivity.enterMoreBrandView();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    private void setHeaderBackground(String headerBackground) {
        if (!TextUtils.isEmpty(headerBackground)) {
            iv_background.setVisibility(View.VISIBLE);
            iv_background.setScaleTypeFitXY();
            ImageLoader2.getInstance().displayImage(headerBackground, iv_background);
        } else {
            iv_background.setVisibility(View.GONE);
        }

    }

    /**
     * Reports one view_material event per displayed brand. It rewrites material_id and
     * material_name in the shared map before each call, so each event carries the card keys set in
     * initData plus one brand's id and name.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < mBrandItems.size(); i++) {
                BrandItem brandItem = mBrandItems.get(i);
                params.put("material_id", brandItem.brand_id);
                params.put("material_name", brandItem.brand_name);
                AnalyticsTracker.trackSensorsEvent("view_material", params, itemView.getContext());
            }
        }
    };
    /**
     * Holds exactly the brands currently in the grid; it is the list given to BrandGridAdapter and
     * the one the exposure task walks.
     */
    private ArrayList<BrandItem> mBrandItems = new ArrayList<>();

    public void onViewAttachedToWindow() {
        // The exposure events fire only if the row stays attached for 2000 ms; detaching first
        // removes the pending task.
        itemView.postDelayed(runnable, 2000);
    }

    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
    }
}
