/*
 * Routes the stock/SKU reply to the right purchase flow. The status in the request's AddCartParams
 * picks the branch: on-sale, wish or anything else, which counts as sold out. The server's product
 * type then picks the action. Regular types go to `addToCart` in buy mode, "lottery_custom" checks
 * login and then the lottery, and "red_envelope" opens the buy view without a sku. Wish items
 * require login and go to `addToCart` in wish mode. `addToCart` fills the sku into the shared
 * params for single-sku items or asks the view to show a sku chooser.
 */
package com.jm.android.selrelor.buy.presenter.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.model.AddWishParams;
import com.jm.android.selrelor.buy.callback.BuyView;
import com.jm.android.selrelor.buy.presenter.LotteryPresenter;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.tools.GOODS_STATUS;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.List;

/**
 * @Description: 请求sku后回调接口
 */
public class RequestSkuCallback implements ApiRequest.ApiWithParamListener {

    private Context context;
    private AddCartParams cartParams;
    private BuyView skuView;

    /**抢到签*/
    private LotteryPresenter lotteryPresenter;

    public RequestSkuCallback(Context context, AddCartParams addCartParams, BuyView requestSkuView) {
        this.context = context;
        this.cartParams = addCartParams;
        this.skuView = requestSkuView;

        lotteryPresenter = new LotteryPresenter(context);

        // Throws after the fields are set, so the callback never runs with a null view.
        if (requestSkuView == null) {
            throw new RuntimeException("RequestSkuCallback.requestSkuView is null");
        }
    }

