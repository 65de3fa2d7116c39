/*
 * Parses the response to a scanned code into a result object, then turns that result into
 * on-screen feedback. parse reads result and message and stops early on a message-only failure.
 * Otherwise it keeps the data object in objJson and lets createSurprise pick a Surprise subclass
 * from its category string. onRefreshUI asks that Surprise to send a statistics event and show its
 * own UI, or falls back to CodeResultActivity's no-prize view with message. The inner Surprise
 * classes are non-static, so each reads statisticLabel from the handler that built it; for
 * category "surprise" parse also fills the public flat fields.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.controls.SelreLorCodeDialog;
import com.jm.android.selrelor.statistics.DefaultEvent;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.zxing.CodeResultActivity;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扫一扫处理类
 */
public class BarCodePlayHandler extends BaseJsonData implements JSONCallback, JsonParser {
    public static final String TAG = "BarCodePlayHandler";
    /**
     * Holds the response's data object after parse, and createSurprise reads category from here,
     * so it must be set before that call. It keeps its earlier value (null on a fresh handler)
     * when parse returns before reading data.
     */
    public JSONObject objJson;
    public String user_number;
    public String hash;
    public String mall_price;
    public String market_price;
    public String category;
    public String expire_time;
    public String price;
    public String product_id;
    public String surpries_price;
    /**
     * Server return code; optInt gives 0 when the key is missing or not a number. parse also
     * forces it to 0 when no Surprise could be built and status is not success.
     */
    public int result;
    /**
     * Server message, with the literal text "null" turned into "". The no-prize view shows it when
     * no Surprise exists, and parse's last step can replace it with the data's msg.
     */
    public String message;
    public String error;
    public String status;
    public String prize_name;
    public String type;
    public String msg;
    public String image;
    public String discount;
    public String jumeimallUrl = "";
    /**
     * Value for the "二维码获取方式" statistics key. Only onRefreshUI(Activity, String) sets it, so it
     * stays "" until that overload is called and keeps the last label across later calls.
     */
    private String statisticLabel = "";

    /**
     * The name text is a display label written to logs and statistics, not the server's category
     * key; only SURPRISE's name matches its key. FAIL's name is the label used when getCategory()
     * returns null.
     */
    public enum SurpriseCategory {
        SURPRISE("surprise"),
        DEAL("特价商品"),//跳转购物车
        PROMO_CARD("现金券"),
        RED_ENVELOPE("红包"),
        PRIVATE_ACTIVITY("私密特卖"),
        WEBVIEW("WebView"),
        TEXT("文本"),
        FAIL("获取数据失败");

        private String name;

        SurpriseCategory(String name) {

            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The constructor copies msg, status and category from the data object, defaulting to "" when
     * data is null or a key is missing, so status.equals never sees null. Every subclass calls
     * super.showResult first, so the event is sent before any dialog or navigation.
     */
    public abstract class Surprise {
        public String message = "";
        public String status = "";
        public String category = "";

        public Surprise(JSONObject data) {
            if (data != null) {
                this.message = data.optString("msg");
                this.status = data.optString("status");
                this.category = data.optString("category");
            }
        }

        /**
         * Logs, then sends one statistics event. For example, status "success" on a
         * PromoCardSurprise records 中奖结果 as "现金券", while any other status, including "", records
         * "未中奖".
         */
        public void showResult(Activity activity) {
            LogManager.getInstance().logInfo(TAG, "onSurprise:" + getCategory().getName());

            DefaultEvent event = new DefaultEvent();
            event.event_id = "二维码";
            event.event_label = "识别到聚美二维码";
            event.addMapKV("二维码获取方式", statisticLabel);
            if (status.equals("success")) {
                event.addMapKV("中奖结果", getCategory() == null ? SurpriseCategory.FAIL.getName() : getCategory().getName());
            } else {
                event.addMapKV("中奖结果", "未中奖");
            }
            Statistics.sendEvent(activity, event);
        }

        public abstract SurpriseCategory getCategory();

    }

    /**
     * 默认中奖机会
     */
    public class DefaultSurprise extends Surprise {

        public DefaultSurprise(JSONObject data) {
            super(data);
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.SURPRISE;
        }

        /**
         * Adds nothing to the base, so for category "surprise" only the statistics event is sent
         * and no dialog appears.
         */
        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
        }
    }


    /**
     * 特卖商品中奖
     */
    public  class DealSurprise extends Surprise {


        public DealSurprise(JSONObject data) {
            super(data);

        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.DEAL;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            // When built by createSurprise with a success status, message is the fixed text set
            // there, not the server msg. A win then opens the shopping cart straight away.
            if (status.equals("success")) {
                //显示成功Toast
                ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
                //如果中奖直接跳到购物车
                Router.create("jumeimall://page/shopping-cart").start(activity);
            } else {
                // On failure the no-prize view appears only inside CodeResultActivity; any other
                // activity gets the statistics event and nothing on screen. The same rule holds in
                // each subclass below.
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }
        }
    }

