/*
 * A compound view that inflates sku_choice_usage_layout into itself and binds three child views
 * through ButterKnife. It has constructors only with an AttributeSet, so it is built from XML or
 * with attributes passed in explicitly, and both constructors reach initViews.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.FlowLayout;

public class ProductDetailSkuViewList extends LinearLayout {
    @BindView(R.id.choice_type_flowlayout)
    FlowLayout choiceTypeFlowlayout;
    @BindView(R.id.usage_btn)
    TextView usageBtn;
    @BindView(R.id.usage_layout)
    LinearLayout usageLayout;
    private Context context;

    private LayoutInflater inflater = null;


    public ProductDetailSkuViewList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailSkuViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this LinearLayout, and binding
        // after that fills the three @BindView fields.
        ButterKnife.bind(this, inflater.inflate(R.layout.sku_choice_usage_layout, this));
    }

}
