/*
 * Renders one recommended product cell in the shopping-cart list. It fills in the name, prices,
 * promotion tags, rating and image from dataItem and sends a view_material event on each render.
 * It then wires two click paths. Tapping the cell opens the product URL with source parameters
 * appended. Tapping the add button opens the add-cart route, with an animation from the image to a
 * view the host supplies. renderContent stores its statistics map on itemView, and the cell click
 * listener reads that map later, so a render must come before a click. When shopCarAdapter is
 * null, every label switches to payment-result values.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.fragment.shopcar.ShopCartCallback;
import com.jm.android.buyflow.views.shopcar.FloatingHeaderHelper;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendProductHolder extends BaseShopCarHolder<RecommendProductObj.RecommendProduct> {

    /**
     * Only controls the good_comment view; it stays false unless setNewUI is called.
     */
    private boolean newUI;
    /**
     * When false, the add button is INVISIBLE, so it still takes its layout space, and neither the
     * cart-button view event nor its click listener is set up.
     */
    private boolean showCartBuy;

    public RecommendProductHolder(Context context, ShopCarAdapter adapter) {
        super(context, R.layout.bf_recommend_item, adapter);
        // The add-to-cart button is on by default; callers must turn it off explicitly.
        setShowCartBuy(true);
    }

    public void setNewUI(boolean newUI) {
        this.newUI = newUI;
    }

    public void setShowCartBuy(boolean showCartBuy) {
        this.showCartBuy = showCartBuy;
    }

    @Override
    protected void renderContent() {
        // The context is held weakly; once it is gone, nothing is bound and the view keeps its old
        // content.
        if (contextRef.get() == null) return;
        // Writing null when recommend fields are hidden keeps a recycled view from carrying the
        // previous item's group under GROUP_KEY.
        itemView.setTag(FloatingHeaderHelper.GROUP_KEY, shopCarAdapter != null && shopCarAdapter.isRecommendFieldsShow() ? dataItem.parent : null);
        // The listener is rebuilt on every render so that it captures the current position for the
        // click statistics.
        itemView.setOnClickListener(createItemClickListener(position));
        setText(R.id.goods_name, dataItem.product_name);
        // The discounted price is passed as the format argument of the currency string resource.
        setText(R.id.sale_price, contextRef.get().getString(R.string.bf_total_amount_Y, dataItem.discounted_price));
        // A null or empty original price hides the struck-through market price entirely.
        if (TextUtils.isEmpty(dataItem.original_price)) {
            setVisibility(R.id.market_price, View.GONE);
        } else {
            setVisibility(R.id.market_price, View.VISIBLE);
            String priceData = contextRef.get().getString(R.string.bf_total_amount_Y, dataItem.original_price);
            SpannableStringBuilder strikethrough = new SpannableStringBuilder(priceData);
            // The strikethrough covers the whole formatted string, including the currency text
            // from the resource.
            strikethrough.setSpan(new StrikethroughSpan(), 0, priceData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(R.id.market_price, strikethrough);
        }
        setText(R.id.comments_count, dataItem.comment_and_sale_num);

        //优惠信息
        LinearLayout promoLayout = (LinearLayout) findView(R.id.promo_layout);
        // Promo TextViews are reused across binds and never removed. The loop runs to the larger
        // of the child count and the rule count. With 3 existing children and 1 rule, child 0
        // shows the rule and children 1 and 2 are hidden. With 0 children and 2 rules, two new
        // views are created.
        int childCount = promoLayout.getChildCount(), promoCount = dataItem.promotion_rule_info != null ? dataItem.promotion_rule_info.size() : 0;
        // The loop also stops early if the context is lost partway through.
        for (int i = 0, j = Math.max(childCount, promoCount); i < j && contextRef.get() != null; i++) {
            TextView promoView;
            if (i < childCount) {
                promoView = (TextView) promoLayout.getChildAt(i);
            } else {
                promoView = new TextView(contextRef.get());
                // The single-argument setTextSize uses sp, so this is 8sp.
                promoView.setTextSize(8);
                promoView.setTextColor(contextRef.get().getResources().getColor(R.color.bf_jumeired_fe4070));
                int promoPaddingV = ScreenUtils.dpToPx(2);
                int promoPaddingH = ScreenUtils.dpToPx(4);
                promoView.setPadding(promoPaddingH, promoPaddingV, promoPaddingH, promoPaddingV);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = ScreenUtils.dpToPx(3);
                promoLayout.addView(promoView, lp);
            }
            // Every view is hidden first, so a reused view only reappears for a non-empty rule;
            // null or empty entries stay hidden.
            promoView.setVisibility(View.GONE);
            if (i < promoCount) {
                String rule = dataItem.promotion_rule_info.get(i);
                if (!TextUtils.isEmpty(rule)) {
                    promoView.setVisibility(View.VISIBLE);
                    promoView.setText(rule);
                    // A one-character rule gets the circular background; longer rules get the
                    // regular tag background.
                    promoView.setBackgroundResource(rule.length() == 1 ? R.drawable.bf_promo_item_circle_bg : R.drawable.bf_promo_item_bg);
                }
            }
        }
        //好评率
        String comment = dataItem.praise_rate;
        // The rating shows only when it is non-empty and newUI is true.
        setVisibility(R.id.good_comment, TextUtils.isEmpty(comment) || !newUI? View.GONE : View.VISIBLE);
        setText(R.id.good_comment, comment);

        //图
        View goodsIcon = findView(R.id.goods_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)goodsIcon.getLayoutParams();
        // The image height is a fixed fraction of screen width. For example, a 1080 px wide screen
        // gives 1080 × 0.472 = 509.76, which truncates to 509 px. The width is left to the layout.
        layoutParams.height = (int) (CommonUtils2.getScreenWidth(goodsIcon.getContext()) * 0.472);
        setImageUrl(R.id.goods_icon, dataItem.image);
        // The image view carries the bound product as its tag.
        goodsIcon.setTag(dataItem);

        setVisibility(R.id.add_shopcar, showCartBuy ? View.VISIBLE : View.INVISIBLE);
        //统计
        if(showCartBuy){
            // The map is final because the button listener captures it and sends the same fields
            // as click_material.
            final Map<String, String> sp = new HashMap<>();
            sp.put("material_id", dataItem.item_id);
            sp.put("material_name", dataItem.isOtherBuy ? "otherbuy_to_cart" : "recommend_to_cart");
            sp.put("material_page", "cart_show");
            sp.put("material_position", dataItem.isOtherBuy ? "app_cart_otherbuy" : "app_cart_recommend");
            sp.put("material_link", dataItem.item_url);
            sp.put("material_order", String.valueOf(position));
            sp.put("product_id", dataItem.product_id);
            sp.put("sell_type", dataItem.isOtherBuy ? "shopCart_otherbuy" : "shopCart_recommend");
            SensorsTracker.trackEvent(contextRef.get(), "view_material", sp);
            findView(R.id.add_shopcar).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    SensorsTracker.trackEvent(contextRef.get(), "click_material", sp);
                    String eventId = dataItem.isOtherBuy ?
                            "购物车大家还买了_加购物车点击PV" : "购物车今日备受欢迎_加购物车点击PV";
                    EventStatistics.trackEventWithLabel(contextRef.get(), eventId, eventId);
                    addToCart();
                }
            });
        }

        // This second map describes the whole cell and is stored under bf_item_statistics for the
        // cell click listener. Its labels depend on whether an adapter is present: cart labels
        // when it is, payment-result labels when it is null.
        Map<String, String> sp = new HashMap<>();
        sp.put("material_id", dataItem.item_id);
        sp.put("material_name", shopCarAdapter != null ? (dataItem.isOtherBuy ? "otherbuy_product" : "recommend_product") :
                "pay_result_product");
        sp.put("material_page", shopCarAdapter != null ? "cart_show" : "pay_result");
        sp.put("material_position", shopCarAdapter != null ? (dataItem.isOtherBuy ? "app_cart_otherbuy" : "app_cart_recommend") :
                "pay_result_recommend");
        sp.put("material_link", dataItem.item_url);
        sp.put("material_order", String.valueOf(position));
        sp.put("product_id", dataItem.product_id);
        sp.put("sell_type", shopCarAdapter != null ? (dataItem.isOtherBuy ? "shopCart_otherbuy" : "shopCart_recommend") :
                "app_payment_status_featured_products");
        itemView.setTag(R.id.bf_item_statistics, sp);
        // Each call to renderContent sends this event again for the bound item.
        SensorsTracker.trackEvent(contextRef.get(), "view_material", sp);
    }

    /**
     * Does nothing unless the context implements ShopCartCallback. The host supplies the optional
     * end view and the hook run after success.
     */
    private void addToCart() {
        if (contextRef.get() != null && contextRef.get() instanceof ShopCartCallback) {
            ShopCartCallback shopCarOp = ((ShopCartCallback) contextRef.get());
            // The start view is cast to CompactImageView, so goods_icon must be that type in the
            // layout.
            AddCartManager addManager = AddCartManager.getChecker().check(contextRef.get())
                    .bindStartView((CompactImageView) findView(R.id.goods_icon));
            // Without an end view, only the start view is bound to the manager.
            if (shopCarOp.endView() != null) {
                addManager.bindEndView(shopCarOp.endView());
            }
            addManager.bindAddCartListener(new AddCartListener() {
                @Override
                public void onAddFail() {

                }

                @Override
                public void onAddError() {

                }

                @Override
                public void onAddSucc(int num) {
                    String eventId = dataItem.isOtherBuy ?
                            "购物车大家还买了_加购物车成功PV" : "购物车今日备受欢迎_加购物车成功PV";
                    EventStatistics.trackEventWithLabel(contextRef.get(), eventId, eventId);
                    // This is checked again at callback time because the weak reference may
                    // already be cleared; instanceof on null is false, so a lost context is
                    // skipped.
                    if (contextRef.get() instanceof ShopCartCallback) {
                        ((ShopCartCallback) contextRef.get()).releaseResources();
                    }
                }

                @Override
                public void onAddDone() {
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("item_id", dataItem.item_id);
            bundle.putString("type", dataItem.type);
            bundle.putString("sell_type", dataItem.isOtherBuy ? "shopCart_otherbuy" : "shopCart_recommend");
            bundle.putString("sell_label", "");
            // The listener is bound before the route starts, so it is in place for the result of
            // this add-cart page.
            Router.create("jumeimall://page/add-cart").withExtras(bundle).start(contextRef.get());
        }
    }

    private View.OnClickListener createItemClickListener(final int position) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (contextRef.get() == null) return;
                // The map saved by the latest renderContent; if no render has set the tag, null is
                // passed to trackEvent.
                final Map<String, String> sp = (Map<String, String>) itemView.getTag(R.id.bf_item_statistics);
                SensorsTracker.trackEvent(contextRef.get(), "click_material", sp);
                ArrayList<String> addItem = new ArrayList<>();
                ArrayList<String> typeArr = new ArrayList<>();
                typeArr.add(dataItem.type);
                addItem.add(dataItem.item_id);
                // Builds "productId=<item_id>", used both as the event label and after the
                // pageflag prefix in the A/B event.
                StringBuilder strBuff = new StringBuilder();
                strBuff.append("productId=").append(dataItem.item_id);
                if (dataItem.isOtherBuy) {
                    AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车", "大家还买了点击量", "商品类型", "普通");
                    // The position is reported 1-based, so the first cell sends "1".
                    AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车大家还买了_商品点击PV", "购物车大家还买了_商品点击PV", "点击位置", String.valueOf(position + 1));
                    AnalyticsTracker.trackEventWithAbTest("click_product_recommend_buy", "shop_car", System.currentTimeMillis(), strBuff.toString(), "pageflag=shop_car_peoplebuy&" + strBuff.toString());

                } else {
                    AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车", "今日最受欢迎商品", "点击位置", String.valueOf(position + 1));
                    AnalyticsTracker.trackEventWithParams(contextRef.get(), "购物车今日备受欢迎_商品点击PV", "购物车今日备受欢迎_商品点击PV", "点击位置", String.valueOf(position + 1));
                    AnalyticsTracker.trackEventWithAbTest("click_product_recommend_buy", "shop_car", System.currentTimeMillis(), strBuff.toString(), "pageflag=shop_car_popular&" + strBuff.toString());
                }
                AnalyticsTracker.trackEvent(contextRef.get(), "new_购物车_进商品详情");
                // Analytics above are sent even when there is no URL; only navigation is skipped.
                if (!TextUtils.isEmpty(dataItem.item_url)) {
                    String pageflag = shopCarAdapter != null ? (dataItem.isOtherBuy ? "shopCart_otherbuy" : "shopCart_recommend") :
                            "app_payment_status_featured_products";
                    String fromid = dataItem.isOtherBuy ? "category_hot" : "today_popular";
                    // Each pair is appended as "&key=value". For example, with a non-other-buy
                    // item in the cart, "x?id=1" becomes
                    // "x?id=1&frompage=shop_car&fromtype=gridview&fromid=today_popular&sourcetype=<cart
                    // title>&pageflag=shopCart_recommend&point=0&..." and ends with the
                    // detail-source pair.
                    StringBuilder sb = new StringBuilder(dataItem.item_url);
                    sb.append(String.format("&%s=%s", "frompage", "shop_car")).append(
                            String.format("&%s=%s", "fromtype", "gridview")).append(
                                    String.format("&%s=%s", "fromid", fromid)).append(
                                            String.format("&%s=%s", "sourcetype",contextRef.get().getString(R.string.bf_shopcar_title))).append(
                                                    String.format("&%s=%s", "pageflag", pageflag)).append(
                                                            String.format("&%s=%s", "point", "0")).append(
                                                                    String.format("&%s=%s", "from_where_to_deal_detail", "大家还买了")
                    );

                    Router.create(sb.toString()).start(contextRef.get());
                }
            }
        };
    }

}
