/*
 * Shows the payment title, which states the online amount under the current pay matrix. setData
 * takes every candidate matrix and the current one, and reads from the current one whether the
 * balance and the gift card are in use. Events 10001 and 10002 from the gift-card and balance
 * checkboxes each update one of those flags. The fragment then picks the matrix whose opt_balance
 * and opt_giftcard both match and broadcasts it as event 6001 to the fragments that show amounts.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;

import java.util.List;

public class FtCashierPayMethodTitle extends BuyFlowBaseFragment {
    @BindView(R.id.pay_method_title_vg)
    ViewGroup mTitleVg;
    @BindView(R.id.userinfolay_Title_shengyu)
    TextView mTitleTV;
    @BindView(R.id.msg_layout)
    TextView mTitleMsgTv;

    private Context appContext;
    private PayMatrix payMatrix;
    private List<PayMatrix> matrices;

    /**
     * These mirror the two checkboxes and decide which matrix applies; a null current matrix sets
     * both to false.
     */
    private boolean balanceChecked;
    private boolean giftCardChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_ft_cashier_pay_way_title;
    }

    @Override
    protected void initViews(View view) {
        appContext = getContext().getApplicationContext();
    }

    public void setData(List<PayMatrix> payMatrices, PayMatrix pay_matrix) {
        this.matrices = payMatrices;
        this.payMatrix = pay_matrix;
        balanceChecked = payMatrix != null && payMatrix.opt_balance == 1;
        giftCardChecked = payMatrix != null && payMatrix.opt_giftcard == 1;
        refreshVisibility();
        refreshTitle();
    }

    private void selectMatchingMatrix() {
        if (matrices == null || matrices.size() == 0) {
            return;
        }
        // Every matching matrix is assigned and broadcast in turn, so the last match in the list
        // becomes current. If none matches, the current matrix stays and no event is sent.
        // Example: with the balance on and the gift card off, checking the gift card makes the
        // search look for opt_balance 1 and opt_giftcard 1.
        for (PayMatrix matrix : matrices) {
            if (matrix != null
                    && matrix.opt_balance == boolToInt(balanceChecked)
                    && matrix.opt_giftcard == boolToInt(giftCardChecked)) {
                this.payMatrix = matrix;
                notifyMatrixChanged();
            }
        }
    }

    private int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    @Override
    protected void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
        switch (what) {
            case 10001:
                giftCardChecked = data.getBoolean("key_gift_card_checked_change");
                selectMatchingMatrix();
                refreshTitle();
                break;
            case 10002:
                balanceChecked = data.getBoolean("key_balance_pay_checked_change");
                selectMatchingMatrix();
                refreshTitle();
                break;
        }
    }

    private void refreshTitle() {
        refreshVisibility();
        if (payMatrix != null) {
            // With neither the balance nor the gift card applied, a plain tip is shown; otherwise
            // the HTML text includes the matrix's use_online amount.
            if (payMatrix.opt_balance == 0 && payMatrix.opt_giftcard == 0) {
                mTitleTV.setText(getString(R.string.bf_format_pay_way_tip));
            } else {
                mTitleTV.setText(Html.fromHtml(getString(R.string.bf_format_pay_way_amount_tip, BuyflowUtils.floatToString(payMatrix.use_online))));
            }
            mTitleMsgTv.setVisibility(TextUtils.isEmpty(payMatrix.tip) ? View.GONE : View.VISIBLE);
            mTitleMsgTv.setText(payMatrix.tip);
        }
    }

    private void notifyMatrixChanged() {
        if (payMatrix != null) {
            Bundle data = new Bundle();
            data.putSerializable("key_cur_matrix_change", payMatrix);
            sendEvent(6001, data);
        }
    }

    private void refreshVisibility() {
        // A use_online of 0 or less hides the title.
        boolean visible = payMatrix != null && payMatrix.use_online > 0;
        mTitleVg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
