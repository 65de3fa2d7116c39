/*
 * Renders a promotion mark row in the cart: a label, a title, a left divider sized by the mark
 * type, and an optional link button. For type-1 marks whose link points at the gift list or at the
 * search list, it reports exposure events. The one-off Sensors exposure is gated by flags on the
 * adapter, which this code clears after the first report. The link button's color follows the
 * cart's promo style. Clicking it reports the click, serialises the parent group's selection list
 * to JSON for CartDataManager, then routes to the link. It does nothing while the context is gone
 * or the label or title is empty.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuitsMarkHolder extends BaseShopCarHolder<SuitsBean>{

    public SuitsMarkHolder(Context context, ShopCarAdapter adapter){
        super(context, R.layout.bf_shopcar_mark_item, adapter);
    }

    @Override
    protected void renderContent(){
        // An early return leaves the recycled row showing what it was last bound to.
        if(contextRef.get() == null){
            return;
        }
        if(TextUtils.isEmpty(dataItem.label) || TextUtils.isEmpty(dataItem.title)) {
            return;
        }
        // Both flags need type 1 and a link with a matching prefix. The two prefixes differ, so at
        // most one of them is true.
        boolean goGift = dataItem.type == 1 && !TextUtils.isEmpty(dataItem.link) &&
                dataItem.link.startsWith("jumeimall://page/giftlist");
        boolean goCouDan = dataItem.type == 1 && !TextUtils.isEmpty(dataItem.link) &&
                dataItem.link.startsWith("jumeimall://page/search/list");
        // Tags the row with its parent group under FloatingHeaderHelper's key, so that helper can
        // tell which group the row belongs to.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, dataItem.parent);
        setText(R.id.mark_type, dataItem.label);
        setText(R.id.mark_content, dataItem.title);
        // Type 1 gets an 18.5dp-wide divider with a 17.5dp left margin and hides divider_line.
        // Other types get a 0.1dp divider with an 8dp margin and show the line.
        boolean hasLeftDivider = dataItem.type == 1;
        View divider = findView(R.id.left_divider);
        int dividerWidth = ScreenUtils.dpToPx(hasLeftDivider ? 18.5f : 0.1f);
        int dividerMargin = ScreenUtils.dpToPx(hasLeftDivider ? 17.5f : 8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        layoutParams.width = dividerWidth;
        layoutParams.leftMargin = dividerMargin;
        setVisibility(R.id.divider_line, hasLeftDivider ? View.GONE:View.VISIBLE);
        // One param map serves both the exposure and the click events. Its "status" key is set
        // only for the gift and search cases.
        boolean needViewSAStatics = false;
        Map<String, String> param = new HashMap<>();
        param.put("material_position", "app_cart_exchange");
        param.put("material_page", "cart_show");
        if (!TextUtils.isEmpty(dataItem.link)) {
            // The exposure event of each entry kind is reported only once, guarded by the adapter's flags
            if(goGift) {
                AnalyticsTracker.trackEvent(contextRef.get(), dataItem.n_gift > 0
                        ? "new_购物车_换购入口展示_重新换购" : "new_购物车_换购入口展示_去换购");
                // A negative n_gift matches neither branch, so no Sensors exposure is sent and no
                // status is added.
                if (dataItem.n_gift > 0) {
                    // Reads and clears the adapter flag, so only the first bound row of this kind
                    // reports view_material until the adapter sets the flag again.
                    needViewSAStatics = shopCarAdapter.needReExchangeStatistics;
                    shopCarAdapter.needReExchangeStatistics = false;
                    param.put("status", "reExchange");
                } else if (dataItem.n_gift == 0) {
                    needViewSAStatics = shopCarAdapter.needGoExchangeStatistics;
                    shopCarAdapter.needGoExchangeStatistics = false;
                    param.put("status", "goExchange");
                }
            }else if(goCouDan){
                AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_换购入口展示_去凑单");
                param.put("status", "normal");
                needViewSAStatics = shopCarAdapter.needCouDanStatistics;
                shopCarAdapter.needCouDanStatistics = false;
            }
            if (needViewSAStatics) {
                AnalyticsTracker.trackSensorsEvent("view_material", param, contextRef.get());
            }
        }
        TextView goTv = findView(R.id.mark_go);
        // The button needs both a link and a label; otherwise it is hidden.
        if(TextUtils.isEmpty(dataItem.link) || TextUtils.isEmpty(dataItem.link_label)){
            goTv.setVisibility(View.GONE);
        }else {
            ShowShopCarData showShopCarData = this.shopCarAdapter.getCartData();
            ShowShopCarData.DataBean.PromoSaleStyle promoSaleStyle = null;
            if(showShopCarData.getCartBean() != null) {
                promoSaleStyle = showShopCarData.getCartBean().promo_sale_style;
            }
            // Black styling applies only when a promo style exists and link_word_light is 0. A
            // missing cart bean or style gives the red text and arrow.
            boolean isBlack = (promoSaleStyle != null && promoSaleStyle.link_word_light == 0);
            goTv.setTextColor(contextRef.get().getResources().getColor(isBlack ? R.color.bf_jumeiblack : R.color.bf_jumeired_fe4070));
            goTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isBlack ? R.drawable.black_arrow_right : R.drawable.order_auth_show_icon, 0);
            goTv.setText(dataItem.link_label);
            goTv.setVisibility(View.VISIBLE);
            // Clears any listener left from an earlier bind. A new one is attached only when the
            // parent and its selection list are both non-null.
            goTv.setOnClickListener(null);
            if(dataItem.parent != null) {
                List<String> selectedList = dataItem.parent.getSelectStatusList(false, true);
                if(selectedList != null) {
                    // Final copies let the anonymous listener use the flags computed for this
                    // bind.
                    final boolean finalGoGift = goGift;
                    final boolean finalGoCouDan = goCouDan;
                    goTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (!TextUtils.isEmpty(dataItem.link)) {
                                if (finalGoGift) {
                                    AnalyticsTracker.trackEvent(contextRef.get(), dataItem.n_gift > 0
                                            ? "new_购物车_换购入口点击_重新换购" : "new_购物车_换购入口点击_去换购");
                                }else if(finalGoCouDan){
                                    AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_换购入口点击_去凑单");
                                }
                            }
                            // Sent on every click, with the same param map the exposure used,
                            // including its status.
                            AnalyticsTracker.trackSensorsEvent("click_material", param, contextRef.get());
                            // The selection list is fetched again at click time, so it reflects
                            // changes made after bind. For example, the map {"g1":["a","b"]}
                            // becomes the JSON string passed to setUnSelect.
                            Map<String, List<String>> tempMap = new HashMap<String, List<String>>();
                            tempMap.put(dataItem.parent.group_key, dataItem.parent.getSelectStatusList(false, true));
                            String selectedStr = JSON.toJSONString(tempMap);
                            CartDataManager.getInstance().setUnSelect(selectedStr);
                            // The selection is stored before routing, so it is already in
                            // CartDataManager when the target page opens.
                            Router.create(dataItem.link).start(contextRef.get());
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }
}
