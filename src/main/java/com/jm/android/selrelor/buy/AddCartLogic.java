/*
 * Shared single-instance controller for adding goods to the cart. A caller sets the activity,
 * views and callback through the chained setters, then calls addToCartWithParams. That call either
 * opens the login page, routes to the direct-pay page, or has addNormalToCart post /cart/add.json
 * with the shared response object and an AddCartApiListener. Results come back through onAddResult
 * or onAddFailed, which clear the adding flag, cancel the progress dialog, send the
 * action_add_cart_result broadcast, copy the response into shopCarHandler and pass it to
 * messageCallback. Because the instance is shared, the activity, callbacks and needLogin stay set
 * across screens until reset() clears them.
 */
package com.jm.android.selrelor.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.buyflow.dialog.OptionDialog;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.AddToShopCarHandler;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.SellTypeResolver;
import com.jm.android.selrelor.statistics.StatSender;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.UrlParamParser;
import com.selrelor.list.statistics.SearchListStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;


public class AddCartLogic {

    /**
     * One result holder reused for every request: toShopCarHandler overwrites its fields from
     * response and hands out this same object, so a callback that keeps it later sees the next
     * request's values.
     */
    AddToShopCarHandler shopCarHandler = new AddToShopCarHandler();
    /**
     * Passed to every ApiBuilder as the net response, so all requests fill this one object;
     * reset() empties it through clearData().
     */
    final AddCartResponse response = new AddCartResponse();
    /**
     * Text handed to callback.onCartMessage when notifyCallback receives messageResult.
     */
    String pendingMessage;
    View view;
    ImageView imageView;
    Activity activity;
    private CartCallback callback;
    CartStateListener listener;
    /**
     * Codes read by notifyCallback: 1 maps to onCartSuccess, 2 to onCartFailure, 3 to
     * onCartMessage; any other value is ignored.
     */
    private final int resultSuccess = 1;
    private final int resultFailure = 2;
    private final int messageResult = 3;
    /**
     * Handler bound to the main looper and built with this instance, so it can reach the shared
     * state from the UI thread.
     */
    final Handler mainHandler = new AddCartResultHandler(this, Looper.getMainLooper());
    /**
     * onAddFailed and onAddResult report through this object rather than calling callback
     * directly.
     */
    private CartCallback messageCallback = new AddCartCallback(this);

    /**
     * Success and failure both receive the shared shopCarHandler, while a failure with no server
     * message receives only the text to show.
     */
    public interface CartCallback {
        void onCartSuccess(AddToShopCarHandler result);

        void onCartMessage(String message);

        void onCartFailure(AddToShopCarHandler result);
    }

    /**
     * Held in the listener field, which reset() sets back to null.
     */
    public interface CartStateListener {
        void onAddSucceeded();// 添加成功

        void onAddFailed();// 添加失败

        void onRequestFinish();

        void onVerifyCodeError();
    }

    /**
     * The callback under its older names: success and error carry the handler, a failure without
     * one carries the message to show.
     */
    public interface AddCartListener2 extends CartCallback {
        void onAddSuccess(AddToShopCarHandler handler);

        void onAddError(AddToShopCarHandler handler);

        void onAddFailed(String message);

        @Override
        default void onCartSuccess(AddToShopCarHandler result) {
            onAddSuccess(result);
        }

        @Override
        default void onCartFailure(AddToShopCarHandler result) {
            onAddError(result);
        }

        @Override
        default void onCartMessage(String message) {
            onAddFailed(message);
        }
    }

    boolean directPay = false;

    /**
     * True from the start of addNormalToCart until one of the paths named on the adding field
     * clears it; addWithParams never sets it.
     */
    public boolean isAdding() {
        return adding;
    }

    /**
     * Clears only the flag; the progress dialog shown by addNormalToCart stays until something
     * cancels it.
     */
    public void resetAdding() {
        adding = false;
    }

