/*
 * Payment-method list that places an ant-pay instalment row under the ant-pay method and uses a
 * dialog to pick the instalment plan. setItems builds the rows, and while each bean's view is
 * created, its slot and the special cash-on-delivery and ant-pay beans are recorded. refreshAntHb
 * then inserts the instalment row once an instalment item is known. updateMatrix re-applies a new
 * PayMatrix to the same rows, and clicks on method rows, on the instalment row and in the dialog
 * all end in selectDefault plus a listener call. antHbIndex == -1 and antHbAdded guard the single
 * insertion of that row.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.buyflow.dialog.payprocess.DgAntHb;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import java.util.List;

public class PayMethodAntItemLayoutWight extends BaseLayoutWight
        implements DgAntHb.OnItemSelectedListener,
        AntItemChooseWight.OnAntHbStageItemClickListener,
        PayMethodItemWight.OnPayMethodItemClickListener {

    private Context context;
    private PayMatrix payMatrix;

    /**
     * Child slot for the instalment row, one past the ant-pay row; it stays -1 until that row's
     * view is created.
     */
    private int antHbIndex = -1;

    private boolean antHbAdded = false;

    private DgAntHb antHbDialog;
    private AntItemChooseWight antItemView;

    private PayMethod.PayMethodItemBean codBean;
    private PayMethod.PayMethodItemBean antHbBean;

    public PayMethodAntItemLayoutWight(Context context) {
        this(context, null);
    }

    public PayMethodAntItemLayoutWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodAntItemLayoutWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initDialog();
    }

    @Override
    public void setItems(List items, PayMatrix payMatrix) {
        if (null == payMatrix) return;

        // Only clears the tracked state below; existing children and items are not removed here.
        reset();

        // Set before rows are added, because createView runs onBeanAdded, whose state updates
        // return early when the matrix is null.
        this.payMatrix = payMatrix;

        super.addItems(items);

        refreshAntHb();

        notifyPayMethodChosen(this.payMatrix, getDefaultBean());
    }

    private void reset() {
        antHbIndex = -1;

        antHbAdded = false;

        antItemView = null;
        payMatrix = null;

        codBean = null;
        antHbBean = null;
    }

    private void fillAntHbItem() {
        // Fills the ant-pay bean's instalment only when that method is the choosable default and
        // has none yet, choosing the item whose fenqi equals defaultChose.
        if (!isDefaultChoosable(antHbBean) || null != antHbBean.aliyHbItem || isHbEmpty(payMatrix)) {
            return;
        }
        for (PayMatrix.HbItemsBean item : payMatrix.alipay_hb.items) {
            if (null != item && payMatrix.alipay_hb.defaultChose == item.fenqi) {
                antHbBean.aliyHbItem = item;
                break;
            }
        }
    }

    private void refreshAntHb() {
        fillAntHbItem();

        if (null != antHbBean
                && null != antHbBean.aliyHbItem
                && null == antItemView) {
            bindAntHbItem(antHbBean.aliyHbItem,
                    isDefaultChoosable(antHbBean));
        }
    }

    @Override
    protected View createView(Object object) {
        BaseItemWight weight = null;

        if (object instanceof PayMethod.PayMethodItemBean) {
            PayMethod.PayMethodItemBean bean = (PayMethod.PayMethodItemBean) object;

            onBeanAdded(bean);

            PayMethodItemWight itemWeight = new PayMethodItemWight(context);
            weight = itemWeight;
            itemWeight.setOnPayMethodItemClickListener(this);
            itemWeight.setData((PayMethod.PayMethodItemBean) object);
        } else if (object instanceof PayMatrix.HbItemsBean) {
            antItemView = new AntItemChooseWight(context);

            antItemView.setOnAntHbStageItemClickListener(this);
            antItemView.setData((PayMatrix.HbItemsBean) object);

            weight = antItemView;

            antHbAdded = true;
        }

        return weight;
    }

    private void bindAntHbItem(PayMatrix.HbItemsBean bean, boolean isVisilbe) {
        // Skips when the ant-pay row was never created or the instalment row already exists, so
        // repeated refreshes insert it at most once. addItem ends in createView, which sets
        // antItemView and antHbAdded.
        if (-1 == antHbIndex || antHbAdded || null == bean) return;
        bean.isVisiable = isVisilbe ? 1 : 0;
        addItem(bean, antHbIndex);
        antHbBean.aliyHbItem = bean;
    }

    private void initDialog() {
        if (null == antHbDialog) {
            antHbDialog = new DgAntHb(context);
            antHbDialog.setOnItemSelectedListener(this);
        }
    }

    private void showAntHbDialog() {
        if (!isHbEmpty(payMatrix)) {
            antHbDialog.bindData(payMatrix.alipay_hb);
            antHbDialog.show();
        }
    }

    private void markAntHbIndex(PayMethod.PayMethodItemBean bean) {
        if (matchesPayment(bean, PAYMENT.ANT_PAY)) {
            // Runs before this bean's own view is added, so the child count is its own future slot
            // and +1 is the slot right after it. For example, an ant-pay bean built when one child
            // exists gets antHbIndex 2.
            antHbIndex = getChildCount() + 1;
        }
    }

    private void onBeanAdded(PayMethod.PayMethodItemBean bean) {
        markAntHbIndex(bean);
        recordSpecialBean(bean);
        updateCodState(codBean, payMatrix);
        updateAntHb(antHbBean, payMatrix);
    }

    private void recordSpecialBean(PayMethod.PayMethodItemBean bean) {
        if (matchesPayment(bean, PAYMENT.COD)) {
            codBean = bean;
        } else if (matchesPayment(bean, PAYMENT.ANT_PAY)) {
            antHbBean = bean;
        }
    }

    private void refreshDialog() {
        if (!isHbEmpty(payMatrix) && null != antItemView && null != antHbBean) {
            antHbDialog.bindData(payMatrix.alipay_hb);
        }
    }

    private void bindAntItemView(PayMatrix.HbItemsBean bean, boolean isVisible) {
        if (null == bean) {
            return;
        }
        if (null != antItemView && null != antHbBean) {
            bean.isVisiable = isVisible ? 1 : 0;
            antItemView.setData(bean);
            antHbBean.aliyHbItem = bean;
            refreshChildren();
        }
    }

    @Override
    public void updateMatrix(PayMatrix payMatrix) {
        if (payMatrix == null) return;

        this.payMatrix = payMatrix;

        updateCodState(codBean, this.payMatrix);

        updateAntHb(antHbBean, this.payMatrix);

        refreshAntHb();

        refreshDialog();

        // Re-applies the dialog's current pick, shown only when ant-pay is the choosable default.
        bindAntItemView(null == antHbDialog ? null : antHbDialog.getSelectedItem(),
                isDefaultChoosable(antHbBean));

        notifyPayMethodChosen(this.payMatrix, getDefaultBean());
    }

    @Override
    public void onPayMethodItemClick(PayMethod.PayMethodItemBean bean) {
        // Unselectable beans and the bean already marked default are ignored, so re-tapping the
        // current method sends no callback.
        if (bean == null || bean.allow_choose == 0 || bean.isLocalAllowChoose == 0 || bean.is_default == 1) {
            return;
        }
        // Ant-pay without an instalment row opens the dialog instead, and selection then happens
        // in onItemSelected.
        if (isAntPayWithoutView(bean, antItemView)) {
            showAntHbDialog();
        } else {
            selectDefault(bean);

            // The instalment row stays visible only when the clicked bean is ant-pay, so choosing
            // another method hides it.
            bindAntItemView(null == antHbDialog ? null : antHbDialog.getSelectedItem(),
                    bean == antHbBean);

            notifyPayMethodChosen(payMatrix, bean);
        }
    }

    @Override
    public void onItemSelected(PayMatrix.HbItemsBean item) {
        if (null != item && null != antHbBean) {
            // The first pick inserts the instalment row; later picks update the existing one.
            if (isAntPayWithoutView(antHbBean, antItemView)) {
                bindAntHbItem(item, true);
            } else {
                bindAntItemView(item, true);
            }
            antHbBean.aliyHbItem = item;
            selectDefault(antHbBean);
            notifyPayMethodChosen(payMatrix, antHbBean);
        }
    }

    @Override
    public void onItemClick(PayMatrix.HbItemsBean bean) {
        showAntHbDialog();
    }
}
