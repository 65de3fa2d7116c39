/*
 * Shows the paid-order reminder box with a title and content, or hides the box when either is
 * empty.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;

/**
 * @Description : 支付完成状态页温馨提示
 */

public class PayResultReminderFragment extends BaseBuyFlowFragment {
    @BindView(R.id.reminder_layout)
    LinearLayout mReminderLayout;
    @BindView(R.id.reminder_text)
    TextView mReminderText;
    @BindView(R.id.reminder_title)
    TextView mReminderTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_result_reminder;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * message_paid must be non-null. The box becomes visible only when both content and title are
     * non-empty.
     */
    public void showReminder(ETPayStatus.MessagePaid message_paid) {
        if (TextUtils.isEmpty(message_paid.content) || TextUtils.isEmpty(message_paid.title)) {
            mReminderLayout.setVisibility(View.GONE);
        } else {
            mReminderLayout.setVisibility(View.VISIBLE);
            mReminderText.setText(message_paid.content);
            mReminderTitle.setText(message_paid.title);
        }
    }
}
