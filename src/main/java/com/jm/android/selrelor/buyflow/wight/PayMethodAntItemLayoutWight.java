/*
 * Lays out the payment-method rows and, for the ant-pay method, one extra instalment row placed
 * after it. Tapping that row opens a single reused DgAntHb dialog, and the picked instalment is
 * saved on the ant-pay item and reported through notifyPayment. The fields antPayIndex, hasHbItem,
 * hbItemWight, codItem and antPayItem are filled while createItemView builds rows during bindData.
 * They are read later by refreshFor, findPaymentFor and the dialog callback, so bindData has to
 * run before the others mean anything.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.dialog.payprocess.DgAntHb;
import com.jm.android.selrelor.pojo.PAYMENT;

import java.util.List;

public class PayMethodAntItemLayoutWight extends BaseLayoutWight implements DgAntHb.AntHbListener, AntItemChooseWight.HbItemClickListener, PayMethodItemWight.PayItemListener {

    /**
     * Built once in the constructor with this layout as its listener, then reused; setData only
     * swaps what it offers.
     */
    private DgAntHb hbDialog;
    private Context context;
    private PayMatrix payMatrix;

    private PayMethod.PayMethodItemBean codItem;
    private PayMethod.PayMethodItemBean antPayItem;

    /**
     * Stays -1 until an ant-pay row is built; until then showHbItem refuses to insert an
     * instalment row.
     */
    private int antPayIndex = -1;
    /**
     * Stops a second instalment row from being added once one exists.
     */
    private boolean hasHbItem = false;
    private AntItemChooseWight hbItemWight;

    public PayMethodAntItemLayoutWight(Context context) {
        this(context, null);
    }

    public PayMethodAntItemLayoutWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMethodAntItemLayoutWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Created here so that refreshFor and findPaymentFor can read its selected item before it
        // is ever shown.
        ensureHbDialog();
    }

    @Override
    public void bindData(List payItemList, PayMatrix payMatrix) {
        // A null matrix drops the whole call and leaves the old rows and cached state in place.
        if (payMatrix != null) {
            // resetState also clears payMatrix, so the new matrix must be assigned after it and
            // before addItems, because createItemView reads it.
            resetState();
            this.payMatrix = payMatrix;
            addItems(payItemList);
            // Runs after addItems, since it needs the antPayItem and antPayIndex cached while the
            // rows were built.
            initHbSelection();
            PayMethod.PayMethodItemBean target = findSelectableItem();
            notifyPayment(this.payMatrix, target);
        }
    }

    private void resetState() {
        antPayIndex = -1;
        hasHbItem = false;
        hbItemWight = null;
        payMatrix = null;
        codItem = null;
        antPayItem = null;
    }

    /**
     * Picks a default instalment first, then inserts the instalment row only when ant pay is
     * selectable, has an instalment, and no row exists yet.
     */
    private void initHbSelection() {
        selectDefaultHbItem();
        if (isSelectable(antPayItem) && antPayItem.aliyHbItem != null && hbItemWight == null) {
            showHbItem(antPayItem.aliyHbItem, true);
        }
    }

    /**
     * Runs only when ant pay is selectable and has no instalment yet. It takes the first non-null
     * item whose fenqi equals defaultChose; with defaultChose 3 and items 3, 6, 12 it picks the 3
     * item. With no match, aliyHbItem stays null and no row is shown.
     */
    private void selectDefaultHbItem() {
        if (isSelectable(antPayItem) && antPayItem.aliyHbItem == null && !isAntHbEmpty(payMatrix))
            for (PayMatrix.HbItemsBean item : payMatrix.alipay_hb.items) {
                if (item != null) {
                    if (payMatrix.alipay_hb.defaultChose == item.fenqi) {
                        antPayItem.aliyHbItem = item;
                        break;
                    }
                }
            }
    }

    @Override
    protected View createItemView(Object object) {
        BaseItemWight baseItemWight = null;
        if (object instanceof PayMethod.PayMethodItemBean) {
            // Caches the item and updates its state before the widget is built, so setPayItem
            // draws the updated flags.
            prepareItem((PayMethod.PayMethodItemBean) object);
            PayMethodItemWight payMethodItemWight = new PayMethodItemWight(context);
            payMethodItemWight.setListener(this);
            payMethodItemWight.setPayItem((PayMethod.PayMethodItemBean) object);
            baseItemWight = payMethodItemWight;
        } else if (object instanceof PayMatrix.HbItemsBean) {
            // Only one instalment row is tracked; a later one replaces this reference.
            hbItemWight = new AntItemChooseWight(context);
            hbItemWight.setListener(this);
            hbItemWight.setItem((PayMatrix.HbItemsBean) object);
            hasHbItem = true;
            baseItemWight = hbItemWight;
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
            // One past the current child count; with 2 children present this gives 3, the position
            // later passed to addItem for the instalment row.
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

    private void showHbItem(PayMatrix.HbItemsBean selectItem, boolean isShow) {
        // Returns early with no ant-pay row or with an existing instalment row, so there is never
        // more than one.
        if (-1 == antPayIndex || hasHbItem) {
            return;
        }
        if (selectItem != null) {
            selectItem.isVisiable = isShow ? 1 : 0;
            addItem(selectItem, antPayIndex);
            antPayItem.aliyHbItem = selectItem;
        }
    }

    private void showHbDialog() {
        // With no instalment data the tap does nothing.
        if (!isAntHbEmpty(payMatrix)) {
            hbDialog.setData(payMatrix.alipay_hb);
            hbDialog.show();
        }
    }

    private void ensureHbDialog() {
        if (null == hbDialog) {
            hbDialog = new DgAntHb(context);
            hbDialog.setListener(this);
        }
    }

    @Override
    public void onItemClick(PayMatrix.HbItemsBean hbItemsBean) {
        // The tapped bean is ignored; the dialog always opens on the current matrix data.
        showHbDialog();
    }

    @Override
    public void onHbItemSelected(PayMatrix.HbItemsBean selectItem) {
        if (selectItem != null && antPayItem != null) {
            // A pending ant pay gets a new instalment row; otherwise the existing row is updated
            // in place. Either way ant pay becomes the default and is reported.
            if (isAntPayPending(antPayItem, hbItemWight)) {
                showHbItem(selectItem, true);
            } else {
                applyHbItem(selectItem, true);
            }

            antPayItem.aliyHbItem = selectItem;
            setDefaultItem(antPayItem);
            notifyPayment(payMatrix, antPayItem);
        }
    }

    private void applyHbItem(PayMatrix.HbItemsBean selectItem, boolean isShow) {
        // Does nothing until an instalment row exists; isShow maps to isVisiable 1 or 0.
        if (selectItem != null && hbItemWight != null && antPayItem != null) {
            selectItem.isVisiable = isShow ? 1 : 0;
            hbItemWight.setItem(selectItem);
            antPayItem.aliyHbItem = selectItem;
            refreshChildren();
        }
    }

    @Override
    public void refreshFor(PayMatrix data) {
        if (data != null) {
            payMatrix = data;
            updateCodState(codItem, payMatrix);
            updateAntPayState(antPayItem, payMatrix);
            initHbSelection();
            refreshHbDialog();
            // The row's visibility follows whether ant pay is still selectable, so it hides when
            // ant pay becomes unavailable.
            applyHbItem(hbDialog == null ? null : hbDialog.getSelectedItem(), isSelectable(antPayItem));
            PayMethod.PayMethodItemBean selectable = findSelectableItem();
            notifyPayment(payMatrix, selectable);
        }
    }

    private void refreshHbDialog() {
        if (!isAntHbEmpty(payMatrix) && hbItemWight != null && antPayItem != null) {
            hbDialog.setData(payMatrix.alipay_hb);
        }
    }

    @Override
    public void findPaymentFor(PayMethod.PayMethodItemBean bean) {
        // Taps on disabled rows or on the row that is already default are ignored.
        if (bean != null && bean.allow_choose != 0 && bean.isLocalAllowChoose != 0 && bean.is_default != 1) {
            if (isAntPayPending(bean, hbItemWight)) {
                // For a pending ant pay the dialog opens instead; selection and reporting then
                // happen in onHbItemSelected.
                showHbDialog();
            } else {
                setDefaultItem(bean);
                // The instalment row stays visible only when the chosen method is ant pay.
                applyHbItem(hbDialog == null ? null : hbDialog.getSelectedItem(), bean == antPayItem);
                notifyPayment(payMatrix, bean);
            }
        }
    }
}
