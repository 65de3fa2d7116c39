package com.jm.android.selrelor.buyflow.fragment.payprocess;

import com.jm.android.selrelor.pojo.PAYMENT;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptBalance;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMethod;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述： 这个类是记住最后一次使用的支付方式的辅助wrapper
 */


public class CashierPayMethodHelper implements Serializable
{
    public PayMethod mNewPayMethodInfo;
    public OptBalance mNewOptBalance;
    public OptGiftCard mNewOptGiftCard;
    public List<PayMatrix> mNewPayMatrices;

    public PayMethod.PayMethodItemBean mLastPayMethod;
    public PayMatrix mLastPayMatrix;
    public PayMatrix.HbItemsBean mLastAntHbItem;
    public PAYMENT mLastGateWay;
    public boolean mLastOpenAllMethod;

    public void setData(PayMethod payMethod, OptBalance optBalance, OptGiftCard optGiftCard
            , List<PayMatrix> payMatrices)
    {
        mNewPayMethodInfo = payMethod;
        mNewOptBalance = optBalance;
        mNewOptGiftCard = optGiftCard;
        mNewPayMatrices = payMatrices;
    }

    public void setLastMarkData(PayMethod.PayMethodItemBean lastPayMethod, PayMatrix lastPayMatrix
            , PayMatrix.HbItemsBean lastAntHbItem, PAYMENT payment, boolean lastOpenAllMethod)
    {
        mLastPayMethod = lastPayMethod;
        mLastPayMatrix = lastPayMatrix;
        mLastAntHbItem = lastAntHbItem;
        mLastGateWay = payment;
        mLastOpenAllMethod = lastOpenAllMethod;
    }

    /**
     * Order matters: balance and gift card are restored first because findCurPayMatrix picks the
     * matrix from their checked flags. markPayMethod then sees the matrix for the restored
     * selection. dealHbFenQi runs last to fill an instalment item that markHb left unset.
     */
    public void markLastChooseStatus()
    {
        markBalance();
        markGiftCard();
        markOpenAllMethod();
        markPayMethod();
        PayMatrix curPayMatrix = findCurPayMatrix();
        PayMethod.PayMethodItemBean curPayMethodItemBean = findCurPayMethod();
        dealHbFenQi(curPayMatrix, curPayMethodItemBean);
    }

    private void markBalance()
    {
        // Only an enabled balance is restored. A disabled balance, or no remembered matrix, leaves
        // the checked flag as the server sent it.
        if (mNewOptBalance != null && mNewOptBalance.enable != 0 && mLastPayMatrix != null)
        {
            mNewOptBalance.checked = mLastPayMatrix.opt_balance == 1 ? 1 : 0;
        }
    }

    private void markGiftCard()
    {

        // Same rule as the balance: only an enabled gift card takes the remembered opt_giftcard
        // value.
        if (mNewOptGiftCard != null && mNewOptGiftCard.enable != 0 && mLastPayMatrix != null)
        {
            mNewOptGiftCard.checked = mLastPayMatrix.opt_giftcard == 1 ? 1 : 0;
        }
    }

    private void markOpenAllMethod()
    {
        // If the list was expanded last time, every item is unfolded by setting fold to 0.
        if (!isPayMethodNull() && mLastOpenAllMethod)
        {
            List<PayMethod.PayMethodItemBean> allPayMethodItem = mNewPayMethodInfo.list;
            for (PayMethod.PayMethodItemBean payMethodItemBean : allPayMethodItem)
            {
                if (payMethodItemBean != null)
                {
                    payMethodItemBean.fold = 0;
                }
            }
        }
    }

    private void markPayMethod()
    {
        PayMethod.PayMethodItemBean itemBean = findShouldMarkPayMethodItem();
        if (itemBean != null)
        {
            PayMatrix curPayMatrix = findCurPayMatrix();
            markCOD(curPayMatrix, itemBean);
            markAnt(curPayMatrix, itemBean);
            markLeftMethod(itemBean);
        }
    }

    private void markCOD(PayMatrix curPayMatrix, PayMethod.PayMethodItemBean itemBean)
    {
        if (isPayment(itemBean, PAYMENT.COD))
        {
            // cash on delivery is only allowed when neither balance nor gift card is used
            itemBean.isLocalAllowChoose = curPayMatrix != null && curPayMatrix.opt_balance != 1 && curPayMatrix.opt_giftcard != 1 ? 1 : 0;
            // A remembered COD item becomes default only if both the local rule and the server
            // allow it. Otherwise no item's default flag changes.
            if (itemBean.isLocalAllowChoose != 0 && itemBean.allow_choose != 0)
            {
                itemBean.is_default = 1;
                changeOtherMethodStatus(itemBean);
            }
        }
    }