    /**
     * Set when a normal add starts, and cleared by onAddFailed, onAddResult, the pre-sell branch
     * of addNormalToCart or resetAdding().
     */
    private boolean adding = false;
    /**
     * Gates only the ClickDebouncer check in addToCartWithParams and addWithParams; the login
     * check runs either way, and reset() sets this back to true.
     */
    private boolean needLogin = true;

    /**
     * The holder class is initialised on the first getInstance() call, and the JVM runs that
     * initialiser once, so every caller gets the same object.
     */
    private static class SingletonHolder {
        private static final AddCartLogic INSTANCE = new AddCartLogic();
    }

    /**
     * Private so that getInstance() is the only way to reach the object.
     */
    private AddCartLogic() {
    }

    public static final AddCartLogic getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置当前Activity
     *
     * @param aActivity Acitivity
     */
    public AddCartLogic setActivity(Activity aActivity) {
        // Kept until reset() or a later setActivity or addWithParams call; it is used for the
        // login check, progress, dialogs, broadcasts and tracking.
        activity = aActivity;
        return this;
    }

    /**
     * 设置点击的view，同时交给加购动画使用
     *
     * @param aView 点击的Button
     */
    public AddCartLogic setView(View aView) {
        view = aView;
        AddCartAnim.getInstance().setCartView(view);
        return this;
    }

    /** The same as {@link #setView(View)}, under the older name. */
    public AddCartLogic setAnimView(View aView) {
        return setView(aView);
    }

    /**
     * 设置点击的imageView，同时交给加购动画使用
     *
     * @param aImageView 点击的imageView
     */
    public AddCartLogic setImageView(ImageView aImageView) {
        imageView = aImageView;
        // -- 设置购物车的图标
        AddCartAnim.getInstance().setCartIcon(imageView);
        return this;
    }

    /** The same as {@link #setImageView(ImageView)}, under the older name. */
    public AddCartLogic setCartImage(ImageView aImageView) {
        return setImageView(aImageView);
    }

    /**
     * 设置回调接口
     *
     * @param aCallback 回调接口
     */
    public AddCartLogic setCallback(CartCallback aCallback) {
        // Replaced by addWithParams and cleared by reset(); while it is null, notifyCallback does
        // nothing.
        callback = aCallback;
        return this;
    }

