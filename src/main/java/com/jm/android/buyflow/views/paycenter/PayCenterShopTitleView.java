/*
 * Shows the seller header of one order on the pay center screen and, when the order carries
 * shoppeInfo, a collapsible block with its address and time. The constructors inflate a layout
 * into this view and bind its children through ButterKnife. bindOrder then fills them from an
 * OrderItem. updateZitiState sets the arrow icons and the expansion of the info block, both on
 * first bind and on each tap of zitiTitle.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterShopTitleView extends RelativeLayout {

    @BindView(R2.id.pco_orderId)
    TextView pco_orderId;

    @BindView(R2.id.zhuangui)
    TextView zhuangui;

    @BindView(R2.id.seller_icon)
    CompactImageView sellerIconView;

    @BindView(R2.id.ziti_title)
    TextView zitiTitle;

    @BindView(R2.id.ziti_info)
    LinearLayout zitiInfoLayout;

    @BindView(R2.id.ziti_address)
    TextView zitiAddress;

    @BindView(R2.id.ziti_time)
    TextView zitiTime;



    public PayCenterShopTitleView(Context context) {
        this(context, null);
    }

    public PayCenterShopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterShopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated header layout directly under this
        // RelativeLayout, and ButterKnife then fills the @BindView fields from it.
        View layout = View.inflate(context, R.layout.bf_layout_paycenter_order_item_header, this);
        ButterKnife.bind(this, layout);
    }

    /**
     * A null order leaves every view as it was. Each non-null call resets the visibility of the
     * labels and of the info block.
     */
    public void bindOrder(final OrderItem order){
        if (order != null) {
            pco_orderId.setText(order.sellerDesc);
            // An empty or null sellerIcon falls back to the local warehouse drawable instead of
            // loading a URI.
            if (TextUtils.isEmpty(order.sellerIcon)){
                sellerIconView.setImageResource(R.drawable.paycenter_warehouse);
            } else {
                sellerIconView.setImageURI(order.sellerIcon);
            }
            zhuangui.setText(order.sellerType);
            zhuangui.setVisibility(TextUtils.isEmpty(order.sellerType) ? GONE : VISIBLE);
            zitiTitle.setVisibility(order.shoppeInfo == null ? GONE : VISIBLE);
            // The block is collapsed first so that orders without shoppeInfo never show it; for
            // orders with shoppeInfo, updateZitiState sets the real state below.
            zitiInfoLayout.setVisibility(GONE);
            if (order.shoppeInfo != null){
                // The title prefers distance; when distance is empty it shows shoppeInfo.title
                // instead.
                if (TextUtils.isEmpty(order.shoppeInfo.distance)){
                    zitiTitle.setText(order.shoppeInfo.title);
                } else {
                    zitiTitle.setText(order.shoppeInfo.distance);
                }
                // Only the exact string "1" starts the block expanded; null or any other value
                // starts it collapsed.
                boolean defaltShowZitiInfo = "1".equals(order.shoppeInfo.is_show);
                updateZitiState(order, defaltShowZitiInfo);

                zitiTitle.setOnClickListener(order.shoppeInfo != null ? new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // isShown is true only when the block and all its ancestors are visible,
                        // so a shown block collapses on tap and a hidden one expands.
                        updateZitiState(order, !zitiInfoLayout.isShown());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                } : null);

                zitiAddress.setText(order.shoppeInfo.shoppe_addr);
                zitiTime.setText(order.shoppeInfo.shoppe_period);
            }
        }
    }

    /**
     * Requires order.shoppeInfo to be non-null. Example: an empty distance with isExpend false
     * gives no left icon, the expand icon on the right and a hidden block; a 0 id means no
     * drawable on that side.
     */
    private void updateZitiState(OrderItem order, boolean isExpend){
        int resDrawableLeft = TextUtils.isEmpty(order.shoppeInfo.distance) ? 0 : R.drawable.paycenter_location;
        int resDrawableRight = isExpend ? R.drawable.ls_icon_shrink : R.drawable.ls_icon_expand;
        zitiTitle.setCompoundDrawablesWithIntrinsicBounds(resDrawableLeft, 0, resDrawableRight, 0);
        zitiInfoLayout.setVisibility(isExpend ? VISIBLE : GONE);
    }
}
