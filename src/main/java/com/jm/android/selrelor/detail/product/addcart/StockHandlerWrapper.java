/*
 * Keeps the button texts, button actions and add-type codes on a wrapped StockHandler in step with
 * string actions from the page. Callers fill the public text, action and mode fields and call
 * setStockHandler, which maps confirmAction and directAction to codes. dispatchAction or
 * applyAddType then picks an add type and sets the handler's button texts and actions to match.
 * The remaining methods copy sku, size, address and display values onto the handler, most of them
 * doing nothing while no handler is set.
 */
package com.jm.android.selrelor.detail.product.addcart;

import android.text.TextUtils;

import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.skudialog.SkuDialogEvent;

import java.util.HashMap;

/**
 * helper around StockHandler for updating its button texts, button actions and sku data
 */
public class StockHandlerWrapper {

    private static final String TAG = StockHandlerWrapper.class.getSimpleName();

    private StockHandler stockHandler;

    /**
     * These three public flags are read by AddCartController to derive needLogin; setScrollBottom
     * and setShowSkuBoard write the StockHandler's fields, not these.
     */
    public boolean scrollBottom;
    public boolean showSkuBoard;
    public boolean needLogin;

    public String mainButtonText;   //加入购物车按钮文案
    public String directButtonText; //直接购买按钮文案
    public String confirmAction;    //加入购物车按钮动作
    public String directAction;     //直接购买按钮动作
    public String cartMode; //根据此字段判断是否是品牌馆


    /**
     * AddCartController reads this url and replaces it after appending extra query pairs.
     */
    public String schemeUrl;

    /**
     * Action codes: "presale_add" or "direct_pay" give 1001, "wish" or "add_wish" give 1003,
     * "pre_add_cart" gives 1006, and anything else, including null or "", gives 1000.
     */
    public void dispatchAction(String action) {
        if (isDirectPayAction(action)) {
            applyAddType(1001);
        } else if (isWishAction(action)) {
            applyAddType(1003);
        } else if (isPreAddCart(action)) {
            applyAddType(1006);
        } else { //add cart
            applyAddType(1000);
        }
    }

    public void applyAddType(@AddActionType int actionType) {
        if (stockHandler != null) {
            // The outer test holds for type 1005 or buy_type "1". With buy_type "1", type 1000
            // uses the wrapper texts and synced actions, while any other type shows directPay_text
            // alone and makes both buttons run that type. Type 1005 without buy_type "1" clears
            // only the direct text, since an empty main text is skipped.
            if ((actionType == 1005) || (!TextUtils.isEmpty(stockHandler.buy_type) && stockHandler.buy_type.equals("1"))) {
                if ((!TextUtils.isEmpty(stockHandler.buy_type) && stockHandler.buy_type.equals("1"))) {
                    if (actionType == 1000) {
                        setButtonTexts(mainButtonText, directButtonText);
                        syncButtonActions();
                    } else {
                        setButtonTexts(stockHandler.directPay_text, "");
                        stockHandler.confirmButtonAcion = actionType;
                        stockHandler.directButtonAcion = actionType;
                    }
                } else {
                    setButtonTexts("", "");
                }
            } else {
                setButtonTexts(mainButtonText, directButtonText);
                syncButtonActions();
            }
            // addType is written for every type once a handler is set, whichever branch ran above.
            stockHandler.addType = actionType;
        }
    }

    private void syncButtonActions() {
        // Does nothing when both actions are empty, leaving earlier codes in place; otherwise each
        // button maps independently, e.g. confirmAction "wish" with directAction null gives 1003
        // and 1000. It writes to stockHandler directly, so it assumes a handler is set.
        if (!TextUtils.isEmpty(confirmAction) || !TextUtils.isEmpty(directAction)) {
            if (isDirectPayAction(confirmAction)) {
                stockHandler.confirmButtonAcion = 1001;
            } else if (isPreAddCart(confirmAction)) {
                stockHandler.confirmButtonAcion = 1006;
            } else if (isWishAction(confirmAction)) {
                stockHandler.confirmButtonAcion = 1003;
            } else {
                stockHandler.confirmButtonAcion = 1000;
            }
            // sync second button actions
            if (isDirectPayAction(directAction)) {
                stockHandler.directButtonAcion = 1001;
            } else if (isPreAddCart(directAction)) {
                stockHandler.directButtonAcion = 1006;
            } else if (isWishAction(directAction)) {
                stockHandler.directButtonAcion = 1003;
            } else {
                stockHandler.directButtonAcion = 1000;
            }
        }
    }

