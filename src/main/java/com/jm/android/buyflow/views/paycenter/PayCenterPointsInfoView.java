/*
 * Shows the points row of the pay center: an HTML description, a switch, and a rule icon.
 * bindPoints shows or hides the row depending on the description and sets the switch image from
 * the default selection. It also attaches click handlers that send the switch state or the rule
 * message to the PayCenterView listener. Both handlers check the listener for null, so clicks
 * before setListener do nothing.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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

public class PayCenterPointsInfoView extends RelativeLayout {

    /**
     * May stay null; both click handlers check for null before using it.
     */
    PayCenterView listener;

    @BindView(R.id.rl_points_info)
    public RelativeLayout mRlPointsInfo;

    @BindView(R.id.tv_points_desc)
    public TextView mTvPointsDecs;

    /**
     * Bound by a numeric id instead of an R constant; the layout must contain a view with this
     * exact id, or binding throws.
     */
    @BindView(2131493535)
    public ImageView mIvRule;

    @BindView(2131493536)
    public ImageView mIvSwitch;

    public PayCenterPointsInfoView(Context context) {
        super(context);
        initView();
    }

    public PayCenterPointsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayCenterPointsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.bf_layout_paycenter_order_points, this);
        ButterKnife.bind(this, view);
    }

    public void bindPoints(final ConfirmationShowBean.Points mPoints) {
        // The row is shown only when there are points and points_desc is non-empty; a null bean or
        // an empty description hides the whole row.
        if (mPoints != null && !TextUtils.isEmpty(mPoints.points_desc)) {
            mRlPointsInfo.setVisibility(View.VISIBLE);
            // points_desc is parsed as HTML, so markup in it is shown as styled text rather than
            // literally.
            mTvPointsDecs.setText(Html.fromHtml(mPoints.points_desc));
            // A show_selector of 0 hides the switch, and any other value shows it.
            mIvSwitch.setVisibility(mPoints.show_selector != 0 ? View.VISIBLE : View.GONE);
            // A default_select of 0 shows the off image, and any other value shows the on image.
            mIvSwitch.setImageResource(mPoints.default_select == 0 ? R.drawable.switch_off : R.drawable.switch_on);
        } else {
            mRlPointsInfo.setVisibility(View.GONE);
        }
        // The handlers are attached on every call, even when the row was hidden, and they capture
        // this call's mPoints.
        mIvSwitch.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // Passes the default_select value that was bound, not a flipped one. The
                    // switch image changes only when bindPoints runs again.
                    listener.addContentView(mPoints.default_select);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mIvRule.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // Passes the bound points' message unchanged; what is shown for it is up to
                    // the listener.
                    listener.showPointsMessages(mPoints.message);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setListener(PayCenterView paycenterView) {
        listener = paycenterView;
    }
}
