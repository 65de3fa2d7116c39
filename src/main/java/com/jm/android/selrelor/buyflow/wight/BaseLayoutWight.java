/*
 * A vertical list of payment rows that keeps a data list, items, beside its child views;
 * subclasses turn each item into a view and bind or refresh it from a PayMatrix. Methods that
 * change item flags, such as the default choice, the fold state, or whether COD or ant pay can be
 * chosen, then call refreshChildren so every BaseItemWight child redraws from the changed beans.
 * resolvePayment maps an item to a PAYMENT through its id, and notifyPayment sends that result to
 * the registered listener.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;
import com.jm.android.selrelor.buyflow.fragment.payprocess.FtCashierPayMethod;
import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.tools.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayoutWight extends LinearLayout {

    /**
     * A raw list holding the item beans in the same order as the views created from them; addItem
     * and clearItems change both together.
     */
    protected ArrayList items = new ArrayList();
    private PaymentSelectListener listener;

    public BaseLayoutWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayoutWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dividers are drawn only between children, not at the ends, with 10dp of padding at the
        // ends of each divider.
        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_gray_f5, null);
        setDividerDrawable(drawable);
        setDividerPadding(DensityUtil2.dpToPx(10.0F));

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /*################################################################
                                   item
    ################################################################*/

    public void clearItems() {
        removeAllViews();
        items.clear();
    }

    public void addItem(Object item, int pos) {
        if (item != null) {
            // pos must lie within 0..items.size() or add throws; the view goes to the same index
            // among the children.
            items.add(pos, item);
            addItemView(item, pos);
        }
    }

    /**
     * Data is appended to the end of items, and views after any existing children.
     */
    public void addItems(List items) {
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
            // Starting at the current child count places the new views after the existing ones.
            addViews(items, getChildCount());
        }
    }

    private void addItemView(Object item, int pos) {
        if(item == null) return;
        View itemView = createItemView(item);
        // createItemView may return null; the item then stays in items with no view, which is the
        // case isAntPayPending checks for.
        if(itemView != null) addView(itemView, pos);
    }

    private void addViews(List items, int pos) {
        for (Object item : items) {
            if (item == null) break;
            addItemView(item, pos++);
        }
    }

    /**
     * Returns the first child row whose bean passes isSelectable, so a bean must also be the
     * default to be found; returns null if none passes.
     */
    public PayMethod.PayMethodItemBean findSelectableItem() {
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child instanceof PayMethodItemWight) {
                PayMethod.PayMethodItemBean it = ((PayMethodItemWight) child).getPayItem();
                if (isSelectable(it)) {
                    return it;
                }
            }
        }
        return null;
    }

    public void resetFolds() {
        for (Object item : items) {
            if (item instanceof PayMethod.PayMethodItemBean) {
                ((PayMethod.PayMethodItemBean) item).fold = 0;
            }
        }
        refreshChildren();
    }

    public abstract void bindData(List items, PayMatrix matrix);

    public abstract void refreshFor(PayMatrix matrix);

    protected abstract View createItemView(Object item);

    /*################################################################
                                matrix
    ################################################################*/

    public void updateCodState(PayMethod.PayMethodItemBean cod, PayMatrix matrix) {
        if (matchesPayment(cod, PAYMENT.COD) && matrix != null) {
            // COD is allowed only when neither balance nor gift card is in use: opt_balance 0 and
            // opt_giftcard 0 give 1, while opt_balance 1 gives 0.
            cod.isLocalAllowChoose = (matrix.opt_balance == 0 && matrix.opt_giftcard == 0) ? 1 : 0;
            refreshChildren();
        }
    }

    public void updateAntPayState(PayMethod.PayMethodItemBean pm, PayMatrix matrix) {
        if (matchesPayment(pm, PAYMENT.ANT_PAY) && matrix != null) {
            if (matrix.alipay_hb != null) {
                // Whether ant pay can be chosen, and the tip to show, are copied from alipay_hb;
                // without alipay_hb nothing changes.
                pm.isLocalAllowChoose = matrix.alipay_hb.enable;
                pm.antHbDisableTip = matrix.alipay_hb.tip;
                refreshChildren();
            }
        }
    }

    /*################################################################
                                  ant hb
    ################################################################*/

    public boolean isAntPayPending(PayMethod.PayMethodItemBean item, View itemView) {
        // True for an ant pay item that has no view yet.
        return matchesPayment(item, PAYMENT.ANT_PAY) && itemView == null;
    }

    /*################################################################
                                  default
    ################################################################*/

    public void setDefaultItem(PayMethod.PayMethodItemBean item) {
        for (Object it : items) {
            if (it instanceof PayMethod.PayMethodItemBean) {
                PayMethod.PayMethodItemBean payItem = (PayMethod.PayMethodItemBean) it;
                // Items are compared by reference, so only the very object passed becomes the
                // default; passing null clears the flag on every item.
                payItem.is_default = item == payItem ? 1 : 0;
            }
        }
        refreshChildren();
    }

    /*################################################################
                                helpers
    ################################################################*/

    public boolean matchesPayment(PayMethod.PayMethodItemBean item, PAYMENT payment) {
        // Compares the PAYMENT's text with the item id; a null item or a null payment gives false.
        return item != null && payment != null && payment.getText().equals(item.id);
    }

    public boolean isAntHbEmpty(PayMatrix matrix) {
        return matrix == null || matrix.alipay_hb == null || matrix.alipay_hb.items == null
                || matrix.alipay_hb.items.size() == 0;
    }

    public boolean isSelectable(PayMethod.PayMethodItemBean it) {
        // All three flags must be 1: allow_choose, isLocalAllowChoose and is_default.
        return it != null && it.allow_choose == 1 && it.isLocalAllowChoose == 1 && it.is_default == 1;
    }

    /**
     * Only BaseItemWight children are refreshed; any other child views are skipped.
     */
    public void refreshChildren() {
        int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child instanceof BaseItemWight) {
                ((BaseItemWight) child).refresh();
            }
        }
    }

    /*################################################################
                          listener for external use
    ################################################################*/

    public void setListener(PaymentSelectListener listener) {
        this.listener = listener;
    }

    public void notifyPayment(PayMatrix matrix, PayMethod.PayMethodItemBean item) {
        PAYMENT payment = resolvePayment(matrix, item);
        if (listener != null) listener.onPayMethodChanged(payment, item);
    }

    /*################################################################
                          resolve control payment
    ################################################################*/

    public PAYMENT resolvePayment(PayMatrix matrix, PayMethod.PayMethodItemBean item) {
        // A null item gives NONE. A use_online of exactly 0 then overrides any result with
        // BALANCE, even for a null item.
        PAYMENT payment = item == null ? PAYMENT.NONE : findPaymentFor(item);
        if (matrix != null && matrix.use_online == 0.0F) {
            /* no online payment: pay with balance */
            payment = PAYMENT.BALANCE;
        }
        return payment;
    }

    private PAYMENT findPaymentFor(PayMethod.PayMethodItemBean payItem) {
        PAYMENT payment = PAYMENT.NONE;
        // Only payments that are keys of PAYMENT_LABELS can be found; an unknown id yields NONE.
        for (PAYMENT item : FtCashierPayMethod.PAYMENT_LABELS.keySet()) {
            if (item.getText().equals(payItem.id)) {
                return item;
            }
        }
        return payment;
    }

    public interface PaymentSelectListener {

        void onPayMethodChanged(PAYMENT payment, PayMethod.PayMethodItemBean item);

    }

}
