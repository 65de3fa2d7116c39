/*
 * Process-wide singleton that adds a product to the wish list and reports the outcome. Callers
 * chain setActivity, setCallback and setCheckLogin, then call addToWish or requestAddToWish, which
 * shows progress and sends the request with an AddWishApiListener; that listener posts 10 or 11 to
 * AddWishResultHandler, which hides progress and calls onAddWishSuccess or onAddWishFailed.
 * Success also plays the fly-to-cart animation, sends tracking events and may offer a
 * push-permission popup. Either outcome notifies the callback and then resetState clears the
 * activity, product and callback and restores checkLogin, so every request needs its setters
 * called again.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.api.WishApis2;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.tools.WishListNotifier;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.AppPreferences;

public class AddWishLogic {

    private ProductInfo2 product;
    Activity activity;
    private ImageView cartIcon;
    private View view;
    /**
     * Set when a request is sent, cleared by AddWishResultHandler before it handles the result.
     */
    boolean requesting = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance.
     */
    Handler messageHandler = new AddWishResultHandler(this);
    /**
     * Filled by WishApis2 with response details; onAddWishFailed reads its code and message.
     */
    AddWishDealHandler wishHandler = new AddWishDealHandler();
    /**
     * When true, fast repeated calls are dropped by ClickDebouncer; resetState restores true after
     * each outcome.
     */
    private boolean checkLogin = true;

    public static final AddWishLogic getInstance() {
        return AddWishHolder.INSTANCE;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void resetRequesting() {
        this.requesting = false;
    }

    private AddWishLogic() {

    }

    public AddWishLogic setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AddWishLogic setCallback(AddWishCallback callback) {
        this.callback = callback;
        return this;
    }

    public AddWishLogic setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
        return this;
    }

    /**
     * Runs after every outcome, so the activity must be set again before the next request.
     */
    private void resetState() {
        this.activity = null;
        this.product = null;
        this.callback = null;
        this.checkLogin = true;
    }

    public static interface AddWishCallback {

        public void onWishAdded(ProductInfo2 product);

        public void onWishFailed(ProductInfo2 product);

        public void onWishNotAllowed(ProductInfo2 product);

        public void onWishError(String message);
    }

    private AddWishCallback callback;

    /**
     * A null product is ignored; otherwise its item id is requested.
     */
    public void addToWish(final ProductInfo2 data, String from_page, int selected_total_num) {
        if (data != null) {
            requestAddToWish(from_page, data.getItemId(), selected_total_num, data);
        }
    }

    public void requestAddToWish(String from_page, String itemID, int selected_total_num, ProductInfo2 data) {
        // The fast-click check applies only while checkLogin is true.
        if (checkLogin) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
        }
        requesting = true;
        ActivityUtils.showProgress(activity);
        this.product = data;
        // The deal handler is reused across requests and recreated only if null.
        if (wishHandler == null) {
            wishHandler = new AddWishDealHandler();
        }
        AddWishApiListener listener = new AddWishApiListener(this);
        WishApis2.addItemToWish(activity, wishHandler, from_page, itemID, selected_total_num, listener);
    }

    final void onAddWishSuccess() {
        // This object's cartIcon and view fields become the flight source and target.
        AddCartAnim.getInstance().setCartIcon(cartIcon).setCartView(view).startAnimation(activity);
        trackAddWish();
        maybeShowPushPermission(PushPermissionPopup.productDetail);
        notifyCallback(product, 0);
        resetState();
    }

    final void onAddWishFailed() {
        if (wishHandler != null) {
            // Code 40000 maps to onWishNotAllowed, 31400 to onWishError with the handler's
            // message, any other code to onWishFailed.
            if (wishHandler.code == 40000) {
                notifyCallback(product, 2);
            } else if (wishHandler.code == 31400) {
                notifyCallback(product, 3);
            } else {
                notifyCallback(product, 1);
            }
        } else {
            JMToast.show("加入心愿单失败,请稍后再试~");
            notifyCallback(product, 1);
        }
        resetState();
    }

    /**
     * Maps status 0 to 3 onto the four callback methods; a null callback or an unknown status does
     * nothing.
     */
    private void notifyCallback(ProductInfo2 product, int status) {
        if (this.callback != null) {
            switch (status) {
            case 0:
                this.callback.onWishAdded(this.product);
                break;
            case 1:
                this.callback.onWishFailed(this.product);
                break;
            case 2:
                this.callback.onWishNotAllowed(this.product);
                break;
            case 3:
                this.callback.onWishError(wishHandler.message);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The handler counts as alive only while the activity is set and not finishing.
     */
    boolean isHandlerAlive(Handler handler) {
        return handler != null && activity != null && !activity.isFinishing();
    }

    /**
     * Tracking reads nested product fields; a NullPointerException from any of them is swallowed
     * so the success path continues.
     */
    private void trackAddWish() {
        try {
            WishListNotifier.handleWishAction(activity, "open", product.getStartTime());
            StatUtils.sendTimedEvent2("add_to_wish", this.product.eagleEyeBrowseEvent.page, System.currentTimeMillis(),
                    "itemId=" + this.product.getItemId(),
                    this.product.eagleEyeBrowseEvent.pageAttri);
        } catch (NullPointerException e) {
            // ignore
        }
    }

    /**
     * Shows the popup only when notifications are off, the activity is not finishing and the popup
     * was not shown before for this page; any exception skips it.
     */
    private void maybeShowPushPermission(String popupPage) {
        try {
            if (this != null && !com.jm.android.jumeisdk.util.NotificationUtils.isNotificationEnabled(activity)
                    && !activity.isFinishing()
                    && !AppPreferences.getInstance(activity).isJpushDialogShown(popupPage)) {
                showPushPermissionDialog(activity, popupPage);
            }
        } catch (Exception e) {
            // ignore;
        }
    }

    /**
     * Last popup shown, kept so ShowPushPermissionRunnable can dismiss it before showing another.
     */
    PushPermissionPopup popup = null;

    /**
     * Posted to the content view so the popup is shown from the UI queue after the current work
     * finishes.
     */
    private void showPushPermissionDialog(Activity activity, String sourceKey) {
        activity.getWindow().getDecorView().findViewById(android.R.id.content)
                .post(new ShowPushPermissionRunnable(this, activity, sourceKey));
    }

    private static class AddWishHolder {
        private static final AddWishLogic INSTANCE = new AddWishLogic();
    }

}
