/*
 * Drives one add-to-cart or add-to-wish from a parameter map. Executor creates a manager per call,
 * wires listeners from the thread's AddCartInfo and calls addCartFromParams. That method fills
 * AddCartParams, may show a one-time notice dialog, and then dispatchAddCart routes by product
 * kind: promo cards and red envelopes go through login and addRedBag, and everything else asks
 * RequestSkuPresenter for SKUs. The manager is the BuyView given to RequestSkuPresenter and
 * AddWishPresenter; showSkuInfo's size dialog leads to showBuyItem or showBuyOrder, which hand off
 * to AddCartRequester2 or AddWishPresenter. The context is cast to Activity in several places.
 */
package com.jm.android.selrelor.buy.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.buy.AddCartAnimator;
import com.jm.android.selrelor.buy.AddCartInfo;
import com.jm.android.selrelor.buy.model.AddCartParams;
import com.jm.android.selrelor.buy.model.AddWishParams;
import com.jm.android.selrelor.buy.listener.AddCartAnimCallback;
import com.jm.android.selrelor.buy.listener.AddShopcarListener;
import com.jm.android.selrelor.buy.listener.AddWishListener;
import com.jm.android.selrelor.buy.listener.impl.DefaultAddCartAnim;
import com.jm.android.selrelor.buy.callback.BuyView;
import com.jm.android.selrelor.buy.presenter.callback.ActionListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.views.ShopCarDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.List;
import java.util.Map;

public class AddCartManager2 implements BuyView {

    /**
     * Per-thread AddCartInfo read by Executor. Each thread starts with an empty one, so execute
     * adds without a start image or listeners.
     */
    private static ThreadLocal<AddCartInfo> controllerHolder = new ThreadLocal<AddCartInfo>() {
        @Override
        protected AddCartInfo initialValue() {
            return new AddCartInfo();
        }
    };

    /**
     * Serves both as the SharedPrefsManager init name and as the boolean key that suppresses the
     * notice dialog once the no-tip button was chosen.
     */
    private final String tipKey = "notip";

    /**
     * Also forwarded to both requesters by setActionCallback.
     */
    private ActionListener actionCallback;
    private String urlScheme;
    private Context context;
    /**
     * Created on the first showMessage and then reused; an instance that is still showing is
     * dismissed before being shown for the new location.
     */
    private PushPermissionPopup pushDialog;

    private AddCartRequester2 cartRequester;
    private RequestSkuPresenter cartLauncher;
    private AddWishPresenter wishRequester;

    /**
     * Private, so instances come only from Executor. The three collaborators share this context,
     * and the SKU and wish presenters get this manager as their BuyView.
     */
    private AddCartManager2(Context context) {
        this.context = context;
        cartRequester = new AddCartRequester2(context);
        cartLauncher = new RequestSkuPresenter(context, this);
        wishRequester = new AddWishPresenter(context, this);
    }

    /**
     * One callback reaches both the cart and wish requesters, so the same animation serves both
     * flows.
     */
    public void setAnimCallback(AddCartAnimCallback callback){
        cartRequester.setAnimCallback(callback);
        wishRequester.setAnimCallback(callback);
    }

    public void setWishListener(AddWishListener addWishListener) {
        wishRequester.setWishListener(addWishListener);
    }

    public void setShopcarListener(AddShopcarListener listener){
        cartRequester.setShopcarListener(listener);
    }

    public void setActionCallback(ActionListener callback){
        this.actionCallback = callback;
        cartRequester.setActionCallback(callback);
        wishRequester.setActionCallback(callback);
    }

