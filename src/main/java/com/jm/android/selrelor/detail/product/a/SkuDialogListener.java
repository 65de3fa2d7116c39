/*
 * Receives SKU dialog callbacks for one AddCartChecker and forwards them. Size choices and data
 * changes go to the checker's SkuSelectionCallback, if there is one, and then to its
 * CartActionHandler. Stock updates go to the handler and call onDismiss when the stock is sold
 * out. Size-helper clicks are routed from the checker's activity. Most callbacks are dropped when
 * the checker has no cart action or the argument is null.
 */
package com.jm.android.selrelor.detail.product.a;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDetailDialog;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * <pre>
 * 该类是规格对话框的处理回调类。
 * </pre>
 */
class SkuDialogListener implements SkuDetailDialog.ActionListener {

    final AddCartChecker checker;

    SkuDialogListener(AddCartChecker checker) {
        this.checker = checker;
    }

    /**
     * 改变了选择的尺寸
     *
     * @param size
     */
    @Override
    public void onSelected(StockHandler.Size size) {
        SelrelorLogManager.getInstance().info("ProductDetailsActivity#onSelected() --> ", "\u52A0\u8D2D\u9762\u677F\u56DE\u8C03 onSelected");
        // Needs both a size and a cart action; the callback is told before the handler stores the
        // size.
        if (size != null && checker.cartAction != null) {
            if (checker.callback != null)
                checker.callback.onSizeChanged(size);
            checker.cartAction.setSelectedSize(size);
        }
    }

    /**
     * 添加/修改尺寸能力
     *
     * @param event
     */
    @Override
    public void notifyDataChanged(SkuDialogEvent event) {
        if (event != null) {
            if (checker.cartAction != null) {
                SelrelorLogManager.getInstance().info("ProductDetailsActivity#notifyDataChanged() --> ", "加购面板回调 notifyDataChanged event = " + event.toString());
                if (checker.callback != null)
                    checker.callback.onEvent(event);
                checker.cartAction.applyDialogEvent(event);
            }
        }
    }

    /**
     * 更新尺寸库存
     *
     * @param stock
     */
    @Override
    public void updateStock(StockHandler stock) {
        if (stock != null && checker.cartAction != null) {
            checker.cartAction.applyStock(stock);

            // Sold-out stock calls onDismiss on the callback after the sizes are applied; stock
            // that is still available only updates the sizes.
            if (!stock.haveStock && checker.callback != null) {
                checker.callback.onDismiss();
            }
        }
    }

    /**
     * 尺寸助手链接的路由跳转
     *
     * @param url
     */
    @Override
    public void onClickSizeHelper(String url) {
        // Null or empty URLs are ignored; routing uses the checker's activity.
        if (!TextUtils.isEmpty(url)) {
            UrlSchemeRouter.route(checker.activity, url);
        }
    }

    /**
     * 分期数量
     *
     * @param num
     */
    @Override
    public void updateFenQi(int num) {
        if (checker.cartAction != null) {
            checker.cartAction.setFenqiNum(num);
        }
    }
}
