/*
 * Turns the button the user pressed, a requested action and delivery settings into flags on a
 * StockHandlerWrapper before the add-to-cart flow starts. A wrapper is bound through the
 * constructor or bindStockHandler, the with… setters record the request, and addToCart then sets
 * the sku-board, scroll, login and add-type values. addToCart also refreshes the scheme url that
 * SkuDialogLauncher later reads. The forwarding methods pass dialog updates, fenqi count and the
 * default image to the wrapper, doing nothing while no wrapper is bound.
 */
package com.jm.android.selrelor.detail.product.addcart;

import android.text.TextUtils;

import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

/**
 * prepares the wrapped stock data (sku board, login, add type, scheme) before adding to cart
 */
public class AddCartController {

    private static final String TAG = AddCartController.class.getSimpleName();

    private StockHandlerWrapper stockHandler;
    /**
     * Stays null until withAction is called. addToCart compares it with "subscribe", "direct_pay"
     * and "", and a null action reaches dispatchAction(null), which gives add type 1000.
     */
    private String action;
    /**
     * Which button started the flow, per the branch comments in addToCart: 1 add to cart, 2
     * instalments, 3 the number tap, 4 the confirm button on the detail page. It is 0 until
     * withFromAddCart is called.
     */
    private int fromAddCart;
    /**
     * 是否由sku弹窗的取件地点控制的switch
     */
    private boolean innerDelivery = true;
    /**
     * Empty by default; StockHandlerWrapper.setAddressId turns a null or empty id into "".
     */
    private String addressId = "";
    /**
     * 在点击立即购买或者加入购物车按钮时记录尺码状态
     */
    private StockHandler.Size currentSku;
    /**
     * 加入购物车的scheme
     */
    private String schemeUrl;
    /**
     * 附加字段
     */
    public String extraScheme;

    public AddCartController() {
    }

    /**
     * Takes the wrapper's default sku and, only when non-empty, its scheme url. A null wrapper
     * leaves every field unset, so the later forwarding calls do nothing.
     */
    public AddCartController(StockHandlerWrapper skuDataWrapper) {
        if (skuDataWrapper != null) {
            stockHandler = skuDataWrapper;
            currentSku = stockHandler.getDefaultSkuSize();
            if (!TextUtils.isEmpty(stockHandler.schemeUrl)) {
                schemeUrl = stockHandler.schemeUrl;
            }
        }
    }

    public void addToCart() {
        if (stockHandler != null) {
            // hasMultipleSizes is true only for two or more sizes, so a product with zero or one
            // size takes this branch. With fromAddCart 0, none of the four cases match and the
            // board and scroll flags keep their earlier values.
            if (!stockHandler.hasMultipleSizes()) { //没有带尺寸的商品
                if (fromAddCart == 1) { //点击加购
                    stockHandler.setShowSkuBoard(false);
                    stockHandler.setScrollBottom(false);
                } else if (fromAddCart == 2) { //点击分期
                    stockHandler.setShowSkuBoard(true);
                    stockHandler.setScrollBottom(true);
                } else if (fromAddCart == 3) { //点击朵头数字
                    stockHandler.setShowSkuBoard(false);
                    stockHandler.setScrollBottom(false);
                } else if (fromAddCart == 4) {  //从详情页直接点击确认按钮
                    stockHandler.setShowSkuBoard(false);
                    stockHandler.setScrollBottom(false);
                }
            } else { //有尺寸的商品
                if (fromAddCart == 1) { //点击加购
                    if ("subscribe".equals(action)) {
                        stockHandler.setShowSkuBoard(false);
                    } else {
                        stockHandler.setShowSkuBoard(true);
                    }
                    stockHandler.setScrollBottom(false);
                } else if (fromAddCart == 2) { //点击分期
                    stockHandler.setShowSkuBoard(true);
                    stockHandler.setScrollBottom(true);
                } else { //点击朵头数字
                    stockHandler.setShowSkuBoard(true);
                    stockHandler.setScrollBottom(false);
                }
            }

            // needLogin is derived from the wrapper's own public showSkuBoard, needLogin and
            // scrollBottom fields. It does not use the values just written by setShowSkuBoard and
            // setScrollBottom, which go to the inner StockHandler.
            if (stockHandler.hasDirectButtonText() && fromAddCart != 4) {
                if ("direct_pay".equals(action)) {
                    stockHandler.setNeedLogin(stockHandler.showSkuBoard);
                } else {
                    stockHandler.setNeedLogin(stockHandler.needLogin);
                }
            } else {
                stockHandler.setNeedLogin(stockHandler.scrollBottom);
            }

            // Add type 1005 is chosen when delivery isn't controlled by the sku dialog, when the
            // confirm action is "redirect" and the user didn't press add-to-cart, or for either
            // text cart mode. For example, confirmAction "redirect" with fromAddCart 2 gives 1005,
            // while fromAddCart 1 is dispatched.
            if (!innerDelivery || ("redirect".equals(stockHandler.confirmAction) && fromAddCart != 1)
                    || "text_cart".equals(stockHandler.cartMode)
                    || "shop_text_cart".equals(stockHandler.cartMode)) {
                stockHandler.applyAddType(1005);
            } else {
                // With an empty action and a direct-buy button, "" is dispatched, giving add type
                // 1000; without that button, the wrapper's confirmAction decides the type.
                if ("".equals(action)) {
                    if (stockHandler.hasDirectButtonText()) {  //有立即购买他没进来,就该直接去购物车
                        stockHandler.dispatchAction("");
                    } else {
                        stockHandler.dispatchAction(stockHandler.confirmAction);
                    }
                } else {
                    stockHandler.dispatchAction(action);
                }
                if (innerDelivery) {
                    stockHandler.setAddressId(addressId);
                }
                // schemeUrl is replaced from the wrapper here, dropping any value kept from
                // binding, before the extra field is appended.
                schemeUrl = stockHandler.schemeUrl;
                appendScheme("add_extra", extraScheme);
            }
        }
    }

