/*
 * Vertical list of payment-method rows separated by a gray divider, where each data object in
 * items normally gets a child view made by the subclass's createView. Subclasses supply setItems
 * and updateMatrix. The shared helpers here change fields on PayMethod.PayMethodItemBean objects
 * (default flag, fold, local choosability) and then call refreshChildren so each BaseItemWight
 * child re-reads its data. notifyPayMethodChosen maps a bean to a PAYMENT value and reports it to
 * the single registered listener.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.buyflow.fragment.payprocess.FtCashierPayMethod;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.jm.android.selrelor.paylib.entity.sub.PayMethod;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayoutWight extends LinearLayout {
    /**
     * Raw list of data objects in insertion order. It can hold entries with no view, since
     * createView may return null and addViewsAt stops at a null entry.
     */
    protected ArrayList items = new ArrayList<>();
    private OnPayMethodChooseListener listener;

    public BaseLayoutWight(Context context) {
        this(context, null);
    }

    public BaseLayoutWight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayoutWight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bf_divider_gray_f5, null));
        setDividerPadding(ScreenUtils.dpToPx(10f));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Clears views and data together so the two lists start in step again.
     */
    public void clearAll() {
        removeAllViews();
        items.clear();
    }

    /**
     * 支付方式添加类，为了通过代码的方式添加支付方式，内部维护了items
     *
     * @param object 待添加的支付方式数据模型
     * @param pos    支付方式位置
     */
    public void addItem(Object object, int pos) {
        if (null == object) return;
        // Inserts into items and into the children at the same pos; pos must be within both sizes
        // or the insert throws.
        items.add(pos, object);
        addViewAt(object, pos);
    }

    /**
     * 支付方式添加类，为了通过代码的方式添加支付方式，内部维护了items (可以使用setItems方法替代)
     *
     * @param list 待添加的支付方式数据模型
     */
    public void addItems(List list) {
        if (null == list || list.size() == 0) return;
        // Every entry goes into items, but views are appended after the current last child,
        // starting from getChildCount().
        items.addAll(list);
        addViewsAt(list, getChildCount());
    }

    private void addViewAt(Object object, int pos) {
        if (null != object) {
            View view = createView(object);
            if (null != view) {
                addView(view, pos);
            }
        }
    }

    private void addViewsAt(List list, int pos) {
        for (Object item : list) {
            // A null entry ends the loop, so entries after it get no view even though they were
            // already added to items.
            if (item == null) {
                break;
            }
            // Example: three entries added at child count 2 land at slots 2, 3 and 4.
            addViewAt(item, pos++);
        }
    }

    /**
     * 创建支付方式数据视图
     *
     * @param object 支付方式数据模型
     * @return View 一个新创建的视图，无法识别的数据返回null
     */
    protected abstract View createView(Object object);

    /**
     * 添加一组支付方式视图
     *
     * @param items  需要添加的支付方式数据
     * @param payMatrix 服务端原始支付矩阵数据
     */
    public abstract void setItems(List items, PayMatrix payMatrix);

    /**
     * 直接跟新新的支付数据到原有列表视图
     *
     * @param currentMatrix 服务端原始支付矩阵数据包装类
     */
    public abstract void updateMatrix(PayMatrix currentMatrix);

    /**
     * 获取默认的支付方式
     */
    public PayMethod.PayMethodItemBean getDefaultBean() {
        // Scans the children in order rather than items and returns the first row whose bean is
        // default-choosable. Rows of other types are skipped, and null means none qualifies.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof PayMethodItemWight) {
                PayMethodItemWight weight = (PayMethodItemWight) view;
                PayMethod.PayMethodItemBean item = weight.getData();
                if (isDefaultChoosable(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 重置payway的折叠状态
     */
    public void resetFolds() {
        for (Object item : items) {
            if (item instanceof PayMethod.PayMethodItemBean) {
                PayMethod.PayMethodItemBean bean = (PayMethod.PayMethodItemBean) item;
                bean.fold = 0;
            }
        }
        refreshChildren();
    }

    /**
     * 更新货到付款按钮选项状态
     */
    public void updateCodState(PayMethod.PayMethodItemBean bean, PayMatrix payMatrix) {
        if (!matchesPayment(bean, PAYMENT.COD) || payMatrix == null) return;
        // Cash on delivery stays locally choosable only when neither balance nor gift card is
        // opted in. opt_balance 0 with opt_giftcard 0 gives 1, and any other pair gives 0.
        bean.isLocalAllowChoose = payMatrix.opt_balance == 0 && payMatrix.opt_giftcard == 0 ? 1 : 0;
        refreshChildren();
    }

    /**
     * 更新蚂蚁花呗选项状态
     *
     * @param bean 蚂蚁金融支付数据模型
     * @param currentMatrix 服务端原始支付矩阵数据
     */
    public void updateAntHb(PayMethod.PayMethodItemBean bean, PayMatrix currentMatrix) {
        if (!matchesPayment(bean, PAYMENT.ANT_PAY) || currentMatrix == null || currentMatrix.alipay_hb == null) return;
        // Copies the instalment block's enable flag and tip onto the ant-pay bean, so the row data
        // carries the disable tip.
        bean.isLocalAllowChoose = currentMatrix.alipay_hb.enable;
        bean.antHbDisableTip = currentMatrix.alipay_hb.tip;
        refreshChildren();
    }

    /**
     * 判断是否为蚂蚁花呗且分期视图尚未创建
     */
    public boolean isAntPayWithoutView(PayMethod.PayMethodItemBean bean, View subView) {
        return matchesPayment(bean, PAYMENT.ANT_PAY) && null == subView;
    }

    /**
     * 选中默认的支付方式
     *
     * @param clickOne 被点击的支付方式
     */
    public void selectDefault(PayMethod.PayMethodItemBean clickOne) {
        for (Object item : items) {
            if (item instanceof PayMethod.PayMethodItemBean) {
                PayMethod.PayMethodItemBean bean = (PayMethod.PayMethodItemBean) item;
                // Compares by reference, so only the passed object gets is_default 1. Passing
                // null, or a bean not in items, clears every default.
                bean.is_default = clickOne == bean ? 1 : 0;
            }
        }
        refreshChildren();
    }

    /**
     * 工具类，判断特定支付方式和支付数据id是否一致
     *
     * @param bean 新数据模型
     * @param name 预定义支付方式名字
     * @return 如果两者一致，则返回true，否则返回false
     */
    public boolean matchesPayment(PayMethod.PayMethodItemBean bean, PAYMENT name) {
        return bean != null && name != null && name.getText().equals(bean.id);
    }

    /**
     * 工具类，判断蚂蚁花呗是否为空
     *
     * @param payMatrix 服务端原始支付矩阵数据
     * @return 当AlipayHb的数据不存在、或items数量为0时，返回true，否则返回false
     */
    public boolean isHbEmpty(PayMatrix payMatrix) {
        return null == payMatrix
                || null == payMatrix.alipay_hb
                || null == payMatrix.alipay_hb.items
                || payMatrix.alipay_hb.items.size() == 0;
    }

    /**
     * 检测指定支付方式是否默认支付方式
     *
     * @param bean 支付方式数据模型
     * @return 只有当前支付方式可用、本地允许选择、且被默认选中的情况下返回true，否则返回false
     */
    public boolean isDefaultChoosable(PayMethod.PayMethodItemBean bean) {
        return bean != null && bean.allow_choose == 1 && bean.isLocalAllowChoose == 1 && bean.is_default == 1;
    }

    public void refreshChildren() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof BaseItemWight) {
                BaseItemWight weight = (BaseItemWight) view;
                weight.refresh();
            }
        }
    }

    public void setOnPayMethodChooseListener(OnPayMethodChooseListener listener) {
        this.listener = listener;
    }

    // 通知支付方式选择回调
    public void notifyPayMethodChosen(PayMatrix currentMatrix, PayMethod.PayMethodItemBean bean) {
        PAYMENT payment = resolvePayment(currentMatrix, bean);
        if (null != listener) {
            listener.onPayMethodChosen(payment, bean);
        }
    }

    /**
     * 支付方式在预定义支付数据中进行查找
     *
     * @param bean 新版支付方式数据
     * @return 服务端支付方式预定义枚举值，未找到时返回NONE，无需在线支付时返回BALANCE
     */
    public PAYMENT resolvePayment(PayMatrix currentMatrix, PayMethod.PayMethodItemBean bean) {
        // A null bean gives NONE; otherwise the enum is looked up by id.
        PAYMENT payment = bean == null ? PAYMENT.NONE : findPayment(bean);

        // use_online == 0 overrides any match; for example, a bean found as ANT_PAY still reports
        // BALANCE.
        if (currentMatrix != null && currentMatrix.use_online == 0) {
            payment = PAYMENT.BALANCE;
        }

        return payment;
    }

    private PAYMENT findPayment(PayMethod.PayMethodItemBean bean) {
        PAYMENT payment = PAYMENT.NONE;
        // Searches the keys of the shared payMethodNames map and takes the first key whose text
        // equals bean.id. Ids not in the map give NONE.
        for (PAYMENT key : FtCashierPayMethod.payMethodNames.keySet()) {
            if (key.getText().equals(bean.id)) {
                payment = key;
                break;
            }
        }
        return payment;
    }

    public interface OnPayMethodChooseListener {
        void onPayMethodChosen(PAYMENT payment, PayMethod.PayMethodItemBean data);
    }
}