    public void setAddressId(String id) {
        // A null or empty id becomes ""; this method assumes a handler is set.
        if (!TextUtils.isEmpty(id)) {
            stockHandler.addressId = id;
        } else {
            stockHandler.addressId = "";
        }
    }

    /**
     * 设置两个按钮文本
     *
     * @param confirmText 加入购物车按钮
     * @param directText  立即购买按钮
     */
    private void setButtonTexts(String confirmText, String directText) {
        // An empty confirm text leaves the handler's main text as it was, but an empty direct text
        // always overwrites it with "".
        if (!TextUtils.isEmpty(confirmText)) {
            stockHandler.mainButtonText = confirmText;
        }
        if (!TextUtils.isEmpty(directText)) {
            stockHandler.directButtonText = directText;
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

    private boolean isDirectPayAction(String action) {
        return "presale_add".equals(action) || "direct_pay".equals(action);
    }

    /**
     * Checks the wrapper's own directButtonText field, not the handler's.
     */
    public boolean hasDirectButtonText() {
        return !TextUtils.isEmpty(directButtonText);
    }

    public void setNeedLogin(boolean needLogin) {
        if (stockHandler != null) {
            stockHandler.controlInfo.needLogin = needLogin;
        }
    }

    public void setScrollBottom(boolean fenqiFlag) {
        if (stockHandler != null) {
            stockHandler.scrollBottom = fenqiFlag;
        }
    }

    public void setShowSkuBoard(boolean showSkuBoard) {
        if (stockHandler != null) {
            stockHandler.showSkuBoard = showSkuBoard;
        }
    }

    public void setDefaultImg(String defalutImg) {
        if (stockHandler != null) {
            stockHandler.defaultImg = defalutImg;
        }
    }

    public boolean hasMultipleSizes() {
        // A null handler or null size list gives false, as does a list of zero or one sizes.
        return stockHandler != null && stockHandler.sizes != null && stockHandler.sizes.size() > 1;
    }

    public String getSkuGroupNames() {
        StringBuilder skuGroupNames = new StringBuilder();
        if (stockHandler != null) {
            if (stockHandler.sizeAttrs != null) {
                int size = stockHandler.sizeAttrs.size();
                // Each title is followed by two spaces, including the last, so titles Color and
                // Size give "Color  Size  ". Null entries are skipped, and a null handler or
                // attribute list gives "".
                for (int i = 0; i < size; i++) {
                    if (stockHandler.sizeAttrs.get(i) != null)
                        skuGroupNames.append(stockHandler.sizeAttrs.get(i).title).append("  ");
                }
            }
        }

        return skuGroupNames.toString();
    }

    public void setFenqiNum(int fenqiNum) {
        if (stockHandler != null) {
            stockHandler.fenqiNum = fenqiNum;
        }
    }

    public void updateFromEvent(SkuDialogEvent event) {
        if (stockHandler != null && event != null) {
            // Marks the handler as updated, then takes lists and maps from the event by reference.
            // Only skuParams is copied into a new map, which requires event.skuParams to be
            // non-null.
            stockHandler.isUpdateShow = true;
            stockHandler.choiceStock = event.choiceStock;
            stockHandler.skuChoiceMap = event.skuChoiceMap;
            stockHandler.skuGroupMap = event.skuGroupMap;
            stockHandler.sizes = event.sizes;
            stockHandler.sizeAttrs = event.sizeAttrs;
            stockHandler.currentSkuImg = event.skuCurrentImg;
            stockHandler.skuParams = new HashMap();
            stockHandler.skuParams.putAll(event.skuParams);
        }
    }

    public void updateSizes(StockHandler stockSrc) {
        if (stockHandler != null && stockSrc != null) {
            // Only the size list is taken from the source handler, and it is shared by reference.
            stockHandler.sizes = stockSrc.sizes;
        }

    }

    public StockHandler getStockHandler() {
        return stockHandler;
    }

    public void setStockHandler(StockHandler stockHandler) {
        this.stockHandler = stockHandler;
        // Button actions are mapped as soon as a handler is set, so confirmAction and directAction
        // should be filled in before this call.
        syncButtonActions();
    }

    public StockHandler.Size getDefaultSkuSize() {
        return stockHandler != null ? stockHandler.defaultSkuSize : null;
    }

    public void setProductName(String productName) {
        // A null or empty name becomes ""; this method assumes a handler is set.
        if (!TextUtils.isEmpty(productName)) {
            stockHandler.productName = productName;
        } else {
            stockHandler.productName = "";
        }
    }

    /**
     * 设置尺码计算器相关参数
     */
    public void setSizeHelper(String url, String text) {
        if (stockHandler != null) {
            stockHandler.sizeHelperText = text;
            stockHandler.sizeHelperUrl = url;
        }
    }
}
