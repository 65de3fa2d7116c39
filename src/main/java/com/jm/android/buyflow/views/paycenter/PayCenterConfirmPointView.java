/*
 * Shows one order's points row, after inflating its layout into itself. bindConfirmPoint fills or
 * hides that row from an OrderItem.ConfirmPoint. A click on the link text hands that point's
 * description_link to the PayCenterView given through setListener.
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

import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayCenterConfirmPointView extends LinearLayout {
    @BindView(R.id.tv_confirm_point_disable)
    TextView itemConfirmPointDisableTv;
    @BindView(R.id.rl_confirm_point_able)
    RelativeLayout itemConfirmPointLinkToRl;
    @BindView(R.id.tv_confirm_point_btn)
    TextView itemConfirmPointLinkToTv;
    @BindView(R.id.tv_confirm_point_num)
    TextView itemConfirmPointNumTv;
    @BindView(R.id.rl_confirm_point)
    RelativeLayout itemConfirmPointRl;
    @BindView(R.id.tv_confirm_point_title)
    TextView itemConfirmPointTitleTv;
    /**
     * Replaced on every setListener call, unlike the set-once listeners of the delivery and
     * invoice views; it may stay null, which the click handler checks.
     */
    PayCenterView listener;

    public PayCenterConfirmPointView(Context context) {
        super(context);
        init(context);
    }

    public PayCenterConfirmPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayCenterConfirmPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // View.inflate with this as root attaches the layout's children to this view, so
        // ButterKnife.bind finds the @BindView ids inside it; every constructor runs this before
        // any bind call touches the fields.
        ButterKnife.bind(this, View.inflate(context, R.layout.bf_layout_paycenter_order_item_points, this));
    }

    public void bindConfirmPoint(final OrderItem.ConfirmPoint confirmPoint) {
        // A missing bean or an empty title hides the whole row and leaves the inner views as they
        // were.
        if (confirmPoint == null || TextUtils.isEmpty(confirmPoint.title)) {
            this.itemConfirmPointRl.setVisibility(View.GONE);
        } else {
            this.itemConfirmPointRl.setVisibility(View.VISIBLE);
            this.itemConfirmPointTitleTv.setText(confirmPoint.title);
            // point_word and description each hide their own text view when empty, so a point with
            // only a title shows just the title.
            this.itemConfirmPointNumTv.setVisibility(TextUtils.isEmpty(confirmPoint.point_word) ? View.GONE : View.VISIBLE);
            this.itemConfirmPointNumTv.setText(confirmPoint.point_word);
            this.itemConfirmPointLinkToTv.setVisibility(TextUtils.isEmpty(confirmPoint.description) ? View.GONE : View.VISIBLE);
            this.itemConfirmPointLinkToTv.setText(confirmPoint.description);
        }
        // A fresh listener replaces the previous one on every bind, so a tap always uses the most
        // recently bound confirmPoint, captured here as final.
        this.itemConfirmPointLinkToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PayCenterConfirmPointView.this.listener != null) {
                    PayCenterConfirmPointView.this.listener.showError(confirmPoint.description_link);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(PayCenterView listener) {
        this.listener = listener;
    }
}
