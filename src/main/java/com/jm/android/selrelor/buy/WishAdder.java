/*
 * Process-wide singleton that adds a product to the wish list and reports the outcome.
 * requestAddWish shows progress and sends the request through WishRequests with a shared
 * AddWishDealHandler; its callbacks post message 10 for success or 11 for failure, with arg1 set
 * to 1 for a network error, to a Handler bound to the looper that created the instance. That
 * handler clears the busy flag and the progress, then runs either the success path (fly animation,
 * tracking, push popup) or maps the failure to a listener callback. setActivity and
 * setResultListener must be called again before each request, because clearState drops them after
 * every result.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ActivityHelper;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;

public class WishAdder {

    private Activity activity;
    private ImageView beginView;
    private View endView;
    private ProductInfo2 wishProduct;

    /**
     * True from an accepted request until its result message is handled; resetAdding lets callers
     * clear it by hand.
     */
    private boolean isAdding = false;
    private boolean networkError = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isAdding = false;
            ActivityHelper.hideProgress(activity);
            // Only onError sets arg1 to 1; success and server-failure messages leave it at 0, so
            // the flag is rewritten for every message.
            networkError = msg.arg1 == 1;
            switch (msg.what) {
                case 10:
                    onAddWishSuccess();
                    break;
                case 11:
                    onAddWishFail();
                    break;
            }
        }
    };

    private WishAdder() {
    }

    private static class Holder {
        private final static WishAdder instance = new WishAdder();
    }

    public static final WishAdder getInstance() {
        return Holder.instance;
    }

    public boolean isAdding() {
        return isAdding;
    }

    public void resetAdding() {
        isAdding = false;
    }

    public WishAdder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    private WishResultListener resultListener;
    /**
     * When true, requestAddWish ignores calls that RapidClickChecker reports as rapid; clearState
     * sets it back to true after each result.
     */
    private boolean needCheck = true;

    public WishAdder setResultListener(WishResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public interface WishResultListener {
        void onWishAdded(ProductInfo2 product);

        void onWishFailed(String data);

        void onWishNeedLogin(ProductInfo2 product);

        void onWishLimited(ProductInfo2 product);
    }

    private void clearState() {
        activity = null;
        wishProduct = null;
        resultListener = null;
        needCheck = true;
    }

    public WishAdder setNeedCheck(boolean isNeed) {
        this.needCheck = isNeed;
        return this;
    }

    /**
     * A null product is ignored; the item id is taken from the product itself.
     */
    public void addWish(ProductInfo2 product, String sku, int quantity) {
        if (product != null) {
            requestAddWish(sku, product.getItemId(), quantity, product);
        }
    }

    private AddWishDealHandler wishDealHandler = new AddWishDealHandler();

    public void requestAddWish(String sku, String hashItemId, int quantity, ProductInfo2 product) {
        // A rejected rapid click returns before the busy flag or progress changes, so no result
        // callback follows it.
        if (needCheck && RapidClickChecker.isRapidClick()) {
            return;
        }
        isAdding = true;
        ActivityHelper.showProgress(activity);

        this.wishProduct = product;
        // One deal handler is reused across requests, so the code and message read in the
        // callbacks belong to the latest request.
        if (wishDealHandler == null) {
            wishDealHandler = new AddWishDealHandler();
        }
        ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {

            @Override
            public void onSuccess(BaseJsonData response) {
                // If the activity has finished or been cleared, no message is posted, so the
                // handler does not run and isAdding stays true until resetAdding.
                if (isContextValid(handler)) {
                    handler.sendEmptyMessage(10);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isContextValid(handler)) {
                    String failInfo = wishDealHandler.message;
                    Message failMsg = handler.obtainMessage(11);
                    failMsg.obj = failInfo;
                    handler.sendMessage(failMsg);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isContextValid(handler)) {
                    Message errorMsg = handler.obtainMessage(11);
                    errorMsg.arg1 = 1;
                    handler.sendMessage(errorMsg);
                }
            }
        };

        WishRequests.addWishForItem(activity, wishDealHandler, sku, hashItemId, quantity, listener);
    }

    /**
     * Animation and tracking read activity and wishProduct, so they run before clearState nulls
     * those fields.
     */
    private void onAddWishSuccess() {
        AddCartAnimator.getInstance().setBeginView(beginView).setEndView(endView).startAnimation(activity);
        trackAddWish();
        showPushPermission(PushPermissionPopup.productDetail);
        notifyResult(wishProduct, 0);
        clearState();
    }


    private void onAddWishFail() {
        // A server failure with code 40000 maps to limited (2), 31400 to onWishFailed with the
        // handler's message (3), and any other code to need-login (1); a network error shows a
        // toast and then also reports need-login.
        if (wishDealHandler != null && !networkError) {
            if (wishDealHandler.code == 40000) {
                notifyResult(wishProduct, 2);
            } else if (wishDealHandler.code == 31400) {
                notifyResult(wishProduct, 3);
            } else {
                notifyResult(wishProduct, 1);
            }
        } else {
            JMToast.show("加入心愿单失败,请稍后再试~");
            notifyResult(wishProduct, 1);
        }
        clearState();
    }

    /**
     * Types 0 to 3 pick the listener method; any other value, or a null listener, does nothing.
     */
    private void notifyResult(ProductInfo2 product, int type) {
        if (resultListener != null) {
            switch (type) {
                case 0:
                    resultListener.onWishAdded(wishProduct);
                    break;
                case 1:
                    resultListener.onWishNeedLogin(wishProduct);
                    break;
                case 2:
                    resultListener.onWishLimited(wishProduct);
                    break;
                case 3:
                    resultListener.onWishFailed(wishDealHandler.message);
                    break;
            }
        }
    }

    private boolean isContextValid(Handler handler) {
        return handler != null && activity != null && !activity.isFinishing();
    }

    /**
     * A NullPointerException from a missing product or eye event is swallowed, so tracking cannot
     * stop the success path.
     */
    private void trackAddWish() {
        try {
            LocalPushUtils.handleWishStatus(activity, "open", wishProduct.getStartTime());
            Statistics.sendEagleEyeEvent("add_to_wish", wishProduct.getEyeEvent().eagleEventPage, System.currentTimeMillis(), "itemId=" + wishProduct.getItemId(), wishProduct.getEyeEvent().eagleEventPageAttri);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Shown once per location, as recorded in SelreLorPreference. Any exception only skips the popup.
     */
    private void showPushPermission(String location) {
        try {
            if (this != null && !CommonUtils2.isActivityDestroyed(activity) && !activity.isFinishing()&&
                    !SelreLorPreference.getInstance(activity).isJpushDialogShown(location)) {
                showPushPopup(activity, location);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Only the latest popup is kept, so a new one can dismiss one still on screen before showing
     * itself.
     */
    private PushPermissionPopup pushPopup = null;

    private void showPushPopup(Activity activity, String location) {
        // Posting to the content view runs the popup later on its UI thread; the activity is
        // checked again inside because it may finish before the runnable runs.
        activity.getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (pushPopup != null && pushPopup.isShowing()) {
                        pushPopup.dismiss();
                    }
                }
                if (activity != null && !activity.isFinishing()) {
                    Statistics.onEvent(activity, "push授权弹窗pv");
                    pushPopup = new PushPermissionPopup(activity).showForLocation(location);
                    pushPopup.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content),
                            Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }


}
