/*
 * A two-line row of a title and a value whose text, colour and size arrive as strings. initView
 * inflates the row layout, binds both TextViews from it and adds it as a full-width child, so the
 * setters work only after construction.
 */
package com.jm.android.selrelor.usercenter;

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

import com.jm.android.selrelor.R;

public class OrderProductShowLayout extends LinearLayout {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.value)
    TextView value;

    private Context mContext;

    /**
     * Divisor that turns the incoming size strings into text sizes; for example, "28" becomes 14.
     */
    private float TEXT_DENSITY = 2.0f;


    public OrderProductShowLayout(Context context) {
        super(context);
        initView(context);
    }

    public OrderProductShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        mContext = context;
        ViewGroup rootView = (ViewGroup) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.uc_order_product_show_layout, null);
        // Binds against the inflated root, because at this point it is not yet a child of this
        // layout.
        ButterKnife.bind(this, rootView);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setTitle(String titleStr,String titleColor,String titleSize) {
        title.setText(titleStr);

        if(!TextUtils.isEmpty(titleColor)){
            // Only null or empty input is skipped, which keeps the current colour; a string
            // Color.parseColor cannot read throws here.
            title.setTextColor(Color.parseColor(titleColor));
        }
        int textSize = 14;
        try {
            // A null or non-numeric size throws and keeps the default of 14. The cast truncates,
            // so "25" gives 12, and setTextSize treats the number as sp.
            textSize = (int) (Float.valueOf(titleSize) / TEXT_DENSITY);
        } catch (Exception e) {
        }
        title.setTextSize(textSize);

    }

    public void setValue(String valueStr,String valueColor,String valueSize) {
        value.setText(valueStr);

        if(!TextUtils.isEmpty(valueColor)){
            value.setTextColor(Color.parseColor(valueColor));
        }else {
            // Unlike setTitle, a missing colour resets the value text to grey.
            value.setTextColor(Color.parseColor("#999999"));
        }

        int textSize = 14;
        try {
            textSize = (int) (Float.valueOf(valueSize) / TEXT_DENSITY);
        } catch (Exception e) {
        }
        value.setTextSize(textSize);
    }

}
