/*
 * Shows up to two recommendation modules as tabs above one product grid. presenter.cartVersion
 * names the active module: its tab is coloured orange and its products fill the grid.
 * RecommendItemClickListener switches the module by changing cartVersion and calling bindProducts
 * again. Each bind also reports exposure statistics for the active module. The statistics also
 * clear the presenter flags needRefreshRecommend or needRefreshFooter, so material exposure is
 * sent once until those flags are set again.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jm.android.buyflow.R;
import com.jm.android.buyflow.adapter.ShopCarRecommendAdapter;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.views.MGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendHolder extends CartItemHolder<Object> {

    /**
     * Created on the first bindProducts call and then reused, with only its mode and product list
     * swapped when the module changes.
     */
    private ShopCarRecommendAdapter productAdapter;
    private MGridView gridView;
    TextView firstTitle;
    TextView secondTitle;

    @Override
    protected void onBind(Object data) {
        bindRecommend((RecommendProductData) data);
    }

    public RecommendHolder(Context context, ShopCarAdapter adapter) {
        super(context, R.layout.layout_shopcar_recommend, adapter);
    }

    /**
     * Nothing is bound or tracked when the data is null or has no products. Otherwise both tabs
     * and the grid are hidden first, and only the tabs present and the active module's grid are
     * shown again.
     */
    protected void bindRecommend(RecommendProductData recommendProductData) {
        if (recommendProductData != null && !recommendProductData.isProductEmpty()) {
            gridView = (MGridView) findView(R.id.gridview_shopcart);
            firstTitle = (TextView) findView(R.id.buybuy_textview);
            secondTitle = (TextView) findView(R.id.otherbuy_textview);
            firstTitle.setVisibility(View.GONE);
            secondTitle.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            int size = recommendProductData.size();
            int limitSize;
            // at most two tabs
            if (size >= 2) {
                limitSize = 2;
            } else {
                limitSize = recommendProductData.size();
            }
            for (int i = 0; i < limitSize; i++) {
                RecommendProductObj recommendProductObj = recommendProductData.getRecommendProduct(i);
                // With a single module there is no tab to choose, so cartVersion is forced to that
                // module. This guarantees the match on the next check and keeps the grid from
                // staying hidden.
                if (limitSize == 1) {
                    presenter.cartVersion = recommendProductObj.module;
                }
                bindTab(recommendProductObj, i == 0);
                // Only a module equal to cartVersion fills the grid. If neither of two modules
                // matches, the tabs show but the grid stays hidden.
                if (presenter.cartVersion.equals(recommendProductObj.module)) {
                    gridView.setVisibility(View.VISIBLE);
                    bindProducts(recommendProductObj);
                }
            }
            trackExposure();
        }
    }

    /**
     * The module object is stored as the tab's tag, and RecommendItemClickListener reads it back
     * to rebind the grid.
     */
    private void bindTab(RecommendProductObj obj, boolean isFirst) {
        if (obj != null && contextRef.get() != null) {
            TextView tab = isFirst ? firstTitle : secondTitle;
            tab.setTag(obj);
            tab.setVisibility(View.VISIBLE);
            Resources resources = contextRef.get().getResources();
            tab.setTextColor(resources.getColor(presenter.cartVersion.equals(obj.module) ? R.color.selrelor_orange : R.color.shopcar_color_black));
            tab.setOnClickListener(new RecommendItemClickListener(this, obj, resources, isFirst));
            tab.setText(obj.product_title);
        }
    }

    /**
     * A module of "v2" selects the other-buy mode and its statistics names; any other module uses
     * the today-popular names. For example, module "hot" gives action "shopCart_today" and click
     * "today_popular".
     */
    void bindProducts(RecommendProductObj obj) {
        if (obj == null || contextRef.get() == null) {
            return;
        }
        boolean otherBuy = "v2".equals(obj.module);
        String action = otherBuy ? "shopCart_otherbuy" : "shopCart_today";
        String click = otherBuy ? "category_hot" : "today_popular";
        // The first module bound seeds the adapter. Later calls reuse it through setOtherBuy and
        // setProducts, so the grid keeps one adapter instance.
        if (productAdapter == null) {
            productAdapter = new ShopCarRecommendAdapter(contextRef.get(), obj.products, true);
            gridView.setAdapter(productAdapter);
        }
        productAdapter.setOtherBuy(otherBuy);
        productAdapter.setProducts(obj.products);
        // The click listener is rebuilt for each module, so taps resolve against the current
        // product list and statistics names.
        gridView.setOnItemClickListener(createItemClickListener(obj.products, click, action));
    }

    public AdapterView.OnItemClickListener createItemClickListener(List<RecommendProductObj.RecommendProduct> goodsList, String from, final String moduleName) {
        // Returns null when the context is gone, which clears any earlier grid item listener.
        return contextRef.get() == null ? null : new RecommendItemClickListener2(this, goodsList, moduleName, from);
    }

    /**
     * Picks the page-view name from cartVersion: "v2" uses the other-buy names and any other value
     * uses the popular names.
     */
    private void trackExposure() {
        if (contextRef.get() != null) {
            String cartVersion = presenter.cartVersion;
            String pvName;
            if ("v2".equals(cartVersion)) {
                pvName = "购物车大家还买了_模块展现PV";
            } else {
                pvName = "购物车今日备受欢迎_模块展现PV";
            }
            StatisticsHelper.trackEventWithValue(contextRef.get(), pvName, pvName);
            StatisticsHelper.sendTimedEventFull("v2".equals(cartVersion) ? "shop_car_peoplebuy" : "shop_car_popular",
                    "", "", "", System.currentTimeMillis(), "", "");

            // material exposure is reported once per module until the presenter resets the flag
            boolean shouldDotMip0001 = ("v2".equals(cartVersion) && presenter.needRefreshFooter)
                    || ("hot".equals(cartVersion) && presenter.needRefreshRecommend);
            if (shouldDotMip0001) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("material_position", "hot".equals(cartVersion) ? "app_cart_recommend" : "app_cart_otherbuy");
                params.put("material_page", "cart_show");
                StatisticsHelper.trackMapEvent("view_material", params, contextRef.get());
                // Clears only the flag for the module just reported. Switching to the other module
                // can still report its own material exposure once.
                if ("hot".equals(cartVersion)) {
                    presenter.needRefreshRecommend = false;
                } else {
                    presenter.needRefreshFooter = false;
                }
            }
        }
    }

}
