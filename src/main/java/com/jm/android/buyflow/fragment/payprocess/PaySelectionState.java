/*
 * Holds the payment options for an order (a method list, balance and gift card toggles, and
 * payment matrices) together with a remembered user choice, and reapplies that choice to the
 * option beans in place. Callers supply data through setPayInfo and the choice through
 * setSelection, then call refresh. refresh first copies the remembered matrix's balance and gift
 * card flags onto the toggles, because those toggles decide which matrix findMatchingMatrix
 * returns for the steps that follow. It then optionally unfolds the items, marks the chosen method
 * as default while clearing the others, and picks an hb instalment item.
 */
package com.jm.android.buyflow.fragment.payprocess;

import com.jm.android.selrelor.paylib.PayChannel;
import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import java.io.Serializable;
import java.util.List;

public class PaySelectionState implements Serializable {

    public PayMethod payMethod;

    public OptBalance optBalance;

    public OptGiftCard optGiftCard;

    /**
     * findMatchingMatrix searches this list for the first entry whose opt_balance and opt_giftcard
     * flags equal the current toggle state.
     */
    public List<PayMatrix> payMatrixList;

    /**
     * Matched against payMethod.list by id rather than by reference.
     */
    public PayMethod.PayMethodItemBean selectedItem;

    public PayMatrix selectedMatrix;

    /**
     * Matched against the current matrix's alipay_hb items by fenqi.
     */
    public PayMatrix.HbItemsBean selectedHbItem;

    public PayChannel payChannel;

    /**
     * When true, refresh sets fold to 0 on every item; when false, fold values are left untouched.
     */
    public boolean expanded;

    public void setPayInfo(PayMethod payWayList, OptBalance balance, OptGiftCard giftCard, List<PayMatrix> inst) {
        this.payMethod = payWayList;
        this.optBalance = balance;
        this.optGiftCard = giftCard;
        this.payMatrixList = inst;
    }

    public void setSelection(PayMethod.PayMethodItemBean payMethodItem, PayMatrix selectedMatrix, PayMatrix.HbItemsBean hbItemsBean, PayChannel channel, boolean isExpanded) {
        this.selectedItem = payMethodItem;
        this.selectedMatrix = selectedMatrix;
        this.selectedHbItem = hbItemsBean;
        this.payChannel = channel;
        this.expanded = isExpanded;
    }

    /**
     * Order matters: the two sync steps change the toggles that findMatchingMatrix reads, and
     * applySelectedItem sets is_default before findDefaultItem searches for it.
     */
    public void refresh() {
        syncBalanceChecked();
        syncGiftCardChecked();
        unfoldAll();
        applySelectedItem();
        PayMatrix matchingPayMatrix = findMatchingMatrix();
        fillDefaultHbItem(matchingPayMatrix, findDefaultItem());
    }

    private void syncBalanceChecked() {
        // Only enabled toggles follow the remembered matrix. For example, opt_balance 1 sets
        // checked to 1, and any other value sets it to 0. A disabled toggle or a null
        // selectedMatrix leaves checked unchanged.
        if (this.optBalance != null && this.optBalance.enable != 0 && this.selectedMatrix != null) {
            this.optBalance.checked = this.selectedMatrix.opt_balance == 1 ? 1 : 0;
        }
    }

    private void syncGiftCardChecked() {
        // This is the same rule as the balance step, applied to the gift card toggle using
        // opt_giftcard.
        if (this.optGiftCard != null && this.optGiftCard.enable != 0 && this.selectedMatrix != null) {
            this.optGiftCard.checked = this.selectedMatrix.opt_giftcard == 1 ? 1 : 0;
        }
    }

    private void unfoldAll() {
        // A false expanded flag does not fold anything; it only skips the unfolding.
        if (!isPayMethodListEmpty() && this.expanded) {
            for (PayMethod.PayMethodItemBean payMethodItem : this.payMethod.list) {
                if (payMethodItem != null) {
                    payMethodItem.fold = 0;
                }
            }
        }
    }

    /**
     * Does nothing when the remembered item is no longer in the list. applyOther acts only on
     * items that are neither COD nor ANT_PAY.
     */
    private void applySelectedItem() {
        PayMethod.PayMethodItemBean item = findSelectedItem();
        if (item != null) {
            PayMatrix matrix = findMatchingMatrix();
            applyCod(matrix, item);
            applyAntPay(matrix, item);
            applyOther(item);
        }
    }