    /**
     * Copied into each AddCartParams as the product scheme, so it must be set before
     * addCartFromParams to take effect.
     */
    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    public void addCartFromParams(Map<String, String> params) {
        LogManager.getInstance().logInfo("AddCartManager --> ", "addCart(Map<String, String> params)");
        if (context == null || params == null) {
            ToastUtil.showToast(context, "数据异常");
            return;
        }
        final SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
        preferenceUtil.init(context, tipKey);
        final String itemId = params.get("item_id");
        final String proType = params.get("type");
        String sellType = params.get("sell_type");
        String sellLabel = params.get("sell_label");
        // The presale and direct-pay flags count as true only for the exact string 1; null, 0 or
        // any other value gives false.
        boolean isPreSell = TextUtils.equals(params.get("is_presell"), "1") ? true : false;
        boolean isDirectPay = TextUtils.equals(params.get("is_directpay"), "1") ? true : false;
        String productName = params.get("name");
        String selrelorPrice = params.get("price");
        String startTime = params.get("start_time");
        String productStatus = params.get("pro_status");
        String isDm = params.get("is_dm");

        final AddCartParams addCartParams = new AddCartParams();
        addCartParams.setParams(params);
        addCartParams.setItemId(itemId);
        addCartParams.setPreSell(isPreSell);
        addCartParams.setProType(proType);
        addCartParams.setDirectPay(isDirectPay);
        // Starts at 1; showSkuInfo replaces it with the selected buy count.
        addCartParams.setQuantity(1);
        addCartParams.setSellType(sellType);
        addCartParams.setSellLabel(sellLabel);
        addCartParams.setProName(productName);
        addCartParams.setSelrelorPrice(selrelorPrice);
        addCartParams.setStartTime(startTime);
        addCartParams.setProStatus(productStatus);
        addCartParams.setProductScheme(urlScheme);
        // Example: {item_id=5, is_dm=1} with notip unset shows ShopCarDialog, and either button
        // continues to dispatchAddCart. Choosing no-tip also stores notip=true, so later is_dm
        // items skip the dialog; without is_dm=1 the dispatch runs at once.
        if (TextUtils.equals(isDm, "1") && !preferenceUtil.getBoolean(tipKey, false)) {
            final ShopCarDialog dialog = new ShopCarDialog(context);
            dialog.setDialogListener(new ShopCarDialog.ShopCarDialogListener() {
                @Override
                public void onNoTipClicked() {
                    // Dispatch happens before the flag is saved, so the flag affects only later
                    // adds.
                    dispatchAddCart(addCartParams);
                    preferenceUtil.putBoolean(tipKey, true);
                }

                @Override
                public void onKnowClicked() {
                    dispatchAddCart(addCartParams);
                }
            },"");
            dialog.show();
        } else {
            dispatchAddCart(addCartParams);
        }

    }

