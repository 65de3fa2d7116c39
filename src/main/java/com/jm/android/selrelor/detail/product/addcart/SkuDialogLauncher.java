/*
 * Opens the sku selection dialog for a product and routes the dialog's callbacks back into the
 * page. The constructor copies the builder's views, listeners and AddCartController, and takes the
 * controller's scheme url at that moment, so addToCart must run before build for its url changes
 * to count. launch registers the views, stock data and callbacks with AddCartManager's checker,
 * then starts the route for the scheme url. After that, the dialog's callbacks update the
 * controller and notify the SkuDialogCallback.
 */
package com.jm.android.selrelor.detail.product.addcart;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.listener.SkuDialogCallback;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.addcart.skudialog.SkuDetailDialog;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * launches the sku dialog and forwards its callbacks to the controller and sku listener
 */
public class SkuDialogLauncher {

    private static final String TAG = SkuDialogLauncher.class.getSimpleName();

    private Activity activity;
    private String schemeUrl;
    private ImageView startView;
    private View endView;
    private AddCartController controller;
    private SkuDialogCallback skuListener;
    private AddCartListener addCartListener;
    private Bundle extras;
    private SkuDetailDialog.ActionListener actionListener;

    public SkuDialogLauncher(SkuDialogLauncherBuilder builder) {

        if (builder != null) {
            activity = builder.getActivity();
            startView = builder.getStartView();
            endView = builder.getEndView();
            controller = builder.getController();
            // Read once here, which needs the builder to hold a controller; later changes to the
            // controller's scheme url are not seen by launch.
            schemeUrl = controller.getSchemeUrl();
            skuListener = builder.getSkuListener();
            addCartListener = builder.getAddCartListener();
            // The listener exists only when a builder was given. A launcher built from null has no
            // controller, so launch does nothing.
            actionListener = new SkuDetailDialog.ActionListener() {
                @Override
                public void onSelected(StockHandler.Size sku) {
                    LogManager.getInstance().logInfo("", "加购面板回调 onSelected");
                    // The page listener hears of the chosen size before the controller records it
                    // as the current sku.
                    if (sku != null && controller != null) {
                        if (skuListener != null) {
                            skuListener.onSizeChosen(sku);
                        }
                        controller.setCurrentSku(sku);
                    }

                }

                @Override
                public void notifyDataChanged(SkuDialogEvent event) {
                    if (event != null && controller != null) {
                        LogManager.getInstance().logInfo("", "加购面板回调 notifyDataChanged event = " + event.toString());

                        if (skuListener != null) {
                            skuListener.onDialogEvent(event);
                        }
                        // Copies the dialog's selection, sizes, images and params into the bound
                        // StockHandler through the wrapper.
                        controller.updateFromEvent(event);
                    }
                }

                @Override
                public void updateStock(StockHandler stockHandler) {
                    if (stockHandler != null && controller != null) {
                        controller.updateStock(stockHandler);
                        // Sizes are copied first; then, for a product without stock, the page
                        // listener's onClose is called.
                        if (!stockHandler.haveStock && skuListener != null) {
                            skuListener.onClose();
                        }
                    }
                }

                // Size-helper clicks are ignored here.
                @Override
                public void onClickSizeHelper(String url) {
                }

                @Override
                public void updateFenQi(int fenqiNum) {
                    if (controller != null) {
                        controller.setFenqiNum(fenqiNum);
                    }
                }
            };

        }
    }

    /**
     * launch sku compoment
     */
    public void launch() {
        // just check the sku data and scheme data
        if (controller != null
                && controller.getStockHandler() != null
                && !TextUtils.isEmpty(schemeUrl)) {

            // All bindings are registered with the checker before the route is started, so the
            // listeners given here are the ones attached to the dialog.
            AddCartManager.getChecker().check(activity)
                    .bindStartView(startView)
                    .bindEndView(endView)
                    .bindStockHandler(controller.getStockHandler())
                    .bindSkuDianlgActionListener(actionListener)
                    .bindAddCartListener(addCartListener);

            // Nothing else in this class sets extras, so an empty Bundle is passed to the route.
            if (extras == null) {
                extras = new Bundle();
            }
            Router.create(schemeUrl).withExtras(extras).start(activity);

        }
    }

}
