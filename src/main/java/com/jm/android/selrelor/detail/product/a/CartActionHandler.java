/*
 * Turns a cart button press into settings on a CartButtonState. Callers set the source, action
 * type, extra parameter and enabled flag through chained setters, then call performAction. That
 * call sets the SKU board, scroll and login flags and chooses the confirm action code. The
 * remaining methods forward stock, dialog and installment data to the state, and return a default
 * or do nothing while no state is set.
 */
package com.jm.android.selrelor.detail.product.a;

import android.text.TextUtils;

import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * <pre>
 * 该类为加购动作管理类，该类用于处理商详加购按钮和规格面板之间的状态管理
 * </pre>
 */

public class CartActionHandler {
    private static final String TAG = CartActionHandler.class.getSimpleName();

    /**
     * When false, performAction skips dispatch and stores code 1005.
     */
    private boolean enabled = true;

    private CartButtonState cartState;
    private String actionSource;
    private int actionType;
    private String extraParam = "";
    private String cartUrl;
    private StockHandler.Size selectedSize;

    public CartActionHandler() {
    }

    /**
     * Copies the state's default size and URL; an empty URL on the state leaves cartUrl null.
     */
    public CartActionHandler(CartButtonState cartButtonState) {
        if (cartButtonState != null) {
            cartState = cartButtonState;
            selectedSize = cartState.getDefaultSize();
            if (!TextUtils.isEmpty(cartState.cartUrl)) {
                cartUrl = cartState.cartUrl;
            }
        }
    }

    /**
     * 执行加购动作
     */
    public void performAction() {
        if (cartState != null) {
            // With at most one size, only type 2 shows the board and scrolls; types 1, 3 and 4
            // clear both flags, and other types leave them as they were.
            if (!cartState.hasMultipleSizes()) {
                if (actionType == 1) {
                    cartState.setShowSkuBoard(false);
                    cartState.setScrollBottom(false);
                } else if (actionType == 2) {
                    cartState.setShowSkuBoard(true);
                    cartState.setScrollBottom(true);
                } else if (actionType == 3) {
                    cartState.setShowSkuBoard(false);
                    cartState.setScrollBottom(false);
                } else if (actionType == 4) {
                    cartState.setShowSkuBoard(false);
                    cartState.setScrollBottom(false);
                }
            } else {
                // With several sizes, type 1 shows the board unless the source is subscribe, type
                // 2 shows it and scrolls, and other types show it without scrolling.
                if (actionType == 1) {
                    if ("subscribe".equals(actionSource)) {

                        cartState.setShowSkuBoard(false);
                    } else {

                        cartState.setShowSkuBoard(true);
                    }
                    cartState.setScrollBottom(false);
                } else if (actionType == 2) {
                    cartState.setShowSkuBoard(true);
                    cartState.setScrollBottom(true);
                } else {
                    cartState.setShowSkuBoard(true);
                    cartState.setScrollBottom(false);
                }
            }

            //设置登录
            if (cartState.hasDirectButton() && actionType != 4) {

                // Here a direct button exists and the type is not 4. Login reads the state's
                // public showSkuBoard or loginRequired fields, which are separate from the
                // StockHandler flags set above.
                if ("direct_pay".equals(actionSource)) {

                    cartState.setNeedLogin(cartState.showSkuBoard);
                } else {

                    cartState.setNeedLogin(cartState.loginRequired);
                }
            } else {
                // Otherwise login follows the state's scrollToBottom field, again not the
                // StockHandler flag.
                cartState.setNeedLogin(cartState.scrollToBottom);
            }

            // Dispatch needs the enabled flag, a confirmAction other than redirect unless the type
            // is 1, and a button type other than text_cart and shop_text_cart; failing any of
            // these stores 1005.
            if (enabled
                    &&
                    (!("redirect".equals(cartState.confirmAction)) || actionType == 1)
                    &&
                    (!("text_cart".equals(cartState.buttonType)) && !("shop_text_cart".equals(cartState.buttonType)))) {

                // An empty source dispatches confirmAction, or an empty action (code 1000) when a
                // direct button exists; a null source is dispatched as null, which also gives
                // 1000.
                if ("".equals(actionSource)) {
                    if (cartState.hasDirectButton()) {
                        cartState.dispatchAction("");
                    } else {
                        cartState.dispatchAction(cartState.confirmAction);
                    }
                } else {
                    cartState.dispatchAction(actionSource);
                }

                if (enabled) {
                    cartState.setAddressId(extraParam);
                }
            } else {
                cartState.setConfirmButtonAction(1005);
            }
        }
    }

    public CartActionHandler setSource(String source) {
        actionSource = source;
        return this;
    }

    public CartActionHandler setActionType(int type) {
        actionType = type;
        return this;
    }

    public CartActionHandler setExtraParam(String extraDataTobeSet) {
        extraParam = extraDataTobeSet;
        return this;
    }

    public CartActionHandler setEnabled(boolean value) {
        enabled = value;
        return this;
    }

    /**
     * @return 加购地址
     */
    public String getCartUrl() {
        return cartUrl;
    }

    /**
     * 加购参数设置
     */
    public void appendParam(String key, String value) {
        // Adds &key=value with no encoding, and only when the URL, key and value are all
        // non-empty; for example, a?x=1 with (sku, 5) becomes a?x=1&sku=5.
        if (!TextUtils.isEmpty(cartUrl))
            if (!TextUtils.isEmpty(key))
                if (!TextUtils.isEmpty(value)) {
                    StringBuilder builder = new StringBuilder(cartUrl);
                    builder.append("&").append(key).append("=").append(value);
                    cartUrl = builder.toString();
                }
    }

    public void setDefaultImg(String url) {
        if (cartState != null) {
            cartState.setDefaultImg(url);
        }
    }

    public boolean hasMultipleSizes() {
        return cartState != null ? cartState.hasMultipleSizes() : false;
    }

    public String getSizeTitles() {
        return cartState != null ? cartState.getSizeTitles() : "";
    }

    public StockHandler getDefaultSize() {
        return cartState == null ? null : cartState.getStockHandler();
    }

    public void setFenqiNum(int num) {
        if (cartState != null) {
            cartState.setFenqiNum(num);
        }
    }

    public void applyDialogEvent(SkuDialogEvent event) {
        if (cartState != null) {
            cartState.applyDialogEvent(event);
        }
    }

    public void applyStock(StockHandler stock) {
        if (cartState != null && stock != null) {
            cartState.applyStock(stock);
        }
    }

    /**
     * Works like the constructor but ignores null, and an empty state URL keeps the current
     * cartUrl along with any appended parameters.
     */
    public void setCartState(CartButtonState state) {
        if (state != null) {
            cartState = state;
            selectedSize = cartState.getDefaultSize();
            if (!TextUtils.isEmpty(cartState.cartUrl)) {
                cartUrl = cartState.cartUrl;
            }
        }
    }

    public void setSelectedSize(StockHandler.Size selectedSize) {
        this.selectedSize = selectedSize;
    }
}
