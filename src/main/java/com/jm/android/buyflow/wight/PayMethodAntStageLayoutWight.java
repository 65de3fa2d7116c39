/*
 * Shows a list of payment-method rows and, when the payment matrix has instalment data, an extra
 * instalment panel placed just after the ANT_PAY row. setItems clears all per-list state, stores
 * the matrix and adds the items. createView turns each PayMethodItemBean into a
 * PayMethodItemWight, recording the COD bean, the ANT_PAY bean and the slot after it, and turns an
 * AlipayHb into the AntStageWight. Row clicks and instalment clicks both come back here, update
 * the selection and the panel's isVisiable flag, and report the choice through
 * notifyPayMethodChosen.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import java.util.List;

public class PayMethodAntStageLayoutWight extends BaseLayoutWight implements AntStageWight.OnHbItemClickListener,
        PayMethodItemWight.OnPayMethodItemClickListener {

    private PayMatrix payMatrix;
    private Context context;
    /**
     * Insertion index for the instalment panel; -1 means no ANT_PAY row has been seen, and
     * updateHbVisibility then adds nothing.
     */
    private int antPayPosition = -1;
    /**
     * Set once an AntStageWight is created, so updateHbVisibility will not add a second panel for
     * the same list.
     */
    private boolean hbShown = false;
    private AntStageWight antStageWight;
    private PayMethod.PayMethodItemBean codBean;
    private PayMethod.PayMethodItemBean antPayBean;

    public PayMethodAntStageLayoutWight(Context context) {
        this(context, null);
    }

    public PayMethodAntStageLayoutWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodAntStageLayoutWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    public void setItems(List list, PayMatrix payMatrix) {
        // A null matrix leaves the current rows and all recorded state untouched.
        if (payMatrix != null) {
            // Everything recorded from the previous list is cleared first, because createView
            // fills these fields again as it meets the COD and ANT_PAY rows.
            antPayPosition = -1;
            hbShown = false;
            antStageWight = null;
            this.payMatrix = null;
            codBean = null;
            antPayBean = null;
            this.payMatrix = payMatrix;
            super.addItems(list);
            // Runs after the rows are added, so antPayBean and antPayPosition can already hold the
            // values recorded while building them.
            showAntStageIfNeeded();
            notifyPayMethodChosen(this.payMatrix, getDefaultBean());
        }
    }

    private void showAntStageIfNeeded() {
        // Acts only when no panel exists yet; updateHbVisibility further needs instalment data, a
        // known ANT_PAY slot and hbShown still false.
        if (isDefaultChoosable(antPayBean) && antStageWight == null) {
            updateHbVisibility(true);
        }
    }


    @Override
    protected View createView(Object current) {
        BaseItemWight v = null;
        if (current instanceof PayMethod.PayMethodItemBean) {
            PayMethod.PayMethodItemBean previous = (PayMethod.PayMethodItemBean) current;
            // The bookkeeping runs before this row's view exists, so getChildCount still counts
            // only the rows added before it.
            bindItem(previous);

            PayMethodItemWight wight = new PayMethodItemWight(context);
            wight.setOnPayMethodItemClickListener(this);
            wight.setData((PayMethod.PayMethodItemBean) current);
            v = wight;
        } else if (current instanceof PayMatrix.AlipayHb) {
            // The panel is kept in antStageWight so later visibility changes and selected-item
            // reads go to this instance.
            v = antStageWight = new AntStageWight(context);
            antStageWight.setOnHbItemClickListener(this);
            antStageWight.setData((PayMatrix.AlipayHb) current);
            hbShown = true;
        }
        return v;
    }

    private void updateHbVisibility(boolean isShow) {
        if (!isHbEmpty(payMatrix) && -1 != antPayPosition && !hbShown) {
            //adding hb for displaying;
            payMatrix.alipay_hb.isVisiable = isShow ? 1 : 0;
            addItem(payMatrix.alipay_hb, antPayPosition);
            antPayBean.aliyHbItem = antStageWight.getSelectedItem();
        }
    }


    private void recordAntPayPosition(PayMethod.PayMethodItemBean item) {
        // Example: if two children exist when the ANT_PAY row is bound, that row takes index 2 and
        // the panel slot becomes 3.
        if (matchesPayment(item, PAYMENT.ANT_PAY)) {
            //slot right after the ANT_PAY item;
            antPayPosition = getChildCount() + 1;
        }
    }


    private void bindItem(PayMethod.PayMethodItemBean previous) {
        recordAntPayPosition(previous);
        recordSpecialItem(previous);

        // Both beans are re-evaluated after every row, so each stays null until its row has been
        // seen.
        updateCodState(codBean, payMatrix);
        updateAntHb(antPayBean, payMatrix);
    }

    private void recordSpecialItem(PayMethod.PayMethodItemBean previous) {
        if (matchesPayment(previous, PAYMENT.COD)) {
            codBean = previous;
        } else if (matchesPayment(previous, PAYMENT.ANT_PAY)) {
            antPayBean = previous;
        }
    }


    /**
     * Unlike updateHbVisibility, this reuses the existing panel: it rewrites the flag on the
     * matrix's instalment data, pushes that data into the panel and copies the panel's selected
     * item onto the ANT_PAY bean.
     */
    private void applyHbVisibility(boolean isShow) {
        if (payMatrix != null && payMatrix.alipay_hb != null && antStageWight != null && antPayBean != null) {
            payMatrix.alipay_hb.isVisiable = isShow ? 1 : 0;
            antStageWight.setData(payMatrix.alipay_hb);
            antPayBean.aliyHbItem = antStageWight.getSelectedItem();
        }
    }


    /**
     * Changes only the flag on the panel's current data, then refreshes the children rather than
     * re-binding the panel.
     */
    private void applyAntStageVisibility(boolean isShow) {
        if (antStageWight != null && antStageWight.getData() != null) {
            antStageWight.getData().isVisiable = isShow ? 1 : 0;
            antPayBean.aliyHbItem = antStageWight.getSelectedItem();
            refreshChildren();
        }
    }

    @Override
    public void updateMatrix(PayMatrix payMatrix) {
        if (payMatrix != null) {
            // Rows are not rebuilt; only the stored matrix changes, and the existing beans and
            // panel are checked against it.
            this.payMatrix = payMatrix;

            updateCodState(codBean, this.payMatrix);

            updateAntHb(antPayBean, this.payMatrix);

            // Creates the panel if ANT_PAY is default-choosable and none exists yet; the next call
            // then shows or hides an existing panel to match.
            showAntStageIfNeeded();

            applyHbVisibility(isDefaultChoosable(antPayBean));

            notifyPayMethodChosen(this.payMatrix, getDefaultBean());
        }
    }

    @Override
    public void onPayMethodItemClick(PayMethod.PayMethodItemBean data) {
        // Rows blocked by either flag are ignored, and so is the row already marked default, so
        // tapping the selected row again reports nothing.
        if (data == null || data.allow_choose == 0 || data.isLocalAllowChoose == 0 || data.is_default == 1) {
            return;
        }

        // If ANT_PAY is clicked and its panel was never built, the panel is inserted; otherwise it
        // is shown only when the clicked row is the ANT_PAY row and hidden for any other.
        if (isAntPayWithoutView(data, antStageWight)) {
            updateHbVisibility(true);
        } else {
            applyAntStageVisibility(data == antPayBean);

        }
        selectDefault(data);

        notifyPayMethodChosen(payMatrix, data);
    }

    @Override
    public void onHbItemSelected(PayMatrix.HbItemsBean data) {
        if (data != null && antPayBean != null) {

            // Storing the chosen instalment and making ANT_PAY the default means picking an
            // instalment also selects ANT_PAY.
            antPayBean.aliyHbItem = data;
            selectDefault(antPayBean);
            applyAntStageVisibility(true);
            notifyPayMethodChosen(payMatrix, antPayBean);
        }
    }
}
