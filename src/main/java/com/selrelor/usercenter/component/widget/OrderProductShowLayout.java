/*
 * Shows a title and value pair in a fixed inflated layout, letting callers set each text's color
 * and size from strings. Sizes are divided by two before use and fall back to 14 when they cannot
 * be parsed.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;

public class OrderProductShowLayout extends LinearLayout {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.value)
    TextView value;
    private Context mContext;
    // incoming sizes are divided by this factor
    private float TEXT_DENSITY = 2;

    public OrderProductShowLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderProductShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Views are bound to the inflated child before it is attached, so setTitle and setValue work
     * right after construction.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout1 = (ViewGroup) mInflater.inflate(R.layout.uc_order_product_show_layout, null);
        ButterKnife.bind(this, layout1);
        addView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title, String titleColor, String titleSize) {
        this.title.setText(title);
        if (!TextUtils.isEmpty(titleColor)) {
            // Color.parseColor throws on a malformed string, and that exception propagates to the
            // caller.
            this.title.setTextColor(Color.parseColor(titleColor));
        }
        // Kept when titleSize is null or not a number, since Float.valueOf then throws; otherwise
        // "28" gives 14 and "27" gives 13 after truncation. The int is passed to setTextSize as
        // scaled pixels.
        int size = 14;
        try {
            size = (int) (Float.valueOf(titleSize) / TEXT_DENSITY);
        } catch (Exception e) {

        }
        this.title.setTextSize(size);
    }

    public void setValue(String value, String valueColor, String valueSize) {
        this.value.setText(value);
        if (!TextUtils.isEmpty(valueColor)) {
            this.value.setTextColor(Color.parseColor(valueColor));
        } else {
            this.value.setTextColor(Color.parseColor("#999999"));
        }
        int size = 14;
        try {
            size = (int) (Float.valueOf(valueSize) / TEXT_DENSITY);
        } catch (Exception e) {

        }
        this.value.setTextSize(size);
    }
}