    private void addWithRedBag(final AddCartParams addCartParams) {
        // Does nothing unless the context is a SelreLorBaseActivity. The cart add runs only after
        // addRedBag succeeds, and a failure only shows a toast.
        if (context instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity)context).addRedBag(addCartParams.getItemId(), new SelreLorBaseActivity.RedBagListener() {
                @Override
                public void onSuccess() {
                    cartRequester.addToCart(addCartParams);
                }

                @Override
                public void onFailure() {
                    ToastUtil.showToast(AddCartManager2.this.context, "请求失败");
                }
            });
        }
    }

    /**
     * Branches are checked in order, so promo cards and red envelopes never reach the presale or
     * direct-pay checks, and presale is tested before direct pay.
     */
    private void dispatchAddCart(final AddCartParams addCartParams) {
        if ("promo_cards".equals(addCartParams.getProType()) || "red_envelope".equals(addCartParams.getProType())) {
            if (SelreLorBaseActivity.isLogin(context)) {
                addWithRedBag(addCartParams);
            } else {
                // Without login, the user is sent to login with request code 10000 and the method
                // returns without adding.
                ToastUtil.showToast(context,"购买红包必须登录");
                LoginActivity.toLoginActivity((Activity) context, 10000);
            }
            return;
        } else if (addCartParams.isPreSell()) {
            // Presale without login shows a dialog whose confirm opens login with request code
            // 10001, then returns; a logged-in presale falls through to the SKU request.
            if (!SelreLorBaseActivity.isLogin(context)) {
                new SelreLorDialog(context, AppConstants.tipTitle,
                                "预售商品需要登录后购买，请登录",
                                "确定", new SelreLorDialog.OnClickListener() {

                    @Override
                    public void onClick() {
                        LoginActivity.toLoginActivity((Activity) context,
                                                       10001);
                    }

                }, null, null).show();
                return;
            }
        } else if (addCartParams.isDirectPay() && !addCartParams.isPreSell()) {//独立结算方案区分
            // Direct pay without login opens login with code 30000 but does not return, so the SKU
            // request below still runs.
            if (!SelreLorBaseActivity.isLogin(context)) {
                LoginActivity.toLoginActivity((Activity) context, 30000);
            }
        }

        // Reached by every path except promo cards or red envelopes and presale without login.
        cartLauncher.requestSku(addCartParams);
    }

    @Override
    public void showMessage(final String location) {
        LogManager.getInstance().logInfo("AddCartManager --> ", "checkPushAndShowAlertDialog()");
        if (context != null && !NotificationUtils.isNotificationEnabled(context) && !((Activity)context).isFinishing()
            && (!SelreLorPreference.getInstance(context).isJpushDialogShown(location))) {

            final Activity activity = (Activity) context;
            activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    // The activity may finish between posting and running, so the check is
                    // repeated here.
                    if (!activity.isFinishing()) {
                        if (pushDialog == null) {
                            Statistics.onEvent(activity, "push授权弹窗pv");
                            pushDialog = new PushPermissionPopup(activity);
                        } else if (pushDialog.isShowing()) {
                            pushDialog.dismiss();
                        }
                        pushDialog.showForLocation(location);
                        pushDialog.showAtLocation((View) activity.getWindow().getDecorView()
                                                            .findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void showSkuInfo(final AddCartParams addCartParams, SkuInfoHandler skuInfoHandler, final int flag) {
        // The dialog is shown first and filled by setSkuData at the end, after the select listener
        // is attached.
        final SkuDetailDialog dialog = new SkuDetailDialog((Activity) context);
        dialog.show();
        SkuDialogBean skuBean = new SkuDialogBean();
        skuBean.setItemId(addCartParams.getItemId());
        skuBean.setType(addCartParams.getProType());
        skuBean.setSellStatus(ProductInfo2.SellStatus.parse(addCartParams.getProStatus()));
        skuBean.setSkuList(skuInfoHandler.sizeList);
        skuBean.setSkuAttrListBeans(skuInfoHandler.skuAttrListBeans);
        skuBean.setSelrelorPrice(skuInfoHandler.default_price);
        skuBean.setProductUrl(skuInfoHandler.default_img);
        skuBean.setSkuLimitBuyNum(skuInfoHandler.getLimitBuyNum());
        String btnStr = "";
        if (flag == 0){
            btnStr = "加入购物车";
        }else if (flag==1){
            btnStr = "加入心愿单";
        }
        skuBean.setConfirmButtonText(btnStr);

        dialog.setSelectListener(new SkuDetailDialog.OnSkuSelectListener() {
            @Override
            public void onSizeConfirmed(SizesBean size) {
                // A null size is ignored. The chosen SKU and count are written into addCartParams
                // even on the wish path, so that object holds the last selection.
                if (size != null) {
                    final int mBuyCount = size.getBuyCount();
                    addCartParams.setSku(size.getSku());
                    addCartParams.setQuantity(mBuyCount);
                    if (flag==1){
                        // Scheme, start time and item id are copied from the cart params; quantity
                        // and SKU come from the chosen size.
                        AddWishParams mAddWishParams = new AddWishParams();
                        mAddWishParams.setProductScheme(addCartParams.getProductScheme());
                        mAddWishParams.setQuantity(mBuyCount);
                        mAddWishParams.setSku(size.getSku());
                        mAddWishParams.setStartTime(addCartParams.getStartTime());
                        mAddWishParams.setItemId(addCartParams.getItemId());
                        showBuyOrder(mAddWishParams);
                    }else if (flag==0){
                        showBuyItem(addCartParams);
                    }
                }
            }

            // Stock and subscribe events from the dialog are ignored here.
            @Override
            public void onStockResult(boolean isInStock, List<SkuAttrListBean> skuAttrList, List<SizesBean> size) {

            }

            @Override
            public void onSubscribe() {

            }
        });
        dialog.setSkuData(skuBean);
    }

    @Override
    public void showBuyItem(AddCartParams addCartParams) {
        cartRequester.addToCart(addCartParams);
    }

    @Override
    public void showBuyOrder(AddWishParams addWishParams) {
        wishRequester.addWish(addWishParams);
    }

    /**
     * Chained builder for a single add; each execute call creates a fresh AddCartManager2 with the
     * stored context and params.
     */
    public static class Executor{

        private Context context;
        private Map<String, String> params;
        private String link;

        public Executor setContext(Context content) {
            this.context = content;
            return this;
        }

        public Executor setParams(Map<String, String> addCartParams) {
            this.params = addCartParams;
            return this;
        }

        public Executor setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * Throws when the context or the params are missing. Otherwise adds with the current
         * thread's AddCartInfo.
         */
        public void execute(){
            if (context == null || params == null) {
                // A RuntimeException, not a toast, signals that the context or params are missing.
                throw new RuntimeException("Executor content||addCartParams为空");
            }
            AddCartInfo addCartController = controllerHolder.get();
            if (addCartController != null) {
                // The shared AddCartAnimator gets a start view only when the info carries an
                // image; otherwise its begin view is left as it was.
                ImageView imageView = addCartController.getImageView();
                if (imageView != null) {
                    LogManager.getInstance().logInfo("AddCartManager.Executor --> ", "设置 动画开始图片");
                    AddCartAnimator.getInstance().setActivity((Activity) context).setBeginView(imageView);
                }
                AddCartManager2 addCartManager = new AddCartManager2(context);
                // The info's label text becomes the product scheme, its product info the wish
                // listener, its shop-cart info the cart listener and its pay info the action
                // callback.
                addCartManager.setUrlScheme(addCartController.getLabelText());
                // The animation is always DefaultAddCartAnim bound to the same context.
                addCartManager.setAnimCallback(new DefaultAddCartAnim(context));
                addCartManager.setWishListener(addCartController.getProductInfo());
                addCartManager.setShopcarListener(addCartController.getShopCartInfo());
                addCartManager.setActionCallback(addCartController.getPayInfo());
                addCartManager.addCartFromParams(params);
            }
        }

    }
}
