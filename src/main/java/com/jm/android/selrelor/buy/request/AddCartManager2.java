/*
 * Runs the add-to-cart flow for one tap. AddCartExecutor builds a new manager from the calling
 * thread's CartAnimData, wires the animation, result and status listeners, then hands the raw
 * parameter map to addCart2. addCart2 copies the map into a CartItemParams and may first show a
 * direct-mail tip dialog. dispatchAdd then routes by product type, presell flag and login state
 * before asking SkuRequestPresenter for SKUs. This manager is the BuyCallback of both the SKU and
 * the wish presenter, so the SKU dialog, cart add and wish add are reached through its overrides.
 */
package com.jm.android.selrelor.buy.request;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.buy.AddCartAnim;
import com.jm.android.selrelor.buy.CartAnimData;
import com.jm.android.selrelor.buy.callback2.AnimationStarter;
import com.jm.android.selrelor.buy.callback2.CartCallback;
import com.jm.android.selrelor.buy.callback2.WishCallback;
import com.jm.android.selrelor.buy.callback.anim.DefaultAddCartAnim;
import com.jm.android.selrelor.buy.listener.BuyCallback;
import com.jm.android.selrelor.buy.model.CartItemParams;
import com.jm.android.selrelor.buy.model.WishItemParams;
import com.jm.android.selrelor.buy.callback.StatusCallback;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.SkuInfoHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.SkuDialogBean;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.views.DirectMailDialog;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.selrelor.views.SkuDetailDialog;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import java.util.Map;

public class AddCartManager2 implements BuyCallback {
    /**
     * Per-thread store read by AddCartExecutor.execute. initialValue gives each thread its own new
     * CartAnimData on the first get.
     */
    private static ThreadLocal<CartAnimData> executorHolder = new ThreadLocal<CartAnimData>() {
        @Override
        protected CartAnimData initialValue() {
            return new CartAnimData();
        }
    };
    /**
     * Passed to PrefsHelper.init and used as the boolean key read in addCart2. CartTipListener
     * writes the same literal "notip".
     */
    private final String tipKey ="notip";
    /**
     * Package-visible so RedBagLoginListener can add a red-bag item straight to the cart without a
     * SKU request.
     */
    CartPresenter cartDispatcher;
    Context context;
    /**
     * Shared with PushPermissionTask, which creates it on first use and reuses it after that.
     */
    PushPermissionPopup pushDialog;
    private SkuRequestPresenter payProcessor;
    private WishPresenter wishProcessor;
    private String sourceTag;
    private StatusCallback statusListener;

    /**
     * Private: only AddCartExecutor creates managers. The SKU and wish presenters both receive
     * this manager as their callback.
     */
    private AddCartManager2(Context context) {
        this.context = context;
        cartDispatcher = new CartPresenter(context);
        payProcessor = new SkuRequestPresenter(context, this);
        wishProcessor = new WishPresenter(context, this);
    }


    /**
     * The same starter goes to the cart and wish presenters, so either add path runs the same
     * animation.
     */
    public void addAnimListener(AnimationStarter listener) {
        cartDispatcher.setSkuListener(listener);
        wishProcessor.setSkuListener(listener);

    }

    /**
     * The CartCallback is handed to the wish presenter, not the cart presenter.
     */
    public void onAddToCart(CartCallback listener) {
        wishProcessor.setRequestListener(listener);
    }

    /**
     * The WishCallback is handed to the cart presenter as its cart listener.
     */
    public void onBuyNow(WishCallback listener) {
        cartDispatcher.setCartListener(listener);
    }


    /**
     * Kept here and also given to both the cart and the wish presenter.
     */
    public void setStatusListener(StatusCallback statusListener) {
        this.statusListener = statusListener;
        cartDispatcher.setRequestListener(statusListener);
        wishProcessor.setStatusListener(statusListener);
    }


