/*
 * Fills one recommended-product row in the order screens. It builds the title with an optional
 * discount prefix and a one-line description, shows the price with smaller decimals, and adds up
 * to three promotion badges plus a struck-through market price. setPromotionRules is the main
 * entry. It sets the price first, measures it, and passes the width left in half the screen to
 * addPromoRules. That method spends this budget on badges and then decides whether the market
 * price still fits.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.uiwidget.MixTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;

public class OrderRecommendHelper {
    int screen_width;
    LayoutInflater inflater;
    Context context;
    public OrderRecommendHelper(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        screen_width = ScreenUtils.getScreenWidth(context);
    }

    public void setMark(MixTextView tvProductTitle, OrderRecommendItemBean.ItemListBean entity) {
        String name = entity.short_name;
        // With discount "8.5" and short_name "Bag" the title becomes "8.5折/Bag"; an empty discount
        // or the value "-1" leaves the short name as it is.
        if (!TextUtils.isEmpty(entity.discount)) {
            if (!"-1".equals(entity.discount)) {
                name = entity.discount + "折/" + name;
            }
        }
        tvProductTitle.setOffsetY(-2);
        tvProductTitle.mixText(entity.name_tag.authorization, entity.name_tag.pre_or_presale, name);
    }

    // extra info
    public void setBuyNumDesc(OrderRecommendItemBean.ItemListBean entity, TextView bottom_hole) {
        String product_desc = entity.product_desc;
        String time_desc = entity.time_desc;
        StringBuilder builder = new StringBuilder();
        // Joins both parts as "A | B", falls back to whichever one exists, and with neither sets
        // an empty string so earlier text is cleared.
        if (!TextUtils.isEmpty(product_desc)) {
            builder.append(product_desc);
            if (!TextUtils.isEmpty(time_desc)) {
                builder.append(" | ");
                builder.append(time_desc);
            }
        } else if (!TextUtils.isEmpty(time_desc)) {
            builder.append(time_desc);
        }
        bottom_hole.setText(builder.toString());
    }

    /**
     * 设置促销规则以及价格，如果已经显示的促销面积超过价格宽度，不显示价格
     * JM price
     * Market price
     * Delete line
     */
    public void setPromotionRules(OrderRecommendItemBean.ItemListBean entity,
                            TextView selrelor_price, TextView market_price,
                            LinearLayout promo_container, boolean isHaveCar) {
        // Hidden up front; addPromoRules makes the final call once the remaining width is known.
        market_price.setVisibility(View.GONE);
        // A "wish" item whose display_price is "0" shows fixed text instead of a price.
        if ("wish".equals(entity.status) && "0".equals(entity.display_price)) {
            selrelor_price.setText("即将揭晓");
        } else {
            setJMPrice(entity.selrelor_price, selrelor_price);
        }
        int temp_width;
        if (isHaveCar) {
            temp_width = ScreenUtils.dpToPx(46.0F);
        } else {
            temp_width = ScreenUtils.dpToPx(18.0F);
        }
        float price_width = selrelor_price.getPaint().measureText(selrelor_price.getText().toString());
        // Budget is half the screen (integer division) minus the price text width minus the
        // reserve: a 1080px screen, a 200px price and a 54px reserve give 540 - 200 - 54 = 286px.
        // A negative budget shows no badge and no market price.
        float oddWidth = (screen_width / 2)
                - price_width - temp_width;
        addPromoRules(oddWidth, entity, promo_container, market_price);
    }

    /**
     * 一般性促销规则
     * 一般性做市场价处理
     * @param oddWidth
     * @param entity
     * @param promo_container
     */
    public void addPromoRules(float oddWidth,
                              OrderRecommendItemBean.ItemListBean entity,
                              LinearLayout promo_container,
                              TextView market_price) {
        int vCount = 0;
        // Cleared first so a repeated call replaces earlier badges rather than adding to them.
        promo_container.removeAllViews();
        // The deal badge costs 34dp (30dp wide plus 4dp right margin) and is added only when that
        // much budget remains; is_deal must be non-null.
        if (entity.is_deal.equals("1") && oddWidth >= DisplayUtils.dpToPx(context, 34.0F)) {
            TextView textView = createPromotionView("特卖");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(30.0F), ScreenUtils.dpToPx(18.0F));
            params.rightMargin = ScreenUtils.dpToPx(4.0F);
            textView.setLayoutParams(params);
            oddWidth -= DisplayUtils.dpToPx(context, 34.0F);
            promo_container.addView(textView);
            vCount++;
        }
        if (entity.promo != null) {
            for (int i = 0; i < entity.promo.size(); i++) {
                String PromotionStr = entity.promo.get(i).simple_name;
                if (!TextUtils.isEmpty(PromotionStr)) {
                    // Each promotion badge costs 22dp (18dp plus 4dp margin); the loop stops at
                    // the first one that no longer fits, and empty names are skipped at no cost.
                    if (oddWidth >= DisplayUtils.dpToPx(context, 22.0F)) {
                        TextView textView = createPromotionView(PromotionStr);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(18.0F), ScreenUtils.dpToPx(18.0F));
                        params.rightMargin = ScreenUtils.dpToPx(4.0F);
                        textView.setLayoutParams(params);
                        oddWidth -= DisplayUtils.dpToPx(context, 22.0F);
                        promo_container.addView(textView);
                        vCount++;
                    } else {
                        break;
                    }
                }
                // vCount includes the deal badge, so at most three badges appear: at 3px per dp a
                // 286px budget takes the deal badge (102px) and two promos (66px each), leaving
                // 52px.
                if (vCount == 3) {
                    break;
                }
            }
        }
        //market price
        if (TextUtils.isEmpty(entity.market_price) || entity.market_price.equals("-1")) {
            market_price.setVisibility(View.GONE);
        } else {
            market_price.setText("¥" + entity.market_price);
            float water_width = market_price.getPaint().measureText(market_price.getText().toString()) + DisplayUtils.dpToPx(context, 1.0F);
            if (oddWidth > water_width) {
                // setFlags replaces every paint flag with strike-through alone, which is why
                // anti-aliasing is switched back on in the next line.
                market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                market_price.getPaint().setAntiAlias(true);
                market_price.setVisibility(View.VISIBLE);
            } else {
                market_price.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置价格，小数点后字体变小
     *
     * @param str
     * @param tvPrice
     */
    public void setJMPrice(String str, TextView tvPrice) {
        // Prefixes "¥" and shrinks everything from the decimal point onward to 14sp, so "12.50"
        // shows "¥12" at the view's size and ".50" smaller. An empty or null price hides the view,
        // and a non-empty one makes it visible again.
        if (!TextUtils.isEmpty(str)) {
            tvPrice.setVisibility(View.VISIBLE);
            str = "¥" + str;
            if (str.contains(".")) {
                SpannableString spannableStr = new SpannableString(str);
                spannableStr.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(14.0F)), str.indexOf("."), str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableStr);
            } else {
                tvPrice.setText(str);
            }
        } else {
            tvPrice.setVisibility(View.GONE);
        }
    }


    public TextView createPromotionView(String str) {
        // Inflated without a parent, so the caller must set layout params before adding it, as
        // addPromoRules does.
        TextView textView = (TextView) inflater.inflate(R.layout.uc_layout_promotion_rule, null);
        textView.setText(str);
        return textView;
    }
}
