/*
 * A two-tab header that switches between normal and global goods, with a price next to each tab.
 * Every constructor and switchLayout inflate a layout, look up the same six views, and start with
 * the global tab selected. The selection setters restyle one tab's label, price and underline. The
 * visibility setters switch between showing the tab strip and showing the price area.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class ShopCartTabLayout extends RelativeLayout {
    private TextView normalGoodsTab;
    private TextView globalGoodsTab;
    private TextView normalGoodsPrice;
    private TextView globalGoodsPrice;
    private TextView normalSelectedLine;
    private TextView globalSelectedLine;

    public ShopCartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ShopCartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopCartTabLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with this as root, so the lookups below search the newly added children.
        LayoutInflater.from(getContext()).inflate(R.layout.shop_cart_tab_layout, this);
        normalGoodsTab = (TextView) findViewById(R.id.normalGoodsTv);
        globalGoodsTab = (TextView) findViewById(R.id.globalGoodsTv);
        normalGoodsPrice = (TextView) findViewById(R.id.normalGoodsPrice);
        // The global price view's id is capitalized differently from the others; the layout must
        // use exactly this id.
        globalGoodsPrice = (TextView) findViewById(R.id.GlobalGoodsPrice);
        normalSelectedLine = (TextView) findViewById(R.id.normalSelectedLine);
        globalSelectedLine = (TextView) findViewById(R.id.globalSelectedLine);
        // Starts with global selected and normal not; callers set the other state explicitly.
        setNormalSelected(false);
        setGlobalSelected(true);
    }

    /**
     * Replaces the whole content with another layout. That layout must define the same ids, or the
     * fields become null and the selection setters fail. It resets to the global tab being
     * selected.
     */
    public void switchLayout(int resId) {
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(resId, this);
        normalGoodsTab = (TextView) findViewById(R.id.normalGoodsTv);
        globalGoodsTab = (TextView) findViewById(R.id.globalGoodsTv);
        normalGoodsPrice = (TextView) findViewById(R.id.normalGoodsPrice);
        globalGoodsPrice = (TextView) findViewById(R.id.GlobalGoodsPrice);
        normalSelectedLine = (TextView) findViewById(R.id.normalSelectedLine);
        globalSelectedLine = (TextView) findViewById(R.id.globalSelectedLine);
        setNormalSelected(false);
        setGlobalSelected(true);
    }

    /**
     * A selected tab gets accent-colored 15sp text and a visible underline; an unselected one gets
     * dark gray 14sp text with the underline gone. The tab label and its price always share the
     * same style.
     */
    public void setNormalSelected(boolean selected) {
        if (selected) {
            normalGoodsTab.setTextColor(0xFFED145B);
            normalGoodsTab.setTextSize(15);
            normalSelectedLine.setVisibility(VISIBLE);
            normalGoodsPrice.setTextColor(0xFFED145B);
            normalGoodsPrice.setTextSize(15);

        } else {
            normalGoodsTab.setTextColor(0xFF333333);
            normalGoodsTab.setTextSize(14);
            normalSelectedLine.setVisibility(GONE);
            normalGoodsPrice.setTextColor(0xFF333333);
            normalGoodsPrice.setTextSize(14);
        }
    }

    /**
     * Same styling as setNormalSelected, applied to the global tab, its price and its underline.
     */
    public void setGlobalSelected(boolean selected) {
        if (selected) {
            globalGoodsTab.setTextColor(0xFFED145B);
            globalGoodsTab.setTextSize(15);
            globalSelectedLine.setVisibility(VISIBLE);
            globalGoodsPrice.setTextColor(0xFFED145B);
            globalGoodsPrice.setTextSize(15);

        } else {
            globalGoodsTab.setTextColor(0xFF333333);
            globalGoodsTab.setTextSize(14);
            globalSelectedLine.setVisibility(GONE);
            globalGoodsPrice.setTextColor(0xFF333333);
            globalGoodsPrice.setTextSize(14);

        }
    }

    /**
     * The tab strip and the price area swap: whichever is hidden stays INVISIBLE, so it keeps its
     * space and the layout does not shift.
     */
    public void setTabsVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.tabsLinearLayout).setVisibility(VISIBLE);
            findViewById(R.id.priceLayout).setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.tabsLinearLayout).setVisibility(INVISIBLE);
            findViewById(R.id.priceLayout).setVisibility(VISIBLE);

        }
    }

    /**
     * Changes only the price area and leaves the tab strip as it is. INVISIBLE keeps its space
     * when hidden.
     */
    public void setPriceVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.priceLayout).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.priceLayout).setVisibility(INVISIBLE);
        }
    }
}
