/*
 * Binds a promotion header row in the cart. It shows the label and title, switches divider
 * geometry for type 1, and sends a one-time exposure event gated by flags on the adapter. It also
 * shows a right-hand link styled by the cart's promo style. Tapping the link serialises the parent
 * group's selected items to JSON, saves them in `CartDataCache`, and then routes to the link. The
 * adapter supplies both the shared view flags and the cart data, and `data.parent` supplies the
 * group key and selection list.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.resources.BuyFlowResources;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.cache.CartDataCache;
import com.jm.android.buyflow.views.shopcar.ImpressionTracker;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuitsShopCarHolder extends ShopCarItemHolder<SuitsBean> {

    public SuitsShopCarHolder(@NonNull Context context, @NonNull ShopCarAdapter shopCarAdapter) {
        super(context, BuyFlowResources.layout.item_shop_car_suits, shopCarAdapter);
    }

    @Override
    protected void bindViews() {
        // On this early return nothing below runs, so every view is left as it was last bound.
        if (contextRef.get() == null || TextUtils.isEmpty(data.label) || TextUtils.isEmpty(data.title)) {
            return;
        }
        final boolean isGoGift = data.type == 1 && !TextUtils.isEmpty(data.link) && data.link.startsWith("appshop://page/giftlist");
        final boolean isGoCouDan = data.type == 1 && !TextUtils.isEmpty(data.link) && data.link.startsWith("appshop://page/search/list");

        // The parent is stored under `ImpressionTracker.parentTag` so impression tracking can read
        // it from the row view.
        itemView.setTag(ImpressionTracker.parentTag, data.parent);
        setText2(BuyFlowResources.id.suits_label, (CharSequence) data.label);

        setText2(BuyFlowResources.id.suits_title, (CharSequence) data.title);
        final boolean isShowWish = data.type == 1;
        View view = getView(BuyFlowResources.id.left_divider);
        // Type 1 makes the left divider 18.5dp wide with a 17.5dp left margin; other types get
        // 0.1dp and 8dp.
        int width = DisplayUtils.dpToPx(isShowWish ? 18.5F : 0.1F);
        int left = DisplayUtils.dpToPx(isShowWish ? 17.5F : 8);
        // The view's existing params object is edited in place rather than replaced.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.leftMargin = left;
        //分割线和divider 切换显示
        setVisibility2(BuyFlowResources.id.divider, isShowWish ? View.GONE : View.VISIBLE);
        // Each branch reads its adapter flag and then clears it to false, so each status's
        // exposure event goes out at most once until the adapter sets that flag to true again.
        boolean isStatusViewed = false;
        final Map<String, String> mapStatus = new HashMap<>();

        mapStatus.put("material_position", "app_cart_exchange");
        mapStatus.put("material_page", "cart_show");
        if (!TextUtils.isEmpty(data.link)) {
            if (isGoGift) {
                EventStatistics.trackEvent(contextRef.get(), data.n_gift > 0 ? "" : "");
                // A negative `n_gift` matches neither branch, so no status is put and no exposure
                // event is sent.
                if (data.n_gift > 0) {
                    isStatusViewed = shopCarAdapter.reExchangeViewed;
                    shopCarAdapter.reExchangeViewed = false;
                    mapStatus.put("status", "reExchange");
                } else if (data.n_gift == 0) {
                    isStatusViewed = shopCarAdapter.goExchangeViewed;
                    shopCarAdapter.goExchangeViewed = false;
                    mapStatus.put("status", "goExchange");
                }
            } else if (isGoCouDan) {
                EventStatistics.trackEvent(contextRef.get(), "");
                mapStatus.put("status", "normal");
                isStatusViewed = shopCarAdapter.couponViewed;
                shopCarAdapter.couponViewed = false;
            }
            // Sent only when the link is non-empty and the matching adapter flag was true.
            if (isStatusViewed) {

                EventStatistics.sendSensorsEventWithLastUrl("", mapStatus, contextRef.get());
            }
        }
        TextView tvRight = (TextView) getView(BuyFlowResources.id.suits_link);
        // The link is hidden unless both the link and its label are non-empty.
        if (TextUtils.isEmpty(data.link) || TextUtils.isEmpty(data.link_label)) {
            tvRight.setVisibility(View.GONE);
        } else {
            ShowShopCarData shopCarData = shopCarAdapter.getShopCarData();
            ShowShopCarData.DataBean.PromoSaleStyle promoSaleStyle = null;
            // Without a cart bean there is no promo style, and the normal colours are used.
            if (shopCarData.getCartBean() != null) {
                promoSaleStyle = shopCarData.getCartBean().promo_sale_style;
            }
            // Grey applies only when a style exists and `link_word_light` is 0; it sets both the
            // text colour and the arrow drawable.
            boolean isGreyStyle = promoSaleStyle != null && promoSaleStyle.link_word_light == 0;
            tvRight.setTextColor(contextRef.get().getResources().getColor(isGreyStyle ? BuyFlowResources.color.link_gray : BuyFlowResources.color.link_normal));

            tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGreyStyle ? BuyFlowResources.drawable.arrow_gray : BuyFlowResources.drawable.arrow_normal, 0);

            tvRight.setText(data.link_label);
            tvRight.setVisibility(View.VISIBLE);
            // Clearing the listener first means that when a return below is taken, the row keeps
            // no handler from an earlier bind.
            tvRight.setOnClickListener(null);
            if (data.parent == null) return;
            // This list serves only as a null gate; the click queries the selection again at tap
            // time.
            final List<String> selectedList = data.parent.getSelectStatusList(false, true);
            if (selectedList == null) {
                return;
            }
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // `skuId` is simply the link string.
                    String skuId = data.link;
                    CrashTracker.onClick(v);
                    if (!TextUtils.isEmpty(skuId)) {
                        if (isGoGift) {
                            EventStatistics.trackEvent(contextRef.get(), data.n_gift > 0 ? "" : "");
                        } else if (isGoCouDan) {
                            EventStatistics.trackEvent(contextRef.get(), "");
                        }
                    }
                    // Unlike the bind-time event, this one is sent on every tap, using the map
                    // filled during bind.
                    EventStatistics.sendSensorsEventWithLastUrl("", mapStatus, contextRef.get());

                    // The map holds one entry from the parent's `group_key` to its currently
                    // selected list. For example, `{"g1":["a","b"]}` is cached before navigation
                    // starts.
                    Map<String, List<String>> map = new HashMap<>();
                    map.put(data.parent.group_key, data.parent.getSelectStatusList(false, true));

                    String jsonStr = JSON.toJSONString(map);
                    CartDataCache.getInstance().saveSelectedStatus(jsonStr);
                    RouteBuilder.of(data.link).start(contextRef.get());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