    final void notifyCallback(int aResult) {
        // With no callback set, every result code is dropped without notice.
        if (callback != null) {
            switch (aResult) {
                case resultSuccess:
                    callback.onCartSuccess(shopCarHandler);
                    break;
                case resultFailure:
                    callback.onCartFailure(shopCarHandler);
                    break;
                case messageResult:
                    // Passes pendingMessage as it stands, so it must be set before code 3 is sent.
                    callback.onCartMessage(pendingMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 为 false 时不做防重复点击判断
     *
     * @param aNeedLogin
     */
    public AddCartLogic setNeedLogin(boolean aNeedLogin) {
        needLogin = aNeedLogin;
        return this;
    }

    /**
     * Clears what one screen set up so the shared instance keeps no stale activity or callback;
     * view, imageView and adding are left untouched.
     */
    final void reset() {
        listener = null;
        callback = null;
        activity = null;
        needLogin = true;
        response.clearData();
    }

    /**
     * 在UI线程中执行
     */
    final void postUiUpdate() {
        // Other activity types get no count update, and a null activity fails the instanceof check
        // too.
        if (activity instanceof SelreLorBaseActivity) {
            activity.runOnUiThread(new ShopNumUpdater(this));
        }
    }

    /**
     * 添加购物车功能
     *
     * @param aInfo 一个ProductInfo2对象，包含添加购物车的必要信息
     *
     * @param productQuantity 商品数量
     * */
    public synchronized void addToCart(ProductInfo2 aInfo, int productQuantity) {
        // With empty from, verify code, query and extra string, none of those parameters is added,
        // and tracking gets no from suffix.
        addToCartWithParams(aInfo, productQuantity, "", "", "", "");
    }

    /** The same as {@link #addToCartWithParams}, under the older name. */
    public synchronized void addToCart(ProductInfo2 aInfo, int productQuantity, String from, String verifyCode, String query, String extrastring) {
        addToCartWithParams(aInfo, productQuantity, from, verifyCode, query, extrastring);
    }

    /**
     * 添加购物车功能
     *
     * @param aInfo 一个ProductInfo2对象，包含添加购物车的必要信息
     * @param productQuantity 商品数量
     * @param from 上一页
     * @param verifyCode 验证码
     * @param query 参数
     * @param extrastring from 参数额外追加
     */
    public synchronized void addToCartWithParams(ProductInfo2 aInfo, int productQuantity, String from, String verifyCode, String query, String extrastring) {
        // 防止重复点击
        if (needLogin && ClickDebouncer.isFastClick())
            return;

        // Returns before the login check, so a null product has no effect at all, not even opening
        // the login page.
        if (aInfo == null)// productInfo不添加
            return;

        // When logged out, only the login page opens; nothing here repeats the add after login.
        if (!LoginHelper.isLoggedIn(activity)) {// 用户未登录
            LoginHelper.startLogin(activity);// 跳转到登录页面
        } else {// 已登陆
            // A product goes to addNormalToCart unless it allows direct pay and is not pre-sale.
            // For example, directPay true with preSell false routes to the direct-pay page below,
            // while any pre-sale product takes addNormalToCart, whose pre-sale branch routes to
            // the presale page instead.
            if (!aInfo.getSetting_account_forms().isDirectPay() || aInfo.getSell_form().isPreSell()) {// 账期不可用直接付款，走“添加购物车”逻辑
                addNormalToCart(aInfo, productQuantity, from, verifyCode, query, extrastring);
            } else {// 账期可用直接付款，走立即购买逻辑
                // Counted under the same total as normal adds, with a value that marks the
                // separate-settlement path.
                StatUtils.trackWithValue(activity, "加入购物车总次数", "独立结算方案加入购物车次数");
                // items has the form sku,itemId,quantity; for example, sku s1, item 42 and
                // quantity 2 give s1,42,2.
                String items = aInfo.getSelectedSku() + "," + aInfo.getItemId() + "," + productQuantity;
                String url = "jumeimall://page/paycenter/directpay?" + "items=" + items + "&type=" + aInfo.getTypeEnum().getTypeText() + "&sell_type=" + aInfo.getSell_type()
                        + "&sell_label=" + aInfo.getSell_label() + "&sellparams=" + aInfo.sellParams;

                if (!TextUtils.isEmpty(from)) {
                    url = url + "&from=" + from;
                }
                if (!TextUtils.isEmpty(aInfo.getAddressId())) {
                    url = url + "&address_id=" + aInfo.getAddressId();
                }
                // you_fenqi tells tracking whether an instalment count went into the link: 1 when
                // feiQiNum is above zero, otherwise 0.
                int you_fenqi = 0;
                if(aInfo.feiQiNum>0){
                    url=url+"&alipay_hb_num="+aInfo.feiQiNum;
                    you_fenqi = 1;
                }
                // The pay page opens before tracking is sent, and this branch makes no cart
                // request and shows no progress.
                UrlSchemeRouter.route(activity, url);
                Map<String, String> map = TrackParamsBuilder.productParams(aInfo);
                // is_directpay is 1 only on this branch; the pre-sale and plain cart tracking send
                // 0.
                map.put("you_fenqi", "" + you_fenqi);
                map.put("is_directpay", "1");
                StatUtils.trackMapEvent("click_add_submit", map, activity);
            }
        }

    }

    /**
     * 普通商品的添加购物车逻辑
     *
     * @param aInfo 一个ProductInfo2对象，包含添加购物车的必要信息
     * @param productQuantity 商品数量
     */
    private void addNormalToCart(ProductInfo2 aInfo, int productQuantity, String from, String verifyCode, String query, String extrastring) {
        // Progress is shown here and is cancelled by onAddFailed or onAddResult, or at once on the
        // pre-sell branch.
        adding = true;
        ActivityUtils.showProgress(activity);// 显示加载框

        // Any type text containing global flags the global cart as changed, and every other type
        // flags the normal cart. Both flags are set before the request, so they stay set even if
        // it later fails.
        if (aInfo.getTypeEnum().getTypeText().indexOf("global") != -1) {// 说明是全球购
            AppConfig.globalCartUpdated = true;
        } else {
            AppConfig.cartUpdated = true;
        }
        Map<String, String> p = new HashMap<>();

        // Nothing is posted on this branch, so the flag and progress are cleared here, because no
        // response will arrive to clear them.
        if (aInfo.getSell_form().isPreSell()) {//添加购物车遇到预售商品时跳转到预售立即购买页。
            adding = false;
            ActivityUtils.cancelProgress(activity);
            //立即购买
            String items = aInfo.getSelectedSku() + "," + aInfo.getItemId() + "," + productQuantity;
            // Same direct-pay link as in addToCartWithParams plus confirm_type=presale, with
            // address_id appended after the instalment count.
            String url = "jumeimall://page/paycenter/directpay?" + "items=" + items + "&confirm_type=presale" + "&type=" + aInfo.getTypeEnum().getTypeText() + "&sell_type=" + aInfo.getSell_type()
                    + "&sell_label=" + aInfo.getSell_label() + "&sellparams=" + aInfo.sellParams;
            if (!TextUtils.isEmpty(from)) {
                url = url + "&from=" + from;
            }
            int you_fenqi = 0;
            if(aInfo.feiQiNum>0){
                url=url+"&alipay_hb_num="+aInfo.feiQiNum;
                you_fenqi = 1;
            }
            if (!TextUtils.isEmpty(aInfo.getAddressId())) {
                url = url + "&address_id=" + aInfo.getAddressId();
            }
            UrlSchemeRouter.route(activity, url);
            Map<String, String> map = TrackParamsBuilder.productParams(aInfo);
            map.put("you_fenqi", "" + you_fenqi);
            map.put("is_directpay", "0");
            StatUtils.trackMapEvent("click_add_submit", map, activity);
        } else {
            //加入购物车
            shopCarHandler.isPreSell = false;
            if (!TextUtils.isEmpty(verifyCode))
                p.put("verify_code", verifyCode);

            if (!TextUtils.isEmpty(extrastring))
                p.put("add_extra", extrastring);

            if (!TextUtils.isEmpty(aInfo.sellParams)) {
                p.put("sellparams", aInfo.sellParams);
            }

            Map<String, String> map = TrackParamsBuilder.productParams(aInfo);
            // Wish-list adds are tracked under their own event and without the you_fenqi and
            // is_directpay keys.
            if (aInfo.isPreAddCart()) {
                StatUtils.trackMapEvent("click_wish_add_shopcar", map, activity);
            } else {
                map.put("you_fenqi", "0");
                map.put("is_directpay", "0");
                StatUtils.trackMapEvent("click_add_shopcar", map, activity);
            }

            // Written even when empty or null. The query fallback below replaces sellType and
            // sellLabel only when the value written here is the empty string, and sellparams ends
            // as aInfo.sellParams either way.
            p.put("sellType", aInfo.sell_type);
            p.put("sellLabel", aInfo.sell_label);
            p.put("sellparams", aInfo.sellParams);

            p.put("type", aInfo.getTypeEnum().getTypeText());
            p.put("items", aInfo.getSelectedSku() + "," + aInfo.getItemId() + "," + productQuantity);
            if (!TextUtils.isEmpty(from))
                p.put("from", from);

            // setup_source is sent only while the stored preferences mark this as the first
            // purchase.
            if (AppPreferences.getInstance(activity).isFirstBuy()) {
                p.put("setup_source", AppPreferences.getInstance(activity).getSetupSource());
            }

            try {
                // The query is parsed as a URL query and its keys are looked up in lower case, so
                // it must use selltype and selllabel; for example, selltype=abc supplies sellType
                // abc when the product's sell type was an empty string.
                Map<String, String> queryMap = UrlParamParser.parseQuery("?" + query);
                if ((!p.containsKey("sellType") || TextUtils.isEmpty(String.valueOf(p.get("sellType"))))
                        && queryMap.get("sellType".toLowerCase()) != null) {
                    p.put("sellType", queryMap.get("sellType".toLowerCase()));
                }
                if ((!p.containsKey("sellLabel") || TextUtils.isEmpty(String.valueOf(p.get("sellLabel"))))
                        && queryMap.get("sellLabel".toLowerCase()) != null) {
                    p.put("sellLabel", queryMap.get("sellLabel".toLowerCase()));
                }
            } catch (UnsupportedEncodingException e) {
                // A parse failure skips only the fallback; the request below still goes out.
                e.printStackTrace();
            }

            if (activity != null) {
                // Receives the finished parameter map together with the calling activity's class.
                SellTypeResolver.resolve(p, activity.getClass());
            }
            new ApiBuilder(AppConfig.apiHost.replace("http://", "https://"), "/cart/add.json")
                    .setParams(p)
                    .setNetResponse(response)
                    .setMethod(ApiTool.MethodType.POST)
                    .setListener(new AddCartApiListener(this, aInfo, query, "/cart/add.json"))
                    .randomizeDelay(true)
                    .build()
                    .execute();
        }
    }

    /**
     * 点击“添加购物车”按钮，请求返回失败
     *
     * @param aInfo 商品对象
     */
    final void onAddFailed(ProductInfo2 aInfo, String from, String responseContent, boolean isVerifyError) {
        adding = false;
        ActivityUtils.cancelProgress(activity);
        // The error text is built from the numeric result code and the raw response body.
        StatSender sender = new StatSender(activity, response.result, responseContent);
        String errorMessage = NetworkRequest.buildErrorMessage(response.result, sender);
        // The count broadcast next is the one left in shopCarHandler by the last toShopCarHandler
        // call, since this response has not yet been copied into it.
        SelrelorLogManager.getInstance().info("AddCartLogic --> ", "加购 失败  message = " + response.message_display);
        /** 发送广播，通知购物车中已经存在的数目 */
        broadcastCartResult(1006, shopCarHandler.cart_total_quantity);// 参数1表示添加情况，参数2:表示购物车中已经存在的数量
        String errorNetStr = "网络错误哦,稍后重试吧~";
        // A server message takes priority: with message_display set, the callback gets the handler
        // refreshed from this response. Without it, the callback gets the built error text, or the
        // fixed network-error line when that text is empty too.
        if (TextUtils.isEmpty(response.message_display)) {
            messageCallback.onCartMessage(TextUtils.isEmpty(errorMessage) ? errorNetStr : errorMessage);
        } else {
            messageCallback.onCartFailure(toShopCarHandler());
        }

        // 跟踪统计,加入购车失败
        if (isVerifyError) {
            // ERORR marks a verify-code failure and FAIL any other failure; the label ends up in
            // the add_to_cart event.
            trackAddToCart(aInfo, StatUtils.StatResult.ERORR, from);
        } else {
            trackAddToCart(aInfo, StatUtils.StatResult.FAIL, from);
        }
    }

    /**
     * 点击“添加购物车”按钮，请求返回成功后的回调方法
     *
     * @param aInfo 商品对象
     */
    final void onAddResult(ProductInfo2 aInfo, String from) {
        adding = false;
        ActivityUtils.cancelProgress(activity);

        // Only result 1 counts as success; any other value, including 0, takes the failure branch.
        if (response.result == 1) {
            // On success the broadcast sends response.cart_total_quantity, whereas the handler
            // given to the callback carries cart_total_all_quantity.
            SelrelorLogManager.getInstance().info("AddCartLogic --> ", "加购成功");
            /** 发送广播 */
            broadcastCartResult(1005, response.cart_total_quantity);
            messageCallback.onCartSuccess(toShopCarHandler());
            // 跟踪统计,加入购车成功
            trackAddToCart(aInfo, StatUtils.StatResult.SUCC, from);

        } else {// 添加到购物车失败
            SelrelorLogManager.getInstance().info("AddCartLogic --> ", "加购失败");
            // toShopCarHandler runs here first, so the failure broadcast sends this response's
            // cart_total_all_quantity, and the call on the next line returns the same values.
            broadcastCartResult(1006, toShopCarHandler().cart_total_quantity);
            messageCallback.onCartFailure(toShopCarHandler());
            trackAddToCart(aInfo, StatUtils.StatResult.FAIL, from);
        }
    }

    /**
     * 发送加入购物车成功/失败的广播
     *
     * @param aResultCode   1005 的时候是成功
     * @param ashopcarcount 商品数量
     */
    private void broadcastCartResult(int aResultCode, int ashopcarcount) {
        SelrelorLogManager.getInstance().info("AddCartLogic --> ", "商品数量 == >>" + ashopcarcount);
        // Any code other than 1005 is sent as 1006, so receivers see only these two values; for
        // example, a code of 1 arrives as 1006.
        Intent brIntent = new Intent("action_add_cart_result");
        brIntent.putExtra("add_result", aResultCode == 1005 ? 1005 : 1006);
        brIntent.putExtra("add_count", ashopcarcount);
        // With no activity the broadcast is dropped, though the count is still logged.
        if (activity != null) {
            activity.sendBroadcast(brIntent);
        }
    }

    /**
     * Copies the response into the shared handler and returns that same object each time;
     * isPreSell is left as it was.
     */
    final AddToShopCarHandler toShopCarHandler() {
        shopCarHandler.result = response.result;
        shopCarHandler.message = response.message_display;
        shopCarHandler.error = response.error;
        shopCarHandler.cart_total_quantity = response.cart_total_all_quantity;
        shopCarHandler.isVerifyCodeError = response.isVerifyCodeError;
        shopCarHandler.confirm_id = response.confirm_id;
        return shopCarHandler;
    }

    /**
     * 加入购车时跟踪统计
     *
     * @param aInfo 商品
     * @param aResult 标识：SUCC-加购成功，FAIL-加购失败，ERORR-验证码错误
     */
    private void trackAddToCart(ProductInfo2 aInfo, StatUtils.StatResult aResult, String from) {
        // 统计点,加入购物车总次数
        StatUtils.trackSimple(activity, "加入购物车总次数");
        // The total counter above runs even for a null product; everything below needs one.
        if (aInfo != null) {
            // 新统计统计点，加入购物车
            String first = "new_";
            String second = "";
            String third = "";
            String fourth = "";
            // The coudan and product-type counters are sent only on success.
            if (aResult == StatUtils.StatResult.SUCC) {
                if (!TextUtils.isEmpty(aInfo.sell_type) && aInfo.sell_type.equals("baoyoucoudan")) {
                    second = "包邮凑单";
                    third = "进入详情";
                    fourth = "加购物车";
                    // 包邮凑单
                    StatUtils.trackWithValue(activity, first + second + "_" + third + "_" + fourth, "促销凑单页面点击商品进入详情页再点击加购物车的次数");
                } else if (!TextUtils.isEmpty(aInfo.sell_type) && aInfo.sell_type.equals("promocoudan")) {
                    second = "促销凑单";
                    third = "进入详情";
                    fourth = "加购物车";
                    // 促销凑单
                    StatUtils.trackWithValue(activity, first + second + "_" + third + "_" + fourth, "促销凑单页面点击商品进入详情页再点击加购物车的次数");
                }

                // global_pop, global_mall and global_deal are the only type texts counted as
                // overseas; every other type counts as an ordinary product.
                if (aInfo.getTypeEnum().getTypeText().equals("global_pop")) {
                    // 立即购买按钮点击数  值 【海外直邮商品立即购买】
                    StatUtils.trackWithValue(activity, "立即购买按钮点击数", "海外直邮商品立即购买");
                } else if (aInfo.getTypeEnum().getTypeText().equals("global_mall")
                        || aInfo.getTypeEnum().getTypeText().equals("global_deal")) {
                    // 立即购买按钮点击数  值 【海外购商品立即购买】
                    StatUtils.trackWithValue(activity, "立即购买按钮点击数", "海外购商品立即购买");
                } else {
                    // 立即购买按钮点击数  值 【普通商品立即购买】
                    StatUtils.trackWithValue(activity, "立即购买按钮点击数", "普通商品立即购买");
                }
            }

            // The timed add_to_cart event is sent only when the product carries an eye event with
            // a non-empty page.
            if (aInfo.getEyeEvent() != null && !TextUtils.isEmpty(aInfo.getEyeEvent().eagleEventPage)) {
                // Search results with a coudan sell type also fire the list statistics event, 115
                // for promocoudan and 114 for baoyoucoudan; search_result with any other sell type
                // falls through to the last branch.
                if (aInfo.getEyeEvent().eagleEventPage.equals("search_result") && "promocoudan".equals(aInfo.sell_type)) {
                    StatUtils.sendTimedEvent2("add_to_cart", "search_result", System.currentTimeMillis(), aInfo.getEyeEvent().eagleEventAttri + "&sku=" + aInfo.getSelectedSku(), aInfo.getEyeEvent().eagleEventPageAttri);
                    StatisticsParams params = new StatisticsParams(115).context(activity).eventId("new_促销凑单_加购物车").eventLable("促销凑单页面点击[加购物车]按钮的次数");
                    SearchListStatisticsTool.onUMAndTDEvent(params);
                } else if (aInfo.getEyeEvent().eagleEventPage.equals("search_result") && "baoyoucoudan".equals(aInfo.sell_type)) {
                    StatUtils.sendTimedEvent2("add_to_cart", "search_result", System.currentTimeMillis(), aInfo.getEyeEvent().eagleEventAttri + "&sku=" + aInfo.getSelectedSku(), aInfo.getEyeEvent().eagleEventPageAttri);
                    StatisticsParams params = new StatisticsParams(114).context(activity).eventId("new_包邮凑单_加购物车").eventLable("包邮凑单页面点击[加购物车]按钮的次数");
                    SearchListStatisticsTool.onUMAndTDEvent(params);
                } else if (aInfo.getEyeEvent().eagleEventPage.equals("search_result_innerstore")) {
                    StatUtils.sendTimedEvent2("add_to_cart", aInfo.getEyeEvent().eagleEventPage, System.currentTimeMillis(), aInfo.getEyeEvent().eagleEventAttri + "&sku=" + aInfo.getSelectedSku(), aInfo.getEyeEvent().eagleEventPageAttri);
                } else {
                    // The page attribute is the default event id. It is blanked for a shop_car
                    // page reached outside ShopCarActivity, and prefixed with productId and
                    // pageflag when it contains coudan.
                    String eventId = aInfo.getEyeEvent().eagleEventPageAttri;
                    if (!(activity instanceof ShopCarActivity) && !TextUtils.isEmpty(aInfo.getEyeEvent().eagleEventPage)
                            && "shop_car".equals(aInfo.getEyeEvent().eagleEventPage)) {
                        eventId = "";
                    } else if (aInfo.getEyeEvent().eagleEventPageAttri.contains("coudan")) {
                        eventId = "productId=" + aInfo.getProductId() + "&pageflag=" + aInfo.getSell_type() + "&" + aInfo.getEyeEvent().eagleEventPageAttri;
                    }
                    String eventValue = aInfo.getSelectedSku();
                    // from is appended straight after the type with no separator, so it needs its
                    // own leading &. For example, item 42 and sku s1 give itemId=42&sku=s1&result=
                    // followed by the label and &type= with the type text, ending there when from
                    // is empty.
                    StatUtils.sendTimedEvent2("add_to_cart", aInfo.getEyeEvent().eagleEventPage, System.currentTimeMillis(), "itemId=" + aInfo.getItemId() + "&sku=" + eventValue + "&result="
                            + aResult.getLabel() + "&type="+aInfo.getTypeEnum().getTypeText()+from, eventId);
                }
            }

        }
    }

    /**
     * 检查Activity的状态
     *
     * @return
     */
    final boolean isActivityAlive() {
        // A finishing activity counts as gone, so showMessageDialog shows nothing on it.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 兼容批量添加商品到购物车
     *
     * @param aCartItem 一个CartItem对象，包含添加购物车的必要信息
     */
    public synchronized void addWithParams(Activity aActivity, CartItem aCartItem, CartCallback aCallback) {
        // Same double-click guard as addToCartWithParams, but this path has no login check, no
        // progress dialog and leaves the adding flag alone.
        if (needLogin && ClickDebouncer.isFastClick())
            return;

        // Replaces the activity and callback left by earlier calls, so later results of the shared
        // instance go to this caller.
        this.activity = aActivity;
        callback = aCallback;

        String path = "/cart/add.json";
        // Pre-sale items are posted to presale_add.json rather than being routed to a pay page.
        if (aCartItem.presell) {
            path = "/cart/presale_add.json";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("type", aCartItem.productType);
        // itemId is sent as the items parameter as it stands, so the caller supplies the full
        // items string.
        map.put("items", aCartItem.itemId);
        if (!TextUtils.isEmpty(aCartItem.sellStatus)) {
            map.put("sellType", aCartItem.sellStatus);
        }
        if (!TextUtils.isEmpty(aCartItem.statisticsLabel)) {
            map.put("sellLabel", aCartItem.statisticsLabel);
        }

        if (activity != null) {
            SellTypeResolver.resolve(map, activity.getClass());
        }

        // Results go to an AddCartErrorListener built with this instance and the chosen path.
        new ApiBuilder(AppConfig.apiHost.replace("http://", "https://"), path)
                .setParams(map)
                .setNetResponse(response)
                .setMethod(ApiTool.MethodType.POST)
                .setListener(new AddCartErrorListener(this, path))
                .build().execute();
    }

    /**
     * {@link #addWithParams} for a {@link BuyEntity}: its extraLabel is sent as the sell type.
     */
    public synchronized void addBuyEntityToCart(Activity aActivity, BuyEntity aBuyEntity, AddCartListener2 aListener) {
        CartItem cartItem = new CartItem();
        cartItem.itemId = aBuyEntity.items;
        cartItem.productType = aBuyEntity.productType;
        cartItem.presell = aBuyEntity.isPresell;
        cartItem.statisticsLabel = aBuyEntity.statisticsLabel;
        // extraLabel is sent as the sellType parameter and statisticsLabel as sellLabel.
        cartItem.sellStatus = aBuyEntity.extraLabel;
        // AddCartListener2 is a CartCallback, so its default methods forward each result to the
        // older-named methods.
        addWithParams(aActivity, cartItem, aListener);
    }

    final void showMessageDialog(CharSequence aMessage) {
        // showDialog checks for a null activity too, but only this check skips finishing
        // activities.
        if (activity != null && !activity.isFinishing()) {
            // The confirm text goes in the right slot, which showDialog turns into the negative
            // button; there is no left button and no listeners.
            showDialog(AppConstants.dialogTitle, aMessage, null, null,
                    activity.getString(R.string.btn_confirm), null, null);
        }
    }

    private void showDialog(CharSequence aTitle, CharSequence aMessage,
                            CharSequence aLeftText, PageActionCallback aLeftListener,
                            CharSequence aRightText, PageActionCallback aRightListener, DialogInterface.OnDismissListener aDismisslistener) {
        if (activity != null) {
            // The left text and listener become the positive button and the right ones the
            // negative; the dialog is built as cancelable.
            OptionDialog mOptionDialog = new OptionDialog.OptionBuilder(activity)
                    .setTitle(aTitle)
                    .setMessage(aMessage)
                    .setPositiveText(aLeftText)
                    .setNegativeText(aRightText)
                    .setPositiveListener(aLeftListener)
                    .setNegativeListener(aRightListener)
                    .setOnDismissListener(aDismisslistener)
                    .setCancelable(true)
                    .create();
            mOptionDialog.show();
        }
    }

}
