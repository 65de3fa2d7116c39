/*
 * Lays out the payment-method rows and puts an inline instalment picker (AntStageWight, built from
 * the whole alipay_hb data) right after the ant-pay row. Picking a stage saves it on the ant-pay
 * item, makes ant pay the default and reports it through notifyPayment. createItemView fills
 * codItem, antPayItem, antPayIndex and stageWight during bindData. refreshFor and findPaymentFor
 * rely on that cached state, so bindData must come first.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.pojo.PAYMENT;

import java.util.List;

public class PayMethodAntStageLayoutWight extends BaseLayoutWight implements AntStageWight.StageSelectListener, PayMethodItemWight.PayItemListener {

    private Context context;
    private PayMatrix payMatrix;

    private PayMethod.PayMethodItemBean codItem;
    private PayMethod.PayMethodItemBean antPayItem;

    private int antPayIndex = -1;
    /**
     * Guards showStage so at most one stage row is inserted.
     */
    private boolean hasStage = false;
    /**
     * Source of the current instalment choice, read back through getSelectedItem.
     */
    private AntStageWight stageWight;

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
    public void bindData(List payItemList, PayMatrix payMatrix) {
        if (payMatrix != null) {
            // resetState clears payMatrix, so the matrix is reassigned before addItems lets
            // createItemView read it.
            resetState();
            this.payMatrix = payMatrix;
            addItems(payItemList);
            // Must follow addItems, which sets antPayItem and antPayIndex.
            selectDefaultStage();
            PayMethod.PayMethodItemBean target = findSelectableItem();
            notifyPayment(this.payMatrix, target);
        }
    }

    private void resetState() {
        antPayIndex = -1;
        hasStage = false;
        stageWight = null;
        payMatrix = null;
        codItem = null;
        antPayItem = null;
    }

    private void selectDefaultStage() {
        // Inserts the stage row only when ant pay is selectable and no stage row exists yet.
        if (isSelectable(antPayItem) && stageWight == null) {
            showStage(true);
        }
    }

    @Override
    protected View createItemView(Object object) {
        BaseItemWight baseItemWight = null;
        if (object instanceof PayMethod.PayMethodItemBean) {
            prepareItem((PayMethod.PayMethodItemBean) object);
            PayMethodItemWight payMethodItemWight = new PayMethodItemWight(context);
            payMethodItemWight.setListener(this);
            payMethodItemWight.setPayItem((PayMethod.PayMethodItemBean) object);
            baseItemWight = payMethodItemWight;
        } else if (object instanceof PayMatrix.AlipayHb) {
            stageWight = new AntStageWight(context);
            stageWight.setListener(this);
            stageWight.setData((PayMatrix.AlipayHb) object);
            hasStage = true;
            baseItemWight = stageWight;
        }
        return baseItemWight;
    }

    private void prepareItem(PayMethod.PayMethodItemBean item) {
        markAntPayIndex(item);
        cacheItem(item);
        updateCodState(codItem, payMatrix);
        updateAntPayState(antPayItem, payMatrix);
    }

    private void markAntPayIndex(PayMethod.PayMethodItemBean item) {
        if (matchesPayment(item, PAYMENT.ANT_PAY)) {
            // One past the current child count; with 2 children present this gives 3, the insert
            // position for the stage row.
            antPayIndex = getChildCount() + 1;
        }
    }

    private void cacheItem(PayMethod.PayMethodItemBean item) {
        if (matchesPayment(item, PAYMENT.COD)) {
            codItem = item;
        } else if (matchesPayment(item, PAYMENT.ANT_PAY)) {
            antPayItem = item;
        }
    }

    private void showStage(boolean isShow) {
        // Needs instalment data, an ant-pay row and no existing stage row.
        if (!isAntHbEmpty(payMatrix) && -1 != antPayIndex && !hasStage) {
            payMatrix.alipay_hb.isVisiable = isShow ? 1 : 0;
            addItem(payMatrix.alipay_hb, antPayIndex);
            // Takes the stage row's current selection as the ant-pay item's instalment.
            antPayItem.aliyHbItem = stageWight.getSelectedItem();
        }
    }

    @Override
    public void onStageSelected(PayMatrix.HbItemsBean hbItemsBean) {
        if (hbItemsBean != null && antPayItem != null) {
            antPayItem.aliyHbItem = hbItemsBean;
            setDefaultItem(antPayItem);
            applyStageSelection(true);
            notifyPayment(payMatrix, antPayItem);
        }
    }

    /**
     * Pushes the matrix's alipay_hb into the existing row with the given visibility, then re-reads
     * the selection.
     */
    private void applyStageVisible(boolean isShow) {
        if (payMatrix != null && payMatrix.alipay_hb != null && stageWight != null && antPayItem != null) {
            payMatrix.alipay_hb.isVisiable = isShow ? 1 : 0;
            stageWight.setData(payMatrix.alipay_hb);
            antPayItem.aliyHbItem = stageWight.getSelectedItem();
        }
    }

    private void applyStageSelection(boolean isShow) {
        // Flips visibility on the row's own data object, not payMatrix's, then re-reads the
        // selection and redraws the rows.
        if (stageWight != null && stageWight.getData() != null) {
            stageWight.getData().isVisiable = isShow ? 1 : 0;
            antPayItem.aliyHbItem = stageWight.getSelectedItem();
            refreshChildren();
        }
    }

    @Override
    public void refreshFor(PayMatrix data) {
        if (data != null) {
            payMatrix = data;
            updateCodState(codItem, payMatrix);
            updateAntPayState(antPayItem, payMatrix);
            selectDefaultStage();
            applyStageVisible(isSelectable(antPayItem));
            PayMethod.PayMethodItemBean selectable = findSelectableItem();
            notifyPayment(payMatrix, selectable);
        }
    }

    @Override
    public void findPaymentFor(PayMethod.PayMethodItemBean bean) {
        // Ignores taps on disabled rows and on the row that is already default.
        if (bean != null && bean.allow_choose != 0 && bean.isLocalAllowChoose != 0 && bean.is_default != 1) {
            // Unlike the dialog layout, a pending ant pay inserts the stage row and is selected
            // and reported at once.
            if (isAntPayPending(bean, stageWight)) {
                showStage(true);
            } else {
                // The stage row stays visible only when the chosen method is ant pay.
                applyStageSelection(bean == antPayItem);
            }

            setDefaultItem(bean);
            notifyPayment(payMatrix, bean);
        }
    }
}