    public AddCartController withAction(String actionAddCart) {
        this.action = actionAddCart;
        return this;
    }

    public AddCartController withFromAddCart(int from) {
        this.fromAddCart = from;
        return this;
    }

    public AddCartController withAddressId(String id) {
        this.addressId = id;
        return this;
    }

    public AddCartController withInnerDelivery(boolean isInnerDelivery) {
        this.innerDelivery = isInnerDelivery;
        return this;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    /**
     * append scheme url params in stock
     */
    public void appendScheme(String name, String value) {
        // All three must be non-empty, and the pair is appended unencoded after "&". For example,
        // "s?id=1" with add_extra=x becomes "s?id=1&add_extra=x" and is written back to the
        // wrapper, so both hold the same url. Calling it twice appends the pair twice.
        if (!TextUtils.isEmpty(schemeUrl) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            StringBuilder sbScheme = new StringBuilder(schemeUrl);
            sbScheme.append("&").append(name).append("=").append(value);
            schemeUrl = sbScheme.toString();
            stockHandler.schemeUrl = schemeUrl;
        }
    }

    public void setDefaultImg(String defaultImg) {
        if (stockHandler != null) {
            stockHandler.setDefaultImg(defaultImg);
        }
    }

    public boolean hasMultipleSizes() {
        return stockHandler != null ? stockHandler.hasMultipleSizes() : false;
    }

    public String getSkuGroupNames() {
        return stockHandler != null ? stockHandler.getSkuGroupNames() : "";
    }

    public void setFenqiNum(int fenqiNum) {
        if (stockHandler != null) {
            stockHandler.setFenqiNum(fenqiNum);
        }
    }

    public void updateFromEvent(SkuDialogEvent event) {
        if (stockHandler != null) {
            stockHandler.updateFromEvent(event);
        }
    }

    public void updateStock(StockHandler stockSrc) {
        if (stockHandler != null && stockSrc != null) {
            stockHandler.updateSizes(stockSrc);
        }
    }

    /**
     * Binds the wrapper the same way as the constructor does. When the new wrapper has no scheme
     * url, the previous schemeUrl is kept.
     */
    public void bindStockHandler(StockHandlerWrapper skuDataWrapper) {
        if (skuDataWrapper != null) {
            stockHandler = skuDataWrapper;
            currentSku = stockHandler.getDefaultSkuSize();
            if (!TextUtils.isEmpty(stockHandler.schemeUrl)) {
                schemeUrl = stockHandler.schemeUrl;
            }
        }
    }

    public StockHandler getStockHandler() {
        return stockHandler == null ? null : stockHandler.getStockHandler();
    }

    public void setCurrentSku(StockHandler.Size curSku) {
        this.currentSku = curSku;
    }
}
