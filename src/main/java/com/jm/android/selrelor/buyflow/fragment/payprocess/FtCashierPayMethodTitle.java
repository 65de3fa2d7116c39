/*
 * Shows the heading above the payment methods and keeps the current PayMatrix in step with the
 * balance and gift-card switches. setData takes the candidate matrices and the current one, and
 * derives both switch states from it. Events 10001 and 10002 each change one switch. The matrix
 * whose opt_balance and opt_giftcard match both switches becomes current and is sent on as event
 * 6001, and then the heading is redrawn from it.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;

import java.util.List;

/**
 * 付款方式标题布局
 */

public class FtCashierPayMethodTitle extends BaseBuyFlowFragment {

    @BindView(R.id.pay_method_title_vg)
    ViewGroup mTitleVg;
    @BindView(R.id.userinfolay_Title_shengyu)
    TextView mTitleTV;
    @BindView(R.id.msg_layout)
    TextView mTitleMsgTv;

    private List<PayMatrix> matrices;
    private PayMatrix matrix;
    private boolean balanceChecked;
    private boolean giftCardChecked;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_pay_way_title;
    }

    @Override
    protected void initViews(View parent) {
        context = getContext().getApplicationContext();
    }

    public void setData(List<PayMatrix> cMatrices, PayMatrix m) {
        matrices = cMatrices;
        matrix = m;

        // 根据当前matrix确定余额和礼品卡的默认选中状态
        balanceChecked = matrix != null && matrix.opt_balance == 1;
        giftCardChecked = matrix != null && matrix.opt_giftcard == 1;

        updateVisibility();
        updateTitle();
    }

    /**
     * Every matrix that matches both switches is made current and sent as 6001, so with several
     * matches the last one in the list stays. With no match, the old matrix stays and nothing is
     * sent. Example: balance on and gift card off picks the entry with opt_balance 1 and
     * opt_giftcard 0.
     */
    private void selectMatchingMatrix() {
        if (matrices != null && matrices.size() != 0) {
            for (PayMatrix m : matrices) {
                if (m != null && m.opt_balance == boolToInt(balanceChecked) &&
                        m.opt_giftcard == boolToInt(giftCardChecked)) {
                    matrix = m;
                    sendMatrixChange();
                }
            }
        }
    }

    private int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    @Override
    protected void handleEvent(int eventKey, Bundle data) {
        super.handleEvent(eventKey, data);
        switch (eventKey) {
            case 10001:
                // FtCashierGiftCard sends this key with event 10001.
                giftCardChecked = data.getBoolean("key_gift_card_checked_change");
                selectMatchingMatrix();
                updateTitle();
                break;
            case 10002:
                balanceChecked = data.getBoolean("key_balance_pay_checked_change");
                selectMatchingMatrix();
                updateTitle();
                break;
            default:
                break;
        }
    }

    private void updateTitle() {
        updateVisibility();
        if (matrix != null) {
            // With neither option in use, the plain tip string is shown. Otherwise the amount left
            // to pay online is put into an HTML string resource and rendered with Html.fromHtml.
            if (matrix.opt_balance == 0 && matrix.opt_giftcard == 0) {
                mTitleTV.setText(getString(R.string.format_pay_way_tip));
            } else {
                String tip = getString(R.string.format_pay_way_amount_tip, BuyflowUtils.floatToString(matrix.use_online));
                mTitleTV.setText(Html.fromHtml(tip));
            }

            // An empty or null tip hides the message line.
            mTitleMsgTv.setVisibility(TextUtils.isEmpty(matrix.tip) ? View.GONE : View.VISIBLE);
            mTitleMsgTv.setText(matrix.tip);
        }
    }

    private void sendMatrixChange() {
        if (matrix != null) {
            Bundle data = new Bundle();
            data.putSerializable("key_cur_matrix_change", matrix);
            sendEvent(6001, data);
        }
    }

    private void updateVisibility() {
        // The heading hides when there is no current matrix or nothing is left to pay online.
        mTitleVg.setVisibility(matrix != null && matrix.use_online > 0 ? View.VISIBLE : View.GONE);
    }

}