    private void markAnt(PayMatrix curPayMatrix, PayMethod.PayMethodItemBean itemBean)
    {
        if (isPayment(itemBean, PAYMENT.ANT_PAY))
        {
            // Ant pay is locally choosable only when the current matrix has alipay_hb enabled with
            // at least one instalment item.
            itemBean.isLocalAllowChoose = !isAntHbDisable(curPayMatrix) && !isAntHbItemsNull(curPayMatrix) ? 1 : 0;
            if (itemBean.isLocalAllowChoose != 0 && itemBean.allow_choose != 0)
            {
                itemBean.is_default = 1;
                changeOtherMethodStatus(itemBean);
                markHb(itemBean, curPayMatrix);
            }
        }
    }

    private void markLeftMethod(PayMethod.PayMethodItemBean itemBean)
    {
        // Any remembered method other than COD or Ant pay becomes default without further checks.
        if (!isPayment(itemBean, PAYMENT.COD) && !isPayment(itemBean, PAYMENT.ANT_PAY))
        {
            itemBean.is_default = 1;
            changeOtherMethodStatus(itemBean);
        }
    }

    /**
     * Items are matched on fenqi alone. Every matching item is checked and the last one becomes
     * aliyHbItem. If none match, all are unchecked and defaultChose keeps its old value.
     */
    private void markHb(PayMethod.PayMethodItemBean itemBean, PayMatrix curPayMatrix)
    {
        if (mLastAntHbItem == null)
        {
            return;
        }
        if (itemBean == null)
        {
            return;
        }
        if (!isAntHbItemsNull(curPayMatrix) && !isAntHbDisable(curPayMatrix))
        {
            List<PayMatrix.HbItemsBean> hbItemsBeanList = curPayMatrix.alipay_hb.items;
            for (PayMatrix.HbItemsBean hbItemsBean : hbItemsBeanList)
            {
                if (hbItemsBean != null && hbItemsBean.fenqi == mLastAntHbItem.fenqi)
                {
                    hbItemsBean.isChecked = 1;
                    curPayMatrix.alipay_hb.defaultChose = hbItemsBean.fenqi;
                    itemBean.aliyHbItem = hbItemsBean;
                }
                else if (hbItemsBean != null)
                {
                    hbItemsBean.isChecked = 0;
                }
            }
        }
    }

    private void dealHbFenQi(PayMatrix curPayMatrix, PayMethod.PayMethodItemBean curPayMethod)
    {
        // Runs only for an Ant pay item that has no instalment yet. It falls back to the first
        // item whose fenqi equals defaultChose.
        if (!isPayment(curPayMethod, PAYMENT.ANT_PAY) || curPayMethod.aliyHbItem != null)
        {
            return;
        }

        if (!isAntHbDisable(curPayMatrix) && !isAntHbItemsNull(curPayMatrix))
        {
            List<PayMatrix.HbItemsBean> extraList = curPayMatrix.alipay_hb.items;
            for (PayMatrix.HbItemsBean hbItemsBean : extraList)
            {
                if (hbItemsBean != null && curPayMatrix.alipay_hb.defaultChose == hbItemsBean.fenqi)
                {
                    curPayMethod.aliyHbItem = hbItemsBean;
                    break;
                }
            }
        }
    }

    /**
     * Returns the new list's item whose id equals the remembered one, or null. Items in the list
     * must have non-null ids.
     */
    private PayMethod.PayMethodItemBean findShouldMarkPayMethodItem()
    {
        if (isPayMethodNull() || mLastPayMethod == null)
        {
            return null;
        }
        List<PayMethod.PayMethodItemBean> payMethodItemBeans = mNewPayMethodInfo.list;
        for (PayMethod.PayMethodItemBean payMethodItemBean : payMethodItemBeans)
        {
            if (payMethodItemBean != null && payMethodItemBean.id.equals(mLastPayMethod.id))
            {
                return payMethodItemBean;
            }
        }
        return null;
    }

    /**
     * Clears is_default on every item with a different id, so the chosen method stays the only
     * default.
     */
    private void changeOtherMethodStatus(PayMethod.PayMethodItemBean info)
    {
        if (isPayMethodNull() || info == null)
        {
            return;
        }

        List<PayMethod.PayMethodItemBean> paymentList = mNewPayMethodInfo.list;

        for (PayMethod.PayMethodItemBean item : paymentList)
        {
            if (item != null && !item.id.equals(info.id))
            {
                item.is_default = 0;
            }

        }
    }

    public void changeAllMethodStatus()
    {
        if (!isPayMethodNull())
        {
            List<PayMethod.PayMethodItemBean> paymentList = mNewPayMethodInfo.list;
            for (PayMethod.PayMethodItemBean item : paymentList)
            {
                if (item != null)
                {
                    item.is_default = 0;
                }
            }
        }
    }