    /**
     * 现金券中奖
     */
    public  class PromoCardSurprise extends Surprise {
        /**
         * Only amount, desc and expireTime reach the dialog; the rest are just kept from the
         * response. The card number key here is "cardno", while RedEnvelopeSurprise reads
         * "card_no".
         */
        private String cardNo = "";
        private String desc = "";
        private String amount = "";
        private String minimalOrderAmount = "";
        private String expireTime = "";
        private String enableTime = "";
        private String issueTime = "";
        private String usedOrderId = "";
        private String usedTime = "";
        private String scopeId = "";

        public PromoCardSurprise(JSONObject data) {
            super(data);
            if (data != null) {
                cardNo = data.optString("cardno");
                desc = data.optString("desc");
                amount = data.optString("amount");
                minimalOrderAmount = data.optString("minimal_order_amount");
                expireTime = data.optString("expire_time");
                enableTime = data.optString("enable_time");
                issueTime = data.optString("issue_time");
                usedOrderId = data.optString("used_order_id");
                usedTime = data.optString("used_time");
                scopeId = data.optString("scope_id");
            }
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.PROMO_CARD;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            if (status.equals("success")) {
                // Passes true with amount; RedEnvelopeSurprise calls the same constructor with
                // false and effectParams in those two slots.
                new SelreLorCodeDialog(activity, true, amount, desc, expireTime).show();
            } else {
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }

        }
    }


    /**
     * 红包中奖
     */
    public   class RedEnvelopeSurprise extends Surprise {
        private String cardNo = "";
        private String desc = "";
        private String minimalOrderAmount = "";
        private String effectParams = "";
        private String issueTime = "";
        private String usedTime = "";
        private String usedOrderId = "";
        private String enableTime = "";
        private String expireTime = "";
        private String scopeId = "";
        private String buyPrice = "";


        public RedEnvelopeSurprise(JSONObject data) {
            super(data);
            if (data != null) {
                cardNo = data.optString("card_no");
                desc = data.optString("desc");
                minimalOrderAmount = data.optString("minimal_order_amount");
                effectParams = data.optString("effect_params");
                issueTime = data.optString("issue_time");
                usedTime = data.optString("used_time");
                usedOrderId = data.optString("used_order_id");
                enableTime = data.optString("enable_time");
                expireTime = data.optString("expire_time");
                scopeId = data.optString("scope_id");
                buyPrice = data.optString("buy_price");
            }
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.RED_ENVELOPE;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            if (status.equals("success")) {
                new SelreLorCodeDialog(activity, false, effectParams, desc, expireTime).show();
            } else {
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }
        }
    }


    /**
     * 私密特卖中奖
     */
    public class PrivateActivitySurprise extends Surprise {

        private String activityId = "";
        private String activityName = "";
        private String startTime = "";
        private String endTime = "";
        private String activityPreUrl = "";
        private String activityUrl = "";
        private String code = "";
        private String earlyAccessTime = "";

        public PrivateActivitySurprise(JSONObject data) {
            super(data);
            activityId = data.optString("activity_id");
            activityName = data.optString("activity_name");
            startTime = data.optString("start_time");
            endTime = data.optString("end_time");
            activityPreUrl = data.optString("activity_pre_url");
            activityUrl = data.optString("activity_url");
            code = data.optString("code");
            earlyAccessTime = data.optString("early_access_time");

        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.PRIVATE_ACTIVITY;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            // Success uses the dialog overload that takes code, activityName, startTime and
            // earlyAccessTime.
            if (status.equals("success")) {
                //显示私密特卖Dailog
                new SelreLorCodeDialog(
                        activity, code, activityName, startTime, earlyAccessTime)
                        .show();
            } else {
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }

        }
    }

    /**
     * webView中奖
     */
    public class WebviewSurprise extends Surprise {

        private String content = "";

        public WebviewSurprise(JSONObject data) {
            super(data);
            // content goes unchanged to URLSchemeEngine.openScheme when status is success.
            content = data.optString("content");
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.WEBVIEW;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            if (status.equals("success")) {
                URLSchemeEngine.openScheme(activity, content);
            } else {
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }
        }
    }

    /**
     * 文本中奖
     */
    public  class TextSurprise extends Surprise {

        private String content = "";

        public TextSurprise(JSONObject data) {
            super(data);
            content = data.optString("content");
        }

        @Override
        public SurpriseCategory getCategory() {
            return SurpriseCategory.TEXT;
        }

        @Override
        public void showResult(Activity activity) {
            super.showResult(activity);
            if (status.equals("success")) {

                // Success passes the data's content text to the single-text dialog constructor,
                // while failure shows msg through the no-prize view.
                new SelreLorCodeDialog(activity, content).show();
            } else {
                if(activity instanceof CodeResultActivity){
                    ((CodeResultActivity) activity).showNoPrize(message);
                }
            }
        }
    }

