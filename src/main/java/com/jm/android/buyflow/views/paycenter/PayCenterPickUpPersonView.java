/*
 * Shows the pick-up person row: either a prompt to fill in the person or the bound buyer's name
 * and phone, with a button beside it. bindPickUpInfo chooses the red fill-in style or the gray
 * modify style depending on whether buyerInfo is present. Each bind also sets the button's click
 * handler, which passes the bound info to the PayCenterView listener.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterPickUpPersonView extends RelativeLayout {
    @BindView(R.id.pick_up_person_info)
    TextView pickUpPersonInfoTv;
    @BindView(R.id.pick_up_person_modify)
    TextView pickUpPersonModifyTv;

    /**
     * Read when the button is clicked, not when data is bound, so setListener may be called before
     * or after bindPickUpInfo but must come before the first click.
     */
    private PayCenterView listener;

    public PayCenterPickUpPersonView(Context context) {
        super(context);
        initView();
    }

    public PayCenterPickUpPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayCenterPickUpPersonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so the layout is inflated and the fields are bound however
     * the view is created.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.bf_layout_paycenter_pick_up, this);
        ButterKnife.bind(this, view);
    }

    public void setListener(PayCenterView paycenterView) {
        listener = paycenterView;
    }

    /**
     * pickUpInfo must not be null because its buyerInfo is read at once. The info is captured
     * final for the click handler.
     */
    public void bindPickUpInfo(final ConfirmationShowBean.PickUpInfo pickUpInfo) {
        // No buyer info means nothing has been filled in yet: the row shows the info's title in
        // red, and the button offers to fill in.
        if (pickUpInfo.buyerInfo == null) {
            pickUpPersonInfoTv.setTextColor(getResources().getColor(R.color.selrelor_red));
            pickUpPersonInfoTv.setText(pickUpInfo.title);
            pickUpPersonModifyTv.setText("填写");
            pickUpPersonModifyTv.setBackgroundResource(R.drawable.bf_promo_item_bg);
            pickUpPersonModifyTv.setTextColor(getResources().getColor(R.color.selrelor_red));
        } else {
            pickUpPersonInfoTv.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
            // Name and phone are joined with three spaces. A null name or phone would show as the
            // text null.
            pickUpPersonInfoTv.setText(pickUpInfo.buyerInfo.buyerName + "   " + pickUpInfo.buyerInfo.buyerPhone);
            pickUpPersonModifyTv.setText("修改");
            pickUpPersonModifyTv.setBackgroundResource(R.drawable.bf_promo_item_gray_bg2);
            pickUpPersonModifyTv.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
        }
        // A new handler replaces the previous one on every bind, so a click always passes the most
        // recently bound pickUpInfo.
        pickUpPersonModifyTv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listener.showPickUpInfo(pickUpInfo);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
