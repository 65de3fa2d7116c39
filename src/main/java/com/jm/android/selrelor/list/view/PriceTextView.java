/*
 * Price label that builds one spanned string: the price after a ¥ sign in large text, then, when
 * allowed, a smaller grey struck-through original price. setPriceIfFits decides whether to show
 * the original price by measuring it in a scratch TextView against a width limit, then hands off
 * to setPriceAndOriginal, which does the span work.
 */
package com.jm.android.selrelor.list.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 价格显示，可带划线原价
 */
public class PriceTextView extends TextView {

    private boolean showOriginalPrice;
    /**
     * Sizes are in dip, since each AbsoluteSizeSpan is built with dip set to true.
     */
    private int symbolSize = 13;
    private String priceColor = "#333333";
    private int priceSize = 23;
    private String originalPriceColor = "#999999";
    private int originalPriceSize = 13;

    public PriceTextView(final Context context) {
        super(context);
    }

    public PriceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: if the original price measures 80 px and maxWidth is 100, then 80 < 100 shows it;
     * exactly 100 hides it. Only the original price's own width is compared, not the whole string.
     */
    public void setPriceIfFits(String price, String originalPrice, float maxWidth) {
        // A spec of 0 is UNSPECIFIED, so this view is measured without limits to get its natural
        // width.
        measure(0, 0);
        int myMode = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        // A new TextView that is never attached, given the original text at originalPriceSize sp.
        TextView oriTV = new TextView(getContext());
        oriTV.setText(originalPrice);
        oriTV.setTextSize(originalPriceSize);
        // The original price is measured without limits; width and height 0 are unspecified.
        oriTV.measure(0, 0);
        float originPriceWidth = oriTV.getMeasuredWidth();
        setPriceAndOriginal(price, originalPrice, originPriceWidth < maxWidth);
    }

    public void setPriceAndOriginal(String price, String originalPrice, boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
        StringBuilder priceBuilder = new StringBuilder();
        // A null or empty price leaves the current text unchanged, even when an original price is
        // given.
        if (!TextUtils.isEmpty(price)) {
            priceBuilder.append("\u00a5");
            priceBuilder.append(price);
            priceBuilder.append(" ");

            // Example: price 59 gives "¥59 " and priceEnd 4, covering the sign, the digits and the
            // trailing space.
            int priceEnd = price.length() + "\u00a5".length() + " ".length();
            // The value -1 as original price is not appended.
            if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals("-1") && showOriginalPrice) {
                priceBuilder.append("\u00a5");
                priceBuilder.append(originalPrice);
            }
            SpannableString s = new SpannableString(priceBuilder);
            // The sign gets symbolSize over 0 to 1, the digits and space get priceSize over 1 to
            // priceEnd, and priceColor covers the whole main part.
            s.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, "\u00a5".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new AbsoluteSizeSpan(priceSize, true), "\u00a5".length(), priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.parseColor(priceColor)), 0, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(originalPrice) && showOriginalPrice) {
                // Grey, smaller and struck-through styling runs from priceEnd to the end of the
                // text.
                s.setSpan(new ForegroundColorSpan(Color.parseColor(originalPriceColor)), priceEnd, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new AbsoluteSizeSpan(originalPriceSize, true), priceEnd, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new StrikethroughSpan(), priceEnd, priceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(s);
        }
    }

    /**
     * Takes a color string for Color.parseColor, used by the next setPriceAndOriginal call; text
     * already shown keeps its color.
     */
    public void setPriceColor(String priceColor) {
        this.priceColor = priceColor;
    }
}
