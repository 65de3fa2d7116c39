/*
 * Shows the payment-result reminder box. Its text is the notice content followed by an optional
 * content_find part, and that appended part is covered by a NoticeLinkSpan.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;

/**
 * @Description : 支付结果，支付温馨提示
 */

public class PayResultKindlyReminderFragment extends BaseBuyFlowFragment {
    @BindView(R.id.kindly_reminder_layout)
    LinearLayout mReminderLayout;
    @BindView(R.id.kindly_reminder_text)
    TextView mReminderText;
    @BindView(R.id.kindly_reminder_title)
    TextView mReminderTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result_kindly_reminder_layout;
    }

    @Override
    protected void initView(View view) {
        // donothing
    }

    /**
     * A null notice leaves the layout as it was. An empty content or an empty title hides the
     * whole box.
     */
    public void showNotice(Context mContext, ETPayStatus.Notice notice) {
        if(notice != null) {
            if (TextUtils.isEmpty(notice.content) || TextUtils.isEmpty(notice.title)) {
                mReminderLayout.setVisibility(View.GONE);
            } else {
                mReminderLayout.setVisibility(View.VISIBLE);
                mReminderTitle.setText(notice.title);

                // LinkMovementMethod lets clickable spans in the text react to touches.
                mReminderText.setMovementMethod(LinkMovementMethod.getInstance());
                String ls_date = notice.content;
                // The span covers only the appended part. For example, content abc (length 3) and
                // content_find xy give abcxy with the span from 3 to 5. An empty content_find
                // gives a zero-length span at 3.
                int first_end_index = ls_date.length();
                if (!TextUtils.isEmpty(notice.content_find)) {
                    ls_date = notice.content + notice.content_find;
                }
                int second_end_index = ls_date.length();
                SpannableString spanableText = new SpannableString(ls_date);
                spanableText.setSpan(new NoticeLinkSpan(this, notice, mContext),
                        first_end_index, second_end_index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mReminderText.setText(spanableText);
            }
        }
    }
}
