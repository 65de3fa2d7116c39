/*
 * Copies an AddCartBuilder's settings. On startAddCart it binds the views, stock data and
 * listeners onto the checker from AddCartManager.getChecker(), then routes the activity to the
 * cart URL. SKU dialog events come back through a SkuDialogListener built around this instance,
 * which reads its package-visible activity, cartAction and callback fields.
 */
package com.jm.android.selrelor.detail.product.a;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.skudialog.SkuDetailDialog;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.detail.product.sku.SkuSelectionCallback;

public class AddCartChecker {
    private static final String TAG = AddCartChecker.class.getSimpleName();
    Activity activity;

    // Views[STT]
    private ImageView startView;
    private View endView;
    // Vews[END]

    private String url;

    /**
     * SKU面板零时使用的购物车动作实体
     */
    CartActionHandler cartAction;
    SkuSelectionCallback callback;

    private SkuDetailDialog.ActionListener skuActionListener;
    private AddCartListener addCartListener;

    public AddCartChecker(AddCartBuilder builder) {
        if (builder != null) {
            activity = builder.getActivity();
            startView = builder.getStartView();
            endView = builder.getEndView();
            cartAction = builder.getCartAction();
            // The URL is copied once here; later appendParam calls on cartAction do not change
            // this copy.
            url = cartAction.getCartUrl();
            callback = builder.getCallback();
            skuActionListener = new SkuDialogListener(this);
            addCartListener = builder.getAddCartListener();
        }
    }

    public void startAddCart() {
        // start
        if (cartAction != null && cartAction.getDefaultSize() != null && !TextUtils.isEmpty(url)) {
            AddCartManager.getChecker().check(activity)
                    .bindStartView(startView)
                    .bindEndView(endView)
                    .bindStockHandler(cartAction.getDefaultSize())
                    .bindSkuDianlgActionListener(skuActionListener) // dianlog listener
                    .bindAddCartListener(addCartListener)           // addcart listener
                    ; // done
            RouteBuilder.create(url).start(activity);
        }
    }
}
