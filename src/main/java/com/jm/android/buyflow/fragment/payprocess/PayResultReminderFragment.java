/*
 * Shows a titled reminder block from a MessagePaid bean, or hides it. The block appears only when
 * both title and content are non-empty.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;

public class PayResultReminderFragment extends BuyFlowBaseFragment {

    @BindView(R2.id.reminder_layout)
    LinearLayout mReminderLayout;
    @BindView(R2.id.reminder_text)
    TextView mReminderText;
    @BindView(R2.id.reminder_title)
    TextView mReminderTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.bf_payment_result_reminder;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * messagePaid must not be null, because its fields are read straight away. Views must already
     * be bound.
     */
    public void showReminder(ETPayStatus.MessagePaid messagePaid) {
        // If either part is empty, the whole layout is hidden, so a title without content never
        // shows.
        if (TextUtils.isEmpty(messagePaid.content) || TextUtils.isEmpty(messagePaid.title)) {
            mReminderLayout.setVisibility(View.GONE);
            return;
        }
        mReminderLayout.setVisibility(View.VISIBLE);
        mReminderText.setText(messagePaid.content);
        mReminderTitle.setText(messagePaid.title);
    }
}
