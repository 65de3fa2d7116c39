/*
 * Holds a product page's cart button setup (button type, texts, cart URL, action strings, and
 * login and scroll flags) and writes derived values into a wrapped StockHandler used by the SKU
 * panel. Action strings become numeric codes in two places: dispatchAction for the confirm press
 * and updateButtonActions for each button. Most setters skip work when there is no StockHandler,
 * but setAddressId and setProductName require one.
 */
package com.jm.android.selrelor.detail.product.a;

import android.text.TextUtils;

import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

public class CartButtonState {
    private static final String TAG = CartButtonState.class.getSimpleName();

    private StockHandler stockHandler;

    /**
     * 按钮的类型文字购、按钮购
     */
    public String buttonType;

    /**
     * 主按钮的显示文字
     */
    public String mainButtonText;

    /**
     * 直接购买按钮的显示文字
     */
    public String directButtonText;

    /**
     * 加购跳转的路由地址
     */
    public String cartUrl;

    /**
     * Action strings; updateButtonActions maps presale_add or direct_pay to 1001, pre_add_cart to
     * 1006 and anything else to 1000.
     */
    public String confirmAction;
    public String directAction;
    /**
     * Read by CartActionHandler for login decisions; separate from the StockHandler flags that the
     * setters below write.
     */
    public boolean loginRequired;
    public boolean scrollToBottom;
    public boolean showSkuBoard;

    public CartButtonState() {
    }

    /**
     * Checked in order: presale_add or direct_pay gives 1001, wish or add_wish gives 1003,
     * pre_add_cart gives 1006, and anything else, including null, gives 1000.
     */
    public void dispatchAction(String action) {
        if (isPresaleOrDirectPay(action)) {

            setConfirmButtonAction(1001);
        } else if (isWishAction(action)) {

            setConfirmButtonAction(1003);
        } else if (isPreAddCart(action)) {

            setConfirmButtonAction(1006);
        } else {

            setConfirmButtonAction(1000);
        }
    }

    /**
     * Null or empty stores an empty address.
     */
    public void setAddressId(String addressId) {
        if (!TextUtils.isEmpty(addressId)) {
            stockHandler.addressId = addressId;
        } else {
            stockHandler.addressId = "";
        }
    }

    /**
     * An empty main text keeps the handler's current one, while an empty direct text clears it.
     */
    private void setButtonTexts(String main, String direct) {
        if (!TextUtils.isEmpty(main)) {
            stockHandler.mainButtonText = main;
        }

        if (!TextUtils.isEmpty(direct)) {
            stockHandler.directButtonText = direct;
        } else {
            stockHandler.directButtonText = "";
        }
    }

    private boolean isPreAddCart(String action) {
        return "pre_add_cart".equals(action);
    }

    private boolean isWishAction(String action) {
        return "wish".equals(action) || "add_wish".equals(action);
    }

    private boolean isPresaleOrDirectPay(String action) {
        return "presale_add".equals(action) || "direct_pay".equals(action);
    }


    /**
     * Code 1005 swaps in a fixed main text, drops the direct text and sets both button codes to
     * 1005. Other codes restore this state's texts and recompute the codes from the action
     * strings. addType gets the given code either way.
     */
    public void setConfirmButtonAction(@AddActionType int action) {
        if (stockHandler != null) {

            if (action == 1005) {
                setButtonTexts("确定", "");

                stockHandler.confirmButtonAcion = action;
                stockHandler.directButtonAcion = action;
            } else {
                setButtonTexts(mainButtonText, directButtonText);

                updateButtonActions();
            }

            stockHandler.addType = action;
        }
    }

    public boolean hasDirectButton() {
        return !TextUtils.isEmpty(directButtonText);
    }

    public void setNeedLogin(boolean b) {
        if (stockHandler != null) {
            stockHandler.needLogin = b;
        }
    }