    /**
     * Copied into each CartItemParams as its product scheme, so it must be set before addCart2
     * runs.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    /**
     * A null context or map shows a toast and stops. Flags are true only for the exact string "1":
     * is_presell "1" sets presell, while "true" or "01" leave it false.
     */
    public void addCart2(Map<String, String> params) {
        SelrelorLogManager.getInstance().info("AddCartManager --> ", "addCart(Map<String, String> params)");
        if (context == null || params == null) {
            UiUtils.showToast(context, "数据异常");
            return;
        }
        // init must run before the tip flag is read at the is_dm check below.
        PrefsHelper preferences = PrefsHelper.getInstance(context);
        preferences.init(context, tipKey);


        String itemId = params.get("item_id");
        String type = params.get("type");
        String sellType = params.get("sell_type");// 售卖商品类型
        String sellLabel = params.get("sell_label");// 售卖标签
        boolean presell = "1".equals(params.get("is_presell")) ? true : false;//预售商品
        boolean directPay = "1".equals(params.get("is_directpay")) ? true : false;
        String productName = params.get("name");
        String price = params.get("price");
        String startTime = params.get("start_time");
        String proStatus = params.get("pro_status");

        String isDm = params.get("is_dm");

        CartItemParams cartItemParams = new CartItemParams();
        cartItemParams.setParams(params);
        cartItemParams.setItemId(itemId);
        cartItemParams.setPresell(presell);
        cartItemParams.setType(type);
        cartItemParams.setDirectPay(directPay);
        // Starts at 1; SkuSelectListener overwrites it with the chosen buy count.
        cartItemParams.setQuantity(1);
        cartItemParams.setSellType(sellType);
        cartItemParams.setSellLabel(sellLabel);
        cartItemParams.setProductName(productName);
        cartItemParams.setPrice(price);
        cartItemParams.setStartTime(startTime);
        cartItemParams.setProStatus(proStatus);
        cartItemParams.setProductScheme(sourceTag);

        // Example: is_dm "1" with no stored flag shows the tip dialog and leaves dispatchAdd to
        // CartTipListener. After "no remind" has stored true, or for any other is_dm value,
        // dispatch runs at once.
        if ("1".equals(isDm) && !preferences.getBoolean(tipKey, false)) {
            DirectMailDialog directMailDialog = new DirectMailDialog(context);
            directMailDialog.setListener(new CartTipListener(this, cartItemParams, preferences), "");
            directMailDialog.show();
        } else {
            dispatchAdd(cartItemParams);
        }
    }


