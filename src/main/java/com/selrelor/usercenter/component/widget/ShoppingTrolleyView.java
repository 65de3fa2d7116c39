/*
 * Shows a cart icon with a count badge and opens the shopping-cart route when tapped. init
 * inflates the layout, loads the stored count from CommonUtils2 into the badge and installs the
 * default click listener. setShopCount updates the badge and writes the count back through
 * CommonUtils2, so the stored value follows the last count shown.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.callback.SimpleOnClickListener;

/**
 * @description: 购物车 购物车数量View
 **/

public class ShoppingTrolleyView extends FrameLayout {
    private ImageView ivTrolley;
    private BadgeView mShopCount;

    public ShoppingTrolleyView(Context context) {
        // All constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public ShoppingTrolleyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingTrolleyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without attaching, then added by addView only after the fields, count and
        // listener are set.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.uc_view_shop_trolley, this, false);
        ivTrolley = (ImageView) view.findViewById(R.id.iv_shop_trolley);
        mShopCount = (BadgeView) view.findViewById(R.id.shop_count);
        setShopCount(CommonUtils2.getShopCartNum(getContext()));
        setDefaultListener();
        addView(view);
    }

    private void setDefaultListener() {
        // Default behaviour; a caller's own setOnClickListener replaces it.
        setOnClickListener(new SimpleOnClickListener() {
            @Override
            public void onClickEvent(View v) {
                Router.create("jumeimall://page/shopping-cart").start(ShoppingTrolleyView.this.getContext());
            }
        });
    }

    /**
     * A count of zero or less hides the badge. The raw count is stored, not the capped text.
     */
    public void setShopCount(int count) {
        mShopCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mShopCount.setText(countRule(count));
        CommonUtils2.setShopCartNum(getContext(), count);
    }

    public void setShopTrolleyImageResource(int resId) {
        ivTrolley.setImageResource(resId);
    }

    /**
     * Badge text rule: -3 gives "0", 42 gives "42" and 150 gives "99+".
     */
    private String countRule(int count) {
        String result = "";
        if (count < 0) {
            result = "0";
        } else if (count > 99) {
            result = "99+";
        } else {
            result += count;
        }
        return result;
    }
}