    @Override
    public void onSuccess(BaseJsonData response) {

        SkuInfoHandler skuInfoHandler = null;
        // Replies of any other type are ignored.
        if (response instanceof SkuInfoHandler) {
            skuInfoHandler = (SkuInfoHandler) response;
        }

        // An empty item id or an empty product type ends the callback with no feedback.
        if (skuInfoHandler != null
                && !TextUtils.isEmpty(skuInfoHandler.item_id)) {

            String pro_type = skuInfoHandler.type;
            if (!TextUtils.isEmpty(pro_type)) {
                // The branch comes from the status sent with the request, not from the reply.
                switch (GOODS_STATUS.getJumpTypeByText(cartParams.getProStatus())) {
                    case ONSELL:
                        //已存在且可购买
                        LogManager.getInstance().logInfo("RequestSkuCallback --> ", "可购买商品请求成功");
                        // The four listed types and the final else both call `addToCart` in buy
                        // mode.
                        if ("selrelor_deal".equals(pro_type) || "selrelor_mall".equals(pro_type) ||
                                "global_deal".equals(pro_type) || "global_mall".equals(pro_type)) {

                            addToCart(skuInfoHandler, 0);
                        } else if ("lottery_custom".equals(pro_type)) {
                            if (SelreLorBaseActivity.isLogin(context)) {
                                // Lottery entry requires is_sellable "1"; any other value shows
                                // "sold out".
                                if ("1".equals(skuInfoHandler.is_sellable)) {
                                    lotteryPresenter.checkLottery(skuInfoHandler.item_id);
                                } else {
                                    ToastUtils.showToast(context, "该商品已抢光");
                                }
                            } else {
                                new SelreLorDialog(context, AppConstants.tipTitle, "您还没有登录，请登录", "确定", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Request code 2018 identifies the login started from the
                                        // lottery path.
                                        LoginActivity.toLoginActivity(((Activity)context),
                                                2018);
                                    }
                                }, null, null).show();
                            }
                        } else if ("red_envelope".equals(pro_type)) {
                            if ("1".equals(skuInfoHandler.is_sellable)) {
                                // Red-envelope items skip the stock check and buy with an empty
                                // sku.
                                cartParams.setSku("");
                                skuView.showBuyItem(cartParams);
                            } else {
                                ToastUtils.showToast(context, "该商品已抢光");
                            }

                        } else {
                            addToCart(skuInfoHandler, 0);
                        }

                        break;
                    case WISH:
                        //心愿商品
                        if (!SelreLorBaseActivity.isLogin(context)) {
                            new SelreLorDialog(context, AppConstants.tipTitle, "您还没有登录，请登录", "确定", new SelreLorDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    // Request code 30002 identifies the login started from the
                                    // wish path.
                                    LoginActivity.toLoginActivity(((Activity) context), 30002);
                                }
                            }, null, null).show();
                        } else {
                            LogManager.getInstance().logInfo("RequestSkuCallback --> ", "心愿商品 请求成功");
                            addToCart(skuInfoHandler, 1);
                        }
                        break;
                    default:
                        //未找到
                        LogManager.getInstance().logInfo("RequestSkuCallback --> ", "未找到商品状态");
                        ToastUtils.showToast(context, "该商品已抢光");
                        break;
                }

            }
        }
    }

    /**
     * addType 0 is the buy flow and 1 the wish flow; other values do nothing after the stock scan.
     */
    private void addToCart(SkuInfoHandler skuInfoHandler, int addType) {
        LogManager.getInstance().logInfo("RequestSkuCallback --> ", "请求sku成功");
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(skuInfoHandler.item_id)) {
            ToastUtils.showToast(context, "暂时无法获取商品库存信息，请稍后再试");
        } else {

            List<SizesBean> sizesAll = skuInfoHandler.sizeList;
            // A null size list counts as empty, which means sold out.
            int skuLen = sizesAll == null ? 0 : sizesAll.size();
            if (skuLen == 0) {
                ToastUtils.showToast(context, "此商品已抢光");
            } else {
                SizesBean sizesHave = null;
                // Keeps the last size whose has_stock is not "0"; with has_stock "1", "0", "2" the
                // third size wins.
                for (int i = 0; i < skuLen; i++) {
                    SizesBean size = sizesAll.get(i);
                    if (!TextUtils.equals("0", size.getHas_stock())) {
                        sizesHave = size;
                    }
                }
                if (addType == 0) {

                    // A null is_sellable counts as sellable; only "0" or no in-stock size blocks
                    // the buy.
                    if ((!TextUtils.equals("0", skuInfoHandler.is_sellable)) && sizesHave != null) {
                        // With exactly one size, that size must be the in-stock one, so its sku is
                        // used directly; with more sizes the chooser opens in mode 0.
                        if (sizesAll.size() == 1) { //只有一个sku
                            cartParams.setSku(sizesHave.getSku());
                            skuView.showBuyItem(cartParams);
                        } else {    //多个sku
                            skuView.showSkuInfo(cartParams, skuInfoHandler, 0);
                        }
                    } else {
                        ToastUtils.showToast(context, "此商品已抢光");
                    }

                } else if (addType == 1) {
                    // The wish flow ignores stock, since wish items may be out of stock, and uses
                    // the first size when there is only one.
                    if (sizesAll.size() == 1) {
                        cartParams.setSku(sizesAll.get(0).getSku());
                        AddWishParams addWishParams = new AddWishParams();
                        // The wish takes the cart quantity.
                        addWishParams.setQuantity(cartParams.getQuantity());
                        // The sku was just written into cartParams, so the wish gets the same sku.
                        addWishParams.setSku(cartParams.getSku());
                        addWishParams.setStartTime(cartParams.getStartTime());
                        addWishParams.setItemId(cartParams.getItemId());
                        skuView.showBuyOrder(addWishParams);

                        // Checked again because `showBuyOrder` may finish the Activity.
                        if (context == null || ((Activity) context).isFinishing()) {
                            return;
                        }
                        // Passes the Activity's simple class name, which the view uses as the
                        // message source.
                        skuView.showMessage(((Activity)context).getClass().getSimpleName());

                    } else {    //多个sku
                        // Mode 1 tells the chooser the selection is for a wish.
                        skuView.showSkuInfo(cartParams, skuInfoHandler, 1);
                    }
                }
            }
        }
    }

    @Override
    public void onFail(BaseJsonData response) {
        // Server failures show "product not found" only while the Activity is alive.
        LogManager.getInstance().logInfo("RequestSkuCallback --> ", "请求sku失败");
        if (context != null && !((Activity) context).isFinishing()) {
            ToastUtils.showToast(context, "抱歉，没有找到该商品");
        }
    }

    @Override
    public void onError(NetError error) {
        // Transport errors are only logged, with no user feedback.
        LogManager.getInstance().logInfo("RequestSkuCallback --> ", "请求sku错误");
    }

}
