/*
 * Shows the delivery-time row of the pay-center order page and reports taps on it to an
 * OrderActionListener. The constructors inflate the row layout into this view and bind its
 * children through ButterKnife. A caller sets the listener and then calls bindDeliveryDays with
 * the day list. That call shows the default day's description and decides whether the edit icon is
 * shown. Tapping the row calls onDeliveryTimeClick only once a listener is set.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;

import java.util.List;

/**
 * 收货时间
 */
public class PayCenterDeliveryView extends RelativeLayout{

    @BindView(R.id.receive_type)
    TextView receive_type;
    @BindView(R.id.update_receive_type)
    ImageView ivUpdateReceiveType;
    private OrderActionListener listener;

    public PayCenterDeliveryView(Context context) {
        this(context,null);
    }

    public PayCenterDeliveryView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // With this view as root, inflate attaches the layout to it and returns it, so ButterKnife
        // binds the children found under this view.
        View contentView = View.inflate(context, R.layout.layout_paycenter_order_delivery, this);
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.receive_lay)
    public void click(View view){
        if (listener == null){
            return;
        }
        listener.onDeliveryTimeClick();
    }

    public void setListener(OrderActionListener listener) {
        // Only the first non-null listener is kept and later calls are ignored; passing null first
        // leaves the slot open for a later call.
        if(this.listener == null){
            this.listener = listener;
        }
    }

    public void bindDeliveryDays(List<ConfirmationShowBean.DeliveryDay> deliveryDays){
        // A null or empty list leaves the text and icon exactly as a previous bind set them.
        if(deliveryDays != null && deliveryDays.size() > 0){
            for(ConfirmationShowBean.DeliveryDay dayBean : deliveryDays){
                // If several days are marked default, the last one's desc wins; if none is, the
                // text keeps its earlier value.
                if(dayBean.isDefault == 1){
                    receive_type.setText(dayBean.desc);
                }
                // This runs for every day, so the last day in the list decides whether the edit
                // icon is shown.
                ivUpdateReceiveType.setVisibility(dayBean.is_disable_edit == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