    /**
     * Maps the server category key to a subclass: "surprise", "deal", "promo_card",
     * "red_envelope", "private_activity", "webview" or "text". Returns null when data is null, the
     * category is empty or the key is unknown; for example, "coupon" yields null and onRefreshUI
     * falls back to the no-prize view. It also overwrites the category field.
     */
    public Surprise createSurprise(JSONObject data) {
        Surprise surprise = null;
        if (data != null) {
            // Reads objJson rather than data. parse assigns both the same object before calling,
            // so any other caller must set objJson first.
            this.category = objJson.optString("category");
            if (!TextUtils.isEmpty(category)) {
                if ("surprise".equals(category)) {
                    surprise = new DefaultSurprise(data);
                } else if ("deal".equals(category)) {
                    surprise = new DealSurprise(data);
                    // On success, replaces the server msg with a fixed notice, used by the success
                    // toast before the cart opens.
                    if ("success".equals(surprise.status)) {
                        surprise.message = "扫到一个特价商品，已放入购物车";
                    }
                } else if ("promo_card".equals(category)) {
                    surprise = new PromoCardSurprise(data);
                } else if ("red_envelope".equals(category)) {
                    surprise = new RedEnvelopeSurprise(data);
                } else if ("private_activity".equals(category)) {
                    surprise = new PrivateActivitySurprise(data);
                } else if ("webview".equals(category)) {
                    surprise = new WebviewSurprise(data);
                } else if ("text".equals(category)) {
                    surprise = new TextSurprise(data);
                }
            }
        }
        return surprise;
    }


    /**
     * Stores the label before dispatching, so the event that showResult sends carries it.
     */
    public void onRefreshUI(Activity activity, String label) {
        statisticLabel = label;
        onRefreshUI(activity);
    }

    /**
     * Without a surprise (unknown category, or the early return in parse), the no-prize view shows
     * message, the server text that parse stored.
     */
    public void onRefreshUI(Activity activity) {
        if (mSurprise != null) {
            mSurprise.showResult(activity);
        } else {
            if(activity instanceof CodeResultActivity){
                ((CodeResultActivity) activity).showNoPrize(message);
            }
        }
    }

    /**
     * Built by parse. It is null on a fresh handler and for an unknown category, and it keeps its
     * old value when parse returns early.
     */
    private Surprise mSurprise;

    public Surprise getSurprise() {
        return mSurprise;
    }

    @Override
    public void parse(JSONArray arr) {

    }

    @Override
    public void parse(JSONObject jobj) {
        //返回码
        result = jobj.optInt("result");
        message = jobj.optString("message");
        // Some responses send the text "null"; clearing it lets the early-return test below treat
        // it as no message.
        if ("null".equals(message)) {
            message = "";
        }
        error = jobj.optString("error");

        // A zero result with text is a failure with nothing else to read, so parse returns before
        // touching data and leaves objJson and mSurprise as they were. Example: result 0 and
        // message "expired" make onRefreshUI show "expired". A zero result with an empty message
        // still goes on to read data.
        if (result == 0 && !"".equals(message)) {
            return;
        }


        JSONObject dataJson = jobj.optJSONObject("data");
        objJson = dataJson;
        // No data object means nothing more is set, and the no-prize view will show message, which
        // may be "".
        if (objJson == null) {
            return;
        }
        category = objJson.optString("category");
        status = objJson.optString("status");
        jumeimallUrl = objJson.optString("jumeimall_url");
        // Built before the flat fields below, from the same data object.
        mSurprise = createSurprise(dataJson);

        // The flat public fields are filled only for category "surprise", and which ones depends
        // on type: "product", "promo_card" or "discount_product". Any other type leaves them at
        // their earlier values.
        if ("surprise".equals(category)) {

            if ("success".equals(status)) {

                user_number = objJson.optString("user_number");
                type = objJson.optString("type");
                prize_name = objJson.optString("prize_name");

                if (type.equals("product")) {
                    hash = objJson.optString("hash");
                    mall_price = objJson.optString("mall_price");
                    market_price = objJson.optString("market_price");
                } else if (type.equals("promo_card")) {
                    expire_time = objJson.optString("expire_time");
                    // price comes from the off_amount key.
                    price = objJson.optString("off_amount");
                } else if (type.equals("discount_product")) {
                    hash = objJson.optString("hash");
                    image = objJson.optString("image");
                    mall_price = objJson.optString("mall_price");
                    market_price = objJson.optString("market_price");
                    discount = objJson.optString("discount");
                    product_id = objJson.optString("product_id");
                    surpries_price = objJson.optString("surpries_price");
                }
            } else {
                // On a non-success surprise only msg is kept.
                msg = objJson.optString("msg");
            }
        }
        // With no Surprise and no success, the data's msg becomes message and result is set to 0,
        // so onRefreshUI shows the server text. Example: category "other", status "fail" and msg
        // "not found" give result 0 and message "not found". A success with an unknown category
        // leaves message unchanged.
        if (mSurprise == null && !objJson.optString("status").equals("success")) {
            result = 0;
            message = objJson.optString("msg");
        }
    }
}