    private void applyCod(PayMatrix matrix, PayMethod.PayMethodItemBean payMethodItem) {
        if (isSameChannel(payMethodItem, PayChannel.COD)) {
            // cash on delivery is only allowed when neither balance nor gift card is used
            payMethodItem.isLocalAllowChoose = (matrix != null && matrix.opt_balance != 1 && matrix.opt_giftcard != 1) ? 1 : 0;
            // The item becomes the default only if both the local rule and the server's
            // allow_choose permit it; otherwise is_default is left as it was.
            if (payMethodItem.isLocalAllowChoose != 0 && payMethodItem.allow_choose != 0) {
                payMethodItem.is_default = 1;
                clearOtherDefaults(payMethodItem);
            }
        }
    }

    private void applyAntPay(PayMatrix matrix, PayMethod.PayMethodItemBean payMethodItem) {
        if (isSameChannel(payMethodItem, PayChannel.ANT_PAY)) {
            // Selectable only when the matrix has an enabled alipay_hb with at least one item; a
            // null matrix makes it unselectable.
            payMethodItem.isLocalAllowChoose = (isHbDisabled(matrix) || isHbItemsEmpty(matrix)) ? 0 : 1;
            if (payMethodItem.isLocalAllowChoose != 0 && payMethodItem.allow_choose != 0) {
                payMethodItem.is_default = 1;
                clearOtherDefaults(payMethodItem);
                // Runs only once ANT_PAY has become the default, so the instalment choice follows
                // the method choice.
                applySelectedHbItem(payMethodItem, matrix);
            }
        }
    }

    /**
     * Any other channel is made the default without checking allow_choose or isLocalAllowChoose.
     */
    private void applyOther(PayMethod.PayMethodItemBean payMethodItem) {
        if (!isSameChannel(payMethodItem, PayChannel.COD) && !isSameChannel(payMethodItem, PayChannel.ANT_PAY)) {
            payMethodItem.is_default = 1;
            clearOtherDefaults(payMethodItem);
        }
    }

    /**
     * Checks the item whose fenqi equals the remembered one and unchecks the rest. For example,
     * items 3, 6 and 12 with a remembered 6 end with only 6 checked, defaultChose set to 6, and
     * aliyHbItem pointing at it. If nothing matches, every item is unchecked and aliyHbItem keeps
     * its value. With duplicate fenqi values, the last match wins.
     */
    private void applySelectedHbItem(PayMethod.PayMethodItemBean payMethodItem, PayMatrix payListBean) {
        if (this.selectedHbItem != null && payMethodItem != null && !isHbItemsEmpty(payListBean) && !isHbDisabled(payListBean)) {
            for (PayMatrix.HbItemsBean hbItemsBean : payListBean.alipay_hb.items) {
                if (hbItemsBean != null && hbItemsBean.fenqi != this.selectedHbItem.fenqi) {
                    hbItemsBean.isChecked = 0;
                } else if (hbItemsBean != null) {
                    hbItemsBean.isChecked = 1;
                    payListBean.alipay_hb.defaultChose = hbItemsBean.fenqi;
                    payMethodItem.aliyHbItem = hbItemsBean;
                }
            }
        }
    }

    /**
     * Returns the first list entry whose id equals the remembered one; each non-null entry needs a
     * non-null id, because equals is called on it.
     */
    private PayMethod.PayMethodItemBean findSelectedItem() {
        if (isPayMethodListEmpty() || this.selectedItem == null) {
            return null;
        }
        for (PayMethod.PayMethodItemBean payMethodItem : this.payMethod.list) {
            if (payMethodItem != null && payMethodItem.id.equals(this.selectedItem.id)) {
                return payMethodItem;
            }
        }
        return null;
    }

    /**
     * Compares by id, so any entry sharing the chosen item's id keeps its is_default.
     */
    private void clearOtherDefaults(PayMethod.PayMethodItemBean payMethodItem) {
        if (!isPayMethodListEmpty() && payMethodItem != null) {
            for (PayMethod.PayMethodItemBean payMethodItem2 : this.payMethod.list) {
                if (!(payMethodItem2 == null || payMethodItem2.id.equals(payMethodItem.id))) {
                    payMethodItem2.is_default = 0;
                }
            }
        }
    }

