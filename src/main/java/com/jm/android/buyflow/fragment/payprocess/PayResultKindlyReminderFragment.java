/*
 * Shows an optional reminder notice on the payment result page. bindNotice fills the title and the
 * HTML-rendered content and hides the block when either is empty. Tapping the content opens the
 * notice URL.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.router.Router;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayResultKindlyReminderFragment extends BuyFlowBaseFragment {
    @BindView(R2.id.kindly_reminder_layout)
    LinearLayout mReminderLayout;
    @BindView(R2.id.kindly_reminder_text)
    TextView mReminderText;
    @BindView(R2.id.kindly_reminder_title)
    TextView mReminderTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_payresult_kindly_reminder;
    }

    /**
     * A null notice changes nothing, so the block stays as the layout or the last bind left it.
     * Each successful bind replaces the content listener, which captures this call's context and
     * notice.
     */
    public void bindNotice(final Context context, final ETPayStatus.Notice notice) {
        if (notice != null) {
            if (TextUtils.isEmpty(notice.content) || TextUtils.isEmpty(notice.title)) {
                mReminderLayout.setVisibility(View.GONE);
            } else {
                mReminderLayout.setVisibility(View.VISIBLE);
                mReminderTitle.setText(notice.title);
                // Content is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                mReminderText.setText(Html.fromHtml(notice.content));
                mReminderText.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);

                        // An empty url makes the tap do nothing apart from the monitoring calls.
                        if (!TextUtils.isEmpty(notice.url)) {
                            Router.create(notice.url).start(context);
                        }
                        NBSActionInstrumentation.onClickEventExit();//监控代码
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        
                    }
                });
            }
        }
    }

    @Override
    protected void initViews(View view) {

    }
}
