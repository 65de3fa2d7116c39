/*
 * Binds one suit header row of the cart list. bindSuit does nothing when the context is gone or
 * the label or title is empty. Otherwise it sets label and title, sizes the title dot by type,
 * logs exposure events, and shows or hides the link text. view_material exposure is gated by
 * one-shot flags on the presenter, and bindSuit clears each flag after reading it. The link click
 * goes to SuitsLinkClickListener, which receives the same statistics map.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.views.shopcar.StickyHeaderHelper;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.jm.android.resources.AppResources;

import java.util.HashMap;
import java.util.Map;

public class SuitsViewHolder extends CartItemHolder<Object> {

    public SuitsViewHolder(Context context , ShopCarAdapter presenter) {
        super(context, AppResources.LayoutRes.shopcar_suits_item, presenter);
    }
    @Override
    protected void onBind(Object o) {bindSuit((SuitsBean)o); }

    protected void bindSuit(SuitsBean suit) {
        // The early return leaves the row's views as an earlier bind set them.
        if (contextRef.get() == null || TextUtils.isEmpty(suit.label) || TextUtils.isEmpty(suit.title))
            return;

        // Both flags need type 1 and a non-empty link, and they differ only by the link's prefix.
        final boolean isGift = suit.type == 1 && !TextUtils.isEmpty(suit.link) && suit.link.startsWith("jumeimall://page/giftlist");
        final boolean isSearch = suit.type == 1 && !TextUtils.isEmpty(suit.link) && suit.link.startsWith("jumeimall://page/search/list");
        // Tags the row with the parent group under the sticky-header key, so StickyHeaderHelper
        // can read the group from the view.
        itemView.setTag(StickyHeaderHelper.TAG_KEY , suit.parent);

        setText2(AppResources.IdRes.suits_label, suit.label);
        setText2(AppResources.IdRes.suits_title, suit.title);

        boolean typeSuitSelled = suit.type == 1;
        View ivTitleDot = findView(AppResources.IdRes.suits_title_dot);
        // Type 1 gives an 18.5dp dot with a 17.5dp left margin. Other types shrink it to 0.1dp
        // with an 8dp margin.
        int ivWidth = DisplayUtils.dipToPx(typeSuitSelled ? 18.5f : 0.1f);
        int ivMargin = DisplayUtils.dipToPx(typeSuitSelled ? 17.5f : 8);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivTitleDot.getLayoutParams();
        params.width = ivWidth;
        params.leftMargin = ivMargin;
        // The suits icon shows only for types other than 1.
        setVisibility2(AppResources.IdRes.suits_icon, typeSuitSelled ? View.GONE : View.VISIBLE);

        Map<String,String> statData = new HashMap<>();
        statData.put("material_position", "app_cart_exchange");
        statData.put("material_page", "cart_show");
        if (!TextUtils.isEmpty(suit.link)) { // 是否有换购入口
            boolean needStat = false; // 是否需要曝光埋点
            if (isGift) { // 换购入口
                StatisticsHelper.trackEvent(contextRef.get(),
                        suit.n_gift > 0 ? "new_购物车_换购入口展示_重新换购":"new_购物车_换购入口展示_去换购");
                // n_gift above zero reads and clears needRefreshGift, and exactly zero reads and
                // clears needRefreshPromo. A negative n_gift reads neither flag, so no exposure is
                // logged.
                if (suit.n_gift > 0) {
                    needStat = presenter.needRefreshGift;
                    presenter.needRefreshGift = false;
                    statData.put("status", "reExchange");
                } else if (suit.n_gift == 0) {
                    needStat = presenter.needRefreshPromo;
                    presenter.needRefreshPromo = false;
                    statData.put("status", "goExchange");
                }
            } else if (isSearch){ // 去凑单
                StatisticsHelper.trackEvent(contextRef.get(), "new_购物车_换购入口展示_去凑单");
                statData.put("status", "normal");
                // Search entries are gated by needRefreshCoupon instead.
                needStat = presenter.needRefreshCoupon;
                presenter.needRefreshCoupon = false;
            }
            // Example: needRefreshGift is true on the first bind, so view_material is logged and
            // the flag is cleared. A rebind logs nothing until the presenter sets the flag again.
            if (needStat) { // 标记未清除时, 才需要埋点
                StatisticsHelper.trackMapEvent("view_material", statData, contextRef.get());
            }
        }

        TextView linkText = (TextView)findView(AppResources.IdRes.suits_link);
        // The link shows only when both the link and its label are non-empty.
        if (!TextUtils.isEmpty(suit.link) && !TextUtils.isEmpty(suit.link_label)) {
            ShowShopCarData cartData = presenter.getCartData();
            ShowShopCarData.DataBean.PromoSaleStyle promoStyle = null;
            if (cartData.getCartBean() != null) {
                promoStyle = cartData.getCartBean().promo_sale_style;
            }
            // link_word_light equal to 0 selects the light color and arrow. A missing cart bean or
            // style selects the normal ones.
            boolean isLigthWorldColor = promoStyle != null && promoStyle.link_word_light == 0;
            linkText.setTextColor(contextRef.get().getResources().getColor(isLigthWorldColor ? AppResources.ColorIds.link_text_light :AppResources.ColorIds.link_text_normal));
            linkText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLigthWorldColor ? AppResources.DrawableIds.link_arrow_light : AppResources.DrawableIds.link_arrow_normal, 0);
            linkText.setText(suit.link_label);
            linkText.setVisibility(View.VISIBLE);
            // Without a parent or a status list, the link stays visible but has no click
            // listener.
            if (suit.parent != null && suit.parent.getSelectStatusList(false, true) != null) {
                linkText.setOnClickListener(new SuitsLinkClickListener(this, suit, isGift, isSearch, statData));
            } else {
                // Clearing removes any listener that an earlier bind of this row attached.
                linkText.setOnClickListener(null);
            }
        } else {
            linkText.setVisibility(View.GONE);
        }
    }
}