    /**
     * Resets is_default to 0 on every non-null item; refresh does not call this.
     */
    public void clearAllDefaults() {
        if (!isPayMethodListEmpty()) {
            for (PayMethod.PayMethodItemBean payMethodItem : this.payMethod.list) {
                if (payMethodItem != null) {
                    payMethodItem.is_default = 0;
                }
            }
        }
    }

    /**
     * Turns the toggles into 0/1 flags and returns the first matrix with exactly those flags. For
     * example, balance enabled and checked with the gift card unchecked gives (1, 0). Returns null
     * on an empty list or when nothing matches.
     */
    public PayMatrix findMatchingMatrix() {
        if (this.payMatrixList == null || this.payMatrixList.size() == 0) {
            return null;
        }
        // A toggle counts as used only when both enable and checked are exactly 1.
        int balanceUsed = (this.optBalance != null && this.optBalance.enable == 1 && this.optBalance.checked == 1) ? 1 : 0;
        int giftCardUsed = (this.optGiftCard != null && this.optGiftCard.enable == 1 && this.optGiftCard.checked == 1) ? 1 : 0;
        for (PayMatrix payMatrix : this.payMatrixList) {
            if (payMatrix != null && payMatrix.opt_balance == balanceUsed && payMatrix.opt_giftcard == giftCardUsed) {
                return payMatrix;
            }
        }
        return null;
    }

    /**
     * Returns null unless the current matrix allows online payment (use_online above 0); otherwise
     * it returns the first item that passes isDefaultAllowed.
     */
    public PayMethod.PayMethodItemBean findDefaultItem() {
        PayMatrix matrix = findMatchingMatrix();
        if (matrix == null || isPayMethodListEmpty() || matrix.use_online <= 0.0f) {
            return null;
        }
        for (PayMethod.PayMethodItemBean payMethodItem : this.payMethod.list) {
            if (isDefaultAllowed(payMethodItem)) {
                return payMethodItem;
            }
        }
        return null;
    }

    private void fillDefaultHbItem(PayMatrix payListBean, PayMethod.PayMethodItemBean payMethodItem) {
        // Fills aliyHbItem only when applySelectedHbItem left it empty, using the item whose fenqi
        // equals defaultChose; a null default item fails isSameChannel and is skipped.
        if (isSameChannel(payMethodItem, PayChannel.ANT_PAY) && payMethodItem.aliyHbItem == null && !isHbDisabled(payListBean) && !isHbItemsEmpty(payListBean)) {
            for (PayMatrix.HbItemsBean hbItemsBean : payListBean.alipay_hb.items) {
                if (hbItemsBean != null && payListBean.alipay_hb.defaultChose == hbItemsBean.fenqi) {
                    payMethodItem.aliyHbItem = hbItemsBean;
                    return;
                }
            }
        }
    }

    private boolean isPayMethodListEmpty() {
        return this.payMethod == null || this.payMethod.list == null || this.payMethod.list.size() == 0;
    }

    private boolean isHbItemsEmpty(PayMatrix payListBean) {
        return payListBean == null || payListBean.alipay_hb == null || payListBean.alipay_hb.items == null || payListBean.alipay_hb.items.size() == 0;
    }

    private boolean isHbDisabled(PayMatrix payListBean) {
        return payListBean == null || payListBean.alipay_hb == null || payListBean.alipay_hb.enable == 0;
    }

    /**
     * Compares the channel's value string to the item id; a null item or channel gives false.
     */
    private boolean isSameChannel(PayMethod.PayMethodItemBean payMethodItem, PayChannel payChannel) {
        return (payMethodItem == null || payChannel == null || !payChannel.getValue().equals(payMethodItem.id)) ? false : true;
    }

    public boolean isDefaultAllowed(PayMethod.PayMethodItemBean payMethodItem) {
        // All three flags must be exactly 1; for example, allow_choose 2 does not count.
        return payMethodItem != null && payMethodItem.allow_choose == 1 && payMethodItem.isLocalAllowChoose == 1 && payMethodItem.is_default == 1;
    }
}