    /**
     * Returns the first matrix whose opt_balance and opt_giftcard equal the current selection as
     * 0/1. For example, balance checked and gift card not gives the matrix with opt_balance 1 and
     * opt_giftcard 0. Returns null if none match.
     */
    public PayMatrix findCurPayMatrix()
    {
        if (mNewPayMatrices == null || mNewPayMatrices.size() == 0)
        {
            return null;
        }
        // the matching matrix is the one for the current balance / gift card selection
        boolean isBalanceChoose = mNewOptBalance != null
                && mNewOptBalance.enable == 1 && mNewOptBalance.checked == 1;
        boolean isOptGiftCardChoose = mNewOptGiftCard != null
                && mNewOptGiftCard.enable == 1 && mNewOptGiftCard.checked == 1;
        for (PayMatrix payMatrix : mNewPayMatrices)
        {
            if (payMatrix != null && payMatrix.opt_balance == (isBalanceChoose ? 1 : 0) && payMatrix.opt_giftcard == (isOptGiftCardChoose ? 1 : 0))
            {
                return payMatrix;
            }
        }
        return null;
    }

    public PayMethod.PayMethodItemBean findCurPayMethod()
    {
        PayMatrix curPayMatrix = findCurPayMatrix();
        // A use_online of zero or less means no online method applies, so none is reported.
        if (curPayMatrix == null || isPayMethodNull() || curPayMatrix.use_online <= 0)
        {
            return null;
        }
        List<PayMethod.PayMethodItemBean> allMethod = mNewPayMethodInfo.list;
        for (PayMethod.PayMethodItemBean item : allMethod)
        {
            if (isPayMethodClicked(item))
            {
                return item;
            }
        }
        return null;
    }

    private boolean isPayMethodNull()
    {
        return mNewPayMethodInfo == null || mNewPayMethodInfo.list == null || mNewPayMethodInfo.list.size() == 0;
    }

    private boolean isAntHbItemsNull(PayMatrix curPayMatrix)
    {
        return curPayMatrix == null || curPayMatrix.alipay_hb == null || curPayMatrix.alipay_hb.items == null || curPayMatrix.alipay_hb.items.size() == 0;
    }

    private boolean isAntHbDisable(PayMatrix curPayMatrix)
    {
        return curPayMatrix == null || curPayMatrix.alipay_hb == null || curPayMatrix.alipay_hb.enable == 0;
    }


    public boolean isPayment(PayMethod.PayMethodItemBean itemBean, PAYMENT payment)
    {
        // The enum's text is compared with the item id, so the ids must use the same spelling.
        return itemBean != null && payment != null && payment.getText().equals(itemBean.id);
    }

    public boolean isPayMethodClicked(PayMethod.PayMethodItemBean itemBean)
    {
        // All three flags must be exactly 1. Any other value counts as not selected.
        return itemBean != null && itemBean.allow_choose == 1 && itemBean.isLocalAllowChoose == 1 && itemBean.is_default == 1;
    }

    /*
     * The legacy pay screens name these steps differently: the cashier (setData, initMatrix,
     * getCurMatrix, onPayMethodSelected, openAllMethods), the simple cashier (setOptions, resolve,
     * currentMatrix, update, openAllFlag) and the concise pay sheet (setPaymentData, compute,
     * getPayMatrix, getPayMethod, saveSelection, recompute).
     */
    public boolean openAllMethods;
    public boolean openAllFlag;

    public void setOptions(PayMethod payMethod, OptBalance optBalance, OptGiftCard optGiftCard, List<PayMatrix> payMatrices) {
        setData(payMethod, optBalance, optGiftCard, payMatrices);
    }

    public void setPaymentData(PayMethod payMethod, OptBalance optBalance, OptGiftCard optGiftCard, List<PayMatrix> payMatrices) {
        setData(payMethod, optBalance, optGiftCard, payMatrices);
    }

    public void initMatrix() {
        markLastChooseStatus();
    }

    public void resolve() {
        markLastChooseStatus();
    }

    public void compute() {
        markLastChooseStatus();
    }

    public void recompute() {
        changeAllMethodStatus();
    }

    public PayMatrix getCurMatrix() {
        return findCurPayMatrix();
    }

    public PayMatrix currentMatrix() {
        return findCurPayMatrix();
    }

    public PayMatrix getPayMatrix() {
        return findCurPayMatrix();
    }

    public PayMethod.PayMethodItemBean getPayMethod() {
        return findCurPayMethod();
    }

    public void onPayMethodSelected(PayMethod.PayMethodItemBean payMethod, PayMatrix payMatrix, PayMatrix.HbItemsBean hbItem,
                                    PAYMENT gateway, boolean openAll) {
        saveSelection(payMethod, payMatrix, hbItem, gateway, openAll);
    }

    public void update(PayMethod.PayMethodItemBean payMethod, PayMatrix payMatrix, PayMatrix.HbItemsBean hbItem,
                       PAYMENT gateway, boolean openAll) {
        saveSelection(payMethod, payMatrix, hbItem, gateway, openAll);
    }

    public void saveSelection(PayMethod.PayMethodItemBean payMethod, PayMatrix payMatrix, PayMatrix.HbItemsBean hbItem,
                              PAYMENT gateway, boolean openAll) {
        setLastMarkData(payMethod, payMatrix, hbItem, gateway, openAll);
        openAllMethods = openAll;
        openAllFlag = openAll;
    }
}
