/*
 * Decides what to do with a product's SKU data once it arrives: depending on the item's sale
 * status and type it asks the user to log in, starts a lottery check, or picks a size and hands a
 * buy or wish action to the BuyCallback. handleSkuResult does the size work for both the buy path
 * (action 0) and the wish path (action 1), calling the BuyCallback directly when there is one size
 * and the with-SKU variant otherwise. Fail responses show a not-found toast; errors are only
 * logged. The login dialogs use WishLoginListener and LotteryLoginListener, which read the
 * package-visible context field.
 */
package com.jm.android.selrelor.buy.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.buy.listener.BuyCallback;
import com.jm.android.selrelor.buy.request.LotteryPresenter;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.List;

public class RequestSkuCallback implements ApiRequest.ApiWithParamListener {
    private CartItemParams buyParams;
    private BuyCallback skuView;
    private LotteryPresenter lotteryBuyer;
    /**
     * Package-visible so both login listeners can open the login screen from it; it must be an
     * Activity.
     */
    Context context;

    /**
     * requestSkuView is required and a null one throws, but only after the LotteryPresenter has
     * been built.
     */
    public RequestSkuCallback(Context context, CartItemParams buyParams, BuyCallback requestSkuView) {
        this.context = context;
        this.buyParams = buyParams;
        this.skuView = requestSkuView;
        lotteryBuyer = new LotteryPresenter(context);
        if (skuView == null) {
            throw new RuntimeException("RequestSkuCallback.requestSkuView is null");
        }
    }

    @Override
    public void onSuccess(ApiResponse2 rst) {
        SkuInfoHandler sku = null;
        if (rst instanceof SkuInfoHandler) {
            sku = (SkuInfoHandler) rst;
        }
        // Responses that are not a SkuInfoHandler, or that lack item_id or type, are ignored
        // without any message.
        if (sku == null
                || TextUtils.isEmpty(sku.item_id)
                || TextUtils.isEmpty(sku.type)
                ) return;

        // The sale status comes from buyParams.getProStatus(), not from the SKU response.
        GOODS_STATUS status = GOODS_STATUS.getJumpTypeByText(buyParams.getProStatus());

        switch (status) {
            case WISH: {
                // Wish items need a login; a logged-in user goes to the wish path of
                // handleSkuResult.
                if (!SelreLorBaseActivity.isLogin(context)) {
                    new SelreLorDialog(context, AppConstants.DIALOG_TITLE, "您还没有登录，请登录", "确定", new WishLoginListener(this), null, null).show();
                } else {
                    /*add wish*/
                    SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","心愿商品 请求成功");
                    handleSkuResult(sku,1);
                }
                break;
            }
            case ONSELL: {
                SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","可购买商品请求成功");
                // The four deal and mall types, and any type not matched below, take the buy path;
                // lottery_custom and red_envelope skip size selection.
                if ("selrelor_deal".equals(sku.type)
                        || "selrelor_mall".equals(sku.type)
                        || "global_deal".equals(sku.type)
                        || "global_mall".equals(sku.type)
                        ) {
                    handleSkuResult(sku,0);
                } else if ("lottery_custom".equals(sku.type)) {
                    if (SelreLorBaseActivity.isLogin(context)) {
                        // is_sellable must be exactly "1"; any other value, null included, shows
                        // the sold-out toast.
                        if ("1".equals(sku.is_sellable)) {
                            lotteryBuyer.checkLottery(sku.item_id);
                        } else {
                            UiUtils.showToast(context, "该商品已抢光");
                        }
                    } else {
                        new SelreLorDialog(context, AppConstants.DIALOG_TITLE, "您还没有登录，请登录", "确定", new LotteryLoginListener(this), null, null).show();
                    }
                } else if ("red_envelope".equals(sku.type)) {
                    if ("1".equals(sku.is_sellable)) {
                        // A red_envelope item is added with an empty selected SKU instead of a
                        // chosen size.
                        buyParams.setSelectedSku("");
                        skuView.onAddToCart(buyParams);
                    } else {
                        UiUtils.showToast(context, "该商品已抢光");
                    }

                } else {
                    handleSkuResult(sku,0);
                }
                break;
            }
            // Every status other than WISH and ONSELL is treated as sold out.
            default: {
                SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","未找到商品状态");
                UiUtils.showToast(context, "该商品已抢光");
            }
        }


    }

    private void handleSkuResult(SkuInfoHandler sku, int action) {
        SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","请求sku成功");
        // Stops silently if the host is null or finishing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(sku.item_id)) {
            UiUtils.showToast(context, "暂时无法获取商品库存信息，请稍后再试");
            return;
        }
        List<SizesBean> sizeList = sku.sizeList;
        int validSizeCount = 0;
        // A null size list counts as zero sizes and is reported as sold out.
        validSizeCount = (sizeList == null) ? 0 : sizeList.size();
        if (validSizeCount == 0) {
            UiUtils.showToast(context, "此商品已抢光");
            return;
        }
        // E.g. sizes A (has_stock "0"), B ("1"), C (null) give validSize C, since only the exact
        // string "0" is skipped; if every size has "0" it stays null.
        SizesBean validSize = null;
        for (int i = 0; i < validSizeCount; i++) {
            SizesBean tmp = sizeList.get(i);
            // keeps the last size that is not out of stock
            validSize = ("0".equals(tmp.getHas_stock())) ? validSize : tmp;
        }
        switch (action) {
            case 0: {
                // Buying needs is_sellable other than "0" and at least one in-stock size; with a
                // single size that size is the in-stock one, so it is selected directly.
                if (TextUtils.equals("0", sku.is_sellable) || validSize == null) {
                    UiUtils.showToast(context, "此商品已抢光");
                    return;
                }
                if (sizeList.size() == 1) {
                    buyParams.setSelectedSku(validSize.getSku());
                    skuView.onAddToCart(buyParams);
                } else {
                    skuView.onAddToCartWithSku(buyParams, sku, 0);
                }
                break;
            }
            case 1: {
                // The wish path ignores stock: a single size is taken even if its has_stock is
                // "0", and the values are copied into a new WishItemParams for onBuyNow.
                if (sizeList.size() == 1) {
                    buyParams.setSelectedSku(sizeList.get(0).getSku());
                    WishItemParams wishBuyParam = new WishItemParams();
                    wishBuyParam.setQuantity(buyParams.getQuantity());
                    wishBuyParam.setSelectedSku(buyParams.getSelectedSku());
                    wishBuyParam.setProStatus(buyParams.getStartTime());
                    wishBuyParam.setItemId(buyParams.getItemId());
                    skuView.onBuyNow(wishBuyParam);

                    // Rechecked after onBuyNow, so showMessage, which receives the activity's
                    // simple class name, is skipped if the host is finishing by then.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }
                    skuView.showMessage(((Activity) context).getClass().getSimpleName());
                } else {
                    skuView.onAddToCartWithSku(buyParams, sku, 1);
                }
                break;
            }
        }
    }


    @Override
    public void onFail(ApiResponse2 rst) {
        SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","请求sku失败");
        // The not-found toast is shown only while the host is alive.
        if (context != null && !((Activity) context).isFinishing()) {
            UiUtils.showToast(context, "抱歉，没有找到该商品");
        }
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        // Transport errors are only logged, and the user sees nothing.
        SelrelorLogManager.getInstance().info("RequestSkuCallback --> ","请求sku错误");
    }


}