    public void setScrollBottom(boolean b) {
        if (stockHandler != null) {
            stockHandler.scrollBottom = b;
        }
    }

    public void setShowSkuBoard(boolean b) {
        if (stockHandler != null) {
            stockHandler.showSkuBoard = b;
        }
    }

    public void setDefaultImg(String url) {
        if (stockHandler != null) {
            stockHandler.defaultImg = url;
        }
    }

    /**
     * True only for two or more sizes; a missing handler or list counts as one.
     */
    public boolean hasMultipleSizes() {
        return stockHandler != null &&
                stockHandler.sizes != null &&
                stockHandler.sizes.size() > 1;
    }

    /**
     * Each non-null attribute title is followed by two spaces, so Color and Size give "Color  Size
     * "; the result is empty without a handler or attributes.
     */
    public String getSizeTitles() {
        StringBuilder builder = new StringBuilder();

        if (stockHandler != null) {
            if (stockHandler.sizeAttrs != null) {
                int size = stockHandler.sizeAttrs.size();

                for (int i = 0; i < size; i++) {
                    if (stockHandler.sizeAttrs.get(i) != null) {
                        builder.append(stockHandler.sizeAttrs.get(i).title).append("  ");
                    }
                }
            }
        }

        return builder.toString();
    }

    public void setFenqiNum(int num) {
        if (stockHandler != null) {
            stockHandler.fenqiNum = num;
        }
    }

    /**
     * Flags the handler as updated and replaces its choice, map, size and attribute data with the
     * event's values.
     */
    public void applyDialogEvent(SkuDialogEvent event) {
        if (stockHandler != null && event != null) {
            stockHandler.isUpdateShow = true;
            stockHandler.choiceStock = event.choiceStock;
            stockHandler.skuChoiceMap = event.skuChoiceMap;
            stockHandler.skuGroupMap = event.skuGroupMap;
            stockHandler.sizes = event.sizes;
            stockHandler.sizeAttrs = event.sizeAttrs;
        }
    }

    /**
     * Only the size list is copied from the given stock.
     */
    public void applyStock(StockHandler stock) {
        if (stockHandler != null && stock != null) {
            stockHandler.sizes = stock.sizes;
        }
    }

    public StockHandler getStockHandler() {
        return stockHandler;
    }

    /**
     * Codes are recomputed at once, so the action strings must be set first; a null handler works
     * only while both action strings are empty.
     */
    public void setStockHandler(StockHandler stockHandler) {
        this.stockHandler = stockHandler;
        updateButtonActions();
    }


    private void updateButtonActions() {
        // Both strings empty leaves the codes untouched; unlike dispatchAction, wish actions fall
        // to 1000 here.
        if (!TextUtils.isEmpty(confirmAction) || !TextUtils.isEmpty(directAction)) {
            if (isPresaleOrDirectPay(confirmAction)) {

                stockHandler.confirmButtonAcion = 1001;
            } else if (isPreAddCart(confirmAction)) {
                stockHandler.confirmButtonAcion = 1006;
            } else {
                stockHandler.confirmButtonAcion = 1000;
            }

            if (isPresaleOrDirectPay(directAction)) {
                stockHandler.directButtonAcion = 1001;
            } else if (isPreAddCart(directAction)) {
                stockHandler.directButtonAcion = 1006;
            } else {
                stockHandler.directButtonAcion = 1000;
            }
        }
    }

    public StockHandler.Size getDefaultSize() {
        return stockHandler != null ? stockHandler.defaultSkuSize : null;
    }

    /**
     * Null or empty stores an empty name.
     */
    public void setProductName(String title) {
        if (!TextUtils.isEmpty(title)) {

            stockHandler.productName = title;
        } else {

            stockHandler.productName = "";
        }
    }

    public void setSizeHelper(String url, String text) {
        if (stockHandler != null) {
            stockHandler.sizeHelperText = text;
            stockHandler.sizeHelperUrl = url;
        }
    }
}
