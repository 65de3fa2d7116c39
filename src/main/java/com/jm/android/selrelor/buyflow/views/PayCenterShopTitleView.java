/*
 * Header row of one pay-center order: it inflates its layout into itself, binds its single text
 * field and shows the order's sellerDesc there. A null item leaves the text unchanged.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;

public class PayCenterShopTitleView extends RelativeLayout {
    @BindView(R.id.pco_orderId)
    TextView pco_orderId;

    public PayCenterShopTitleView(Context context) {
        this(context, null);
    }

    public PayCenterShopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PayCenterShopTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the header layout directly into this view so that pco_orderId is bound as soon as
     * construction ends.
     */
    private void initView(Context context) {
        View titleView = View.inflate(context, R.layout.layout_paycenter_order_item_header, this);
        ButterKnife.bind(this, titleView);
    }

    public void bindOrderItem(OrderItem orderItem) {
        if (orderItem != null) {
            pco_orderId.setText(orderItem.sellerDesc);
        }
    }

}