    /**
     * Does nothing unless context is a SelreLorBaseActivity. On success, RedBagLoginListener adds
     * the item directly to the cart.
     */
    private void addRedBagItem(CartItemParams params) {
        if (context instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) context).addRedBag(params.getItemId(), new RedBagLoginListener(this, params));
        }


    }

    /**
     * The order of checks matters. The two red-bag types are checked first and never reach the SKU
     * request. Presell is checked before direct pay, so an item that is both gets the presell
     * login dialog.
     */
    final void dispatchAdd(CartItemParams params) {
        if ("promo_cards".equals(params.getType()) || "red_envelope".equals(params.getType())) {
            // Red-bag items need a login. Without one, the user is sent to log in and the add
            // stops here.
            if (SelreLorBaseActivity.isLogin(context)) {
                addRedBagItem(params);
            } else {
                UiUtils.showToast(context, "购买红包必须登录");
                LoginActivity.toLoginActivity((Activity) context, 10000);
            }
            return;
        } else if (params.isPresell()) {
            if (!SelreLorBaseActivity.isLogin(context)) {
                new SelreLorDialog(context, AppConstants.DIALOG_TITLE, "预售商品需要登录后购买，请登录", "确定",
                        new LoginDialogListener(this), null, null).show();
                return;
            }
        } else if (params.isDirectPay() && !params.isPresell()) {

            // For direct pay without a login, login is opened, but the SKU request below still
            // runs.
            if (!SelreLorBaseActivity.isLogin(context)) {
                LoginActivity.toLoginActivity((Activity) context, 30000);
            }
        }
        // Reached by presell items with a login, by direct pay items and by every other item that
        // is not a red bag.
        payProcessor.requestSku(params);

    }


    @Override
    public void showMessage(String str) {
        SelrelorLogManager.getInstance().info("AddCartManager --> ", "checkPushAndShowAlertDialog()");
        // The popup is shown only when notifications are off, the activity is not finishing and
        // AppPreferences has not marked str as shown. context must be an Activity.
        if (context != null && !NotificationUtils.isNotificationEnabled(context)
                && !((Activity) context).isFinishing()
                && !AppPreferences.getInstance(context).isJpushDialogShown(str)) {
            Activity activity = ((Activity) context);
            // Posting to the content view runs PushPermissionTask later on the UI thread, through
            // that view's message queue.
            activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new PushPermissionTask(this, activity, str));
        }
    }

    @Override
    public void onAddToCartWithSku(CartItemParams params, SkuInfoHandler handler, int skuAction) {
        // Opens the SKU dialog, filled from the handler's sizes, attributes, default price, image
        // and buy limit.
        SkuDetailDialog dialog = new SkuDetailDialog(((Activity) context));
        dialog.show();
        SkuDialogBean bean = new SkuDialogBean();
        bean.setItemId(params.getItemId());
        bean.setType(params.getType());
        // The pro_status string from the original map is parsed into the dialog's sell status.
        bean.setSellStatus(ProductInfo2.SellStatus.parse(params.getProStatus()));
        bean.setSkuList(handler.sizeList);
        bean.setSkuAttrListBeans(handler.skuAttrListBeans);
        bean.setSelrelorPrice(handler.default_price);
        bean.setProductUrl(handler.default_img);
        bean.setSkuLimitBuyNum(handler.getLimitBuyNum());

        String title = "";
        // Action 0 titles the button for the cart and 1 for the wish list. Any other value leaves
        // the title empty, and SkuSelectListener then sends nothing on confirm.
        if (skuAction == 0) {
            title = "加入购物车";
        } else if (skuAction == 1) {
            title = "加入心愿单";
        }
        bean.setConfirmButtonText(title);
        // The listener keeps this same params object and writes the chosen sku and quantity into
        // it.
        dialog.setSelectListener(new SkuSelectListener(this, params, skuAction));
        dialog.setSkuData(bean);
    }


    @Override
    public void onAddToCart(CartItemParams params) {
        // Final step of a cart add that reaches this override.
        cartDispatcher.addToCart(params);

    }


    @Override
    public void onBuyNow(WishItemParams params) {
        // Wish-list add, called with the WishItemParams that SkuSelectListener builds.
        wishProcessor.addToWish(params);

    }

    /**
     * Builder for one add: each setter returns this so calls chain, and execute must come last.
     */
    public static class AddCartExecutor {
        private Context context;
        private String tag;
        private Map<String, String> params;

        public AddCartExecutor setContext(Context context) {
            this.context = context;
            return this;
        }

        public AddCartExecutor setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public AddCartExecutor setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Throws on a missing context or params before anything else. After that, it adds with the
         * calling thread's CartAnimData, which starts empty.
         */
        public void execute() {
            if (context == null || params == null) {
                throw new RuntimeException("Executor content||addCartParams为空");
            }
            CartAnimData animData = executorHolder.get();
            if (animData != null) {
                // The animation's cart icon is set only when the per-thread data carries one.
                ImageView imageView = animData.getIcon();
                if (imageView != null) {
                    SelrelorLogManager.getInstance().info("AddCartManager.Executor --> ", "设置 动画开始图片");
                    AddCartAnim.getInstance().setActivity((Activity) context).setCartIcon(imageView);
                }
                // Each execute builds a new manager, so the listeners wired below belong to this
                // add only.
                AddCartManager2 manager = new AddCartManager2(context);
                // The data's message becomes the source tag, which is later stored as each item's
                // product scheme.
                manager.setSourceTag(animData.getMessage());
                manager.addAnimListener(new DefaultAddCartAnim(context));
                // getItemInfo and getSkuInfo feed onAddToCart and onBuyNow, which route them to
                // the wish and cart presenters respectively.
                manager.onAddToCart(animData.getItemInfo());
                manager.onBuyNow(animData.getSkuInfo());
                manager.setStatusListener(animData.getCartInfo());
                // Called last, so the presenters already hold every listener when the flow starts.
                manager.addCart2(params);
            }
        }
    }


}
