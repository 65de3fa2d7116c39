/*
 * Shows the chosen delivery option. bindDeliveryDays writes the default day's description and
 * toggles the edit icon. A tap on the receive_lay row, wired by the binding class, calls showEmpty
 * on the PayCenterView listener.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflowbiz.R;

import java.util.List;

public class PayCenterDeliveryView extends RelativeLayout {
    @BindView(R.id.update_receive_type)
    ImageView ivUpdateReceiveType;
    private PayCenterView listener;
    @BindView(R.id.receive_type)
    TextView receive_type;

    public PayCenterDeliveryView(Context context) {
        this(context, null);
    }

    public PayCenterDeliveryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ButterKnife.bind(this, View.inflate(context, R.layout.bf_layout_paycenter_order_delivery, this));
    }

    @OnClick({R.id.receive_lay})
    public void click(View v) {
        if (this.listener != null) {
            this.listener.showEmpty();
        }
    }

    public void setListener(PayCenterView listener) {
        // Only the first non-null listener is kept and later calls are ignored; a null passed
        // first leaves the slot open.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void bindDeliveryDays(List<ConfirmationShowBean.DeliveryDay> deliveryDays) {
        // A null or empty list returns without touching the views, so they keep what the layout or
        // an earlier bind set.
        if (deliveryDays != null && deliveryDays.size() > 0) {
            for (ConfirmationShowBean.DeliveryDay item : deliveryDays) {
                // With several isDefault 1 entries the last one wins; with none, the text is left
                // unchanged.
                if (item.isDefault == 1) {
                    this.receive_type.setText(item.desc);
                }
                // Set on every pass, so only the last item decides: for [A with is_disable_edit 0,
                // B with 1] the icon ends GONE.
                this.ivUpdateReceiveType.setVisibility(item.is_disable_edit == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
