package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.jmav.activity.HostXingDianActivity;
import com.jm.android.selrelor.GroupDetailActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.qstanswer.QAnswerDetailActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerListActivity;
import com.jm.android.selrelor.detail.qstanswer.QAnswerQustActivity;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.ParamEntity;
import com.jm.android.selrelor.push.PushNotificationHelper;
import com.selrelor.list.active.ActiveListActivity;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import com.selrelor.usercenter.component.activities.collect.CollectListActivity;
import java.util.HashMap;
import java.util.Map;

// Handlers that turn a parsed scheme into an activity launch or a router jump.
public class URLSchemeEngine implements URLSchemeEngineConstant {
    private static String cachedScheme;
    /**
     * These are three spellings of the same from-page parameter.
     */
    public static String[] fromPageKeys = new String[]{"fromPage", "fp", "frompage"};
    Context context;
    private int pendingFlag = -1;
    private String currentFromType = "";

    /**
     * Called after a handler has started its jump. Handlers that return early skip it.
     */
    public static interface OnSchemeJumpFinishListener {
        public void onSchemeJumpFinish(URLSchemeEntity stat);
    }

    /**
     * requireJumpParams returning null means there is nothing to launch, so each handler simply
     * returns.
     */
    public void openGroupDetail(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent groupDetailIntent = new Intent();
        String item_id = params.get("itemid");
        String type = params.get("type");
        String fromPage = params.get("frompage");
        String fromPageAttri = params.get("frompageattri");
        String fromId = params.get("fromid");
        String fromType = params.get("fromtype");
        String autoShare = params.get("autoshare");
        String thirdparty_id = params.get("tid");
        groupDetailIntent.putExtra("itemid", item_id);
        groupDetailIntent.putExtra("type", type);
        String sellType = URLSchemeEngine.getSellType(params);
        if (!TextUtils.isEmpty(sellType)) {
            groupDetailIntent.putExtra("sell_type", sellType);
        }
        String sellLabel = URLSchemeEngine.getSellLabel(params);
        if (!TextUtils.isEmpty(sellLabel)) {
            groupDetailIntent.putExtra("sell_label", sellLabel);
        }
        if (TextUtils.isEmpty(fromPage)) {
            fromPage = "url_scheme";
        }
        groupDetailIntent.putExtra("fromPage", fromPage);
        if (!TextUtils.isEmpty(fromPageAttri)) {
            groupDetailIntent.putExtra("fromPageAttri", fromPageAttri);
        }
        if (!TextUtils.isEmpty(fromId)) {
            groupDetailIntent.putExtra("fromId", fromId);
        }
        if (!TextUtils.isEmpty(fromType)) {
            groupDetailIntent.putExtra("fromType", fromType);
        }
        // Only the exact lowercase "true" enables sharing. "TRUE", "1" or a missing value all
        // store false, so the extra is always present.
        if (!TextUtils.isEmpty(autoShare) && autoShare.equals("true")) {
            groupDetailIntent.putExtra("autoshare", true);
        } else {
            groupDetailIntent.putExtra("autoshare", false);
        }
        groupDetailIntent.putExtra("tid", thirdparty_id);
        // This must stay after the defaults above. putExtra replaces the earlier "fromPage" and
        // "fromPageAttri", so a non-empty fromURL always reports "webview", whatever the params
        // said.
        if (!TextUtils.isEmpty(fromURL)) {
            groupDetailIntent.putExtra("fromPage", "webview");
            groupDetailIntent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = URLSchemeEngine.getSellParams(params);
        if (!TextUtils.isEmpty(sellparams)) {
            groupDetailIntent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, GroupDetailActivity.class, stat, groupDetailIntent);
    }

    public void openQuestionAnswerList(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String item_id = params.get("item_id");
        String type = params.get("type");
        String from_type = params.get("from_type");
        String pubed_qst = params.get("pubed_qst");
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("from_type", from_type);
        intent.putExtra("pubed_qst", pubed_qst);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        // These handlers read "sellparams" directly from the params. openGroupDetail goes through
        // getSellParams instead.
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerListActivity.class, stat, intent);
    }

    public void openQuestionAnswerDetail(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String item_id = params.get("item_id");
        String type = params.get("type");
        String question_id = params.get("question_id");
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("question_id", question_id);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerDetailActivity.class, stat, intent);
    }

    public void openQuestionAsk(URLSchemeEntity stat, String fromURL) {
        HashMap<String, String> params = this.requireJumpParams(stat);
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        String product_url = params.get("product_url");
        String product_desc = params.get("product_desc");
        String product_id = params.get("product_id");
        String item_id = params.get("item_id");
        String type = params.get("type");
        String from_type = params.get("from_type");
        intent.putExtra("product_url", product_url);
        intent.putExtra("product_desc", product_desc);
        intent.putExtra("product_id", product_id);
        intent.putExtra("item_id", item_id);
        intent.putExtra("type", type);
        intent.putExtra("from_type", from_type);
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellType(params))) {
            intent.putExtra("sell_type", URLSchemeEngine.getSellType(params));
        }
        if (!TextUtils.isEmpty(URLSchemeEngine.getSellLabel(params))) {
            intent.putExtra("sell_label", URLSchemeEngine.getSellLabel(params));
        }
        if (!TextUtils.isEmpty(fromURL)) {
            intent.putExtra("fromPage", "webview");
            intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
        }
        String sellparams = params.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }
        URLSchemeEngine.launchWithIntent(this.context, QAnswerQustActivity.class, stat, intent);
    }

    public void openActiveDetail(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (String key : jumpParams.keySet()) {
            String value = jumpParams.get(key);
            // Entries with an empty key are dropped. Null values are still stored.
            if (TextUtils.isEmpty(key)) continue;
            bundle.putString(key, value);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/activity/detailv2");
        router.start(this.context);
    }

    public void jumpToActivePage(URLSchemeEntity stat, JumpableImage jumpableImage, String fromURL) {
        this.dispatchActiveList(stat, null, jumpableImage, fromURL);
    }

    public void dispatchActiveList(URLSchemeEntity stat, OnSchemeJumpFinishListener listener, JumpableImage jumpableImage, String fromURL) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String label = jumpParams.get("label");
        String type = jumpParams.get("type");
        if (TextUtils.isEmpty(label)) {
            this.showPromptDialog();
            return;
        }
        Class<?> clazz = ActiveListActivity.class;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        intent.putExtras(bundle);
        // The raw params are already in the extras, so the putExtra calls below replace any
        // incoming "label", "type" or "url" with the checked values. MALL_LIST puts the label
        // under "labelMall" instead of "label", leaving the copied "label" in place.
        if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.DEAL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
        } else if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.MALL_LIST) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("labelMall", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
        } else if (stat.schemeType == URLSchemeEntity.SCHEME_TYPE.ACTIVITY_DETAIL) {
            intent.putExtra("modelId", R.id.index);
            intent.putExtra("label", label);
            intent.putExtra("type", type);
            intent.putExtra("url", stat.url);
            clazz = ActiveListActivity.class;
            // For ACTIVITY_DETAIL this writes "fp" and "fpa" into the caller's JumpableImage, so
            // the caller sees the changed fields after the call. Absent keys overwrite them with
            // null.
            jumpableImage.crrent_page = jumpParams.get("fp");
            jumpableImage.eageleFPA = jumpParams.get("fpa");
        }
        // jumpableImage must be non-null for every scheme type, since it is read here even when
        // the ACTIVITY_DETAIL branch did not touch it. A missing "fp" leaves crrent_page null,
        // which falls through to the url_scheme defaults below.
        if (TextUtils.isEmpty(jumpableImage.crrent_page)) {
            intent.putExtra("fromPage", "url_scheme");
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(fromURL)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + fromURL);
            }
            intent.putExtra("fromType", "");
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", jumpableImage.crrent_page);
            intent.putExtra("fromType", jumpableImage.crrent_type);
            // fromId prefers ad_id, then materialId, then "". For example, ad_id "" and materialId
            // "m1" gives "m1".
            intent.putExtra("fromId", TextUtils.isEmpty(jumpableImage.ad_id) ? (TextUtils.isEmpty(jumpableImage.materialId) ? "" : jumpableImage.materialId) : jumpableImage.ad_id);
            intent.putExtra("fromPageAttri", jumpableImage.eageleFPA);
        }
        // This comes after both fromPage branches so that a "welcome" label always wins over
        // url_scheme, webview or the image's page.
        if ("welcome".equals(stat.statisticLabel)) {
            intent.putExtra("fromPage", "welcome");
        }
        // The notification is cancelled only after pendingFlag has been moved off its -1 default.
        if (this.pendingFlag != -1) {
            PushNotificationHelper.cancelNotification(200);
        }
        // This target reads camelCase "sellLabel" and "sellType", unlike "sell_label" and
        // "sell_type" used for the detail and Q&A pages.
        String sell_label = URLSchemeEngine.getSellLabel(jumpParams);
        if (!TextUtils.isEmpty(sell_label)) {
            intent.putExtra("sellLabel", sell_label);
        }
        String sell_type = URLSchemeEngine.getSellType(jumpParams);
        if (!TextUtils.isEmpty(sell_type)) {
            intent.putExtra("sellType", sell_type);
        }
        intent.addFlags(65536);
        URLSchemeEngine.launchWithIntent(this.context, clazz, stat, intent);
        // The listener runs right after the launch call, on the same thread. It is not called on
        // the early returns for missing params or an empty label.
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    public void openXingDian(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        // The intent already names its component, and the same class is also passed to
        // launchWithIntent.
        Intent intent = new Intent(this.context, HostXingDianActivity.class);
        intent.putExtras(bundle);
        URLSchemeEngine.launchWithIntent(this.context, HostXingDianActivity.class, stat, intent);
    }

    public void openSearchList(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        Intent intent = new Intent();
        String sell_label = URLSchemeEngine.getSellLabel(jumpParams);
        if (!TextUtils.isEmpty(sell_label)) {
            intent.putExtra("sellLabel", sell_label);
        }
        String sell_type = URLSchemeEngine.getSellType(jumpParams);
        if (!TextUtils.isEmpty(sell_type)) {
            intent.putExtra("sellType", sell_type);
        }
        // Zero means no extra flags from the entity, so nothing is added.
        if (stat.getFlags() != 0) {
            intent.addFlags(stat.getFlags());
        }
        // The params bundle is added after the sell extras, so a param literally named "sellLabel"
        // or "sellType" would override the computed value.
        intent.putExtras(bundle);
        // Only search_source exactly "itemcf_push" goes to the recommend list. Any other value, or
        // none, goes to the search list.
        if (jumpParams.containsKey("search_source") && TextUtils.equals(jumpParams.get("search_source"), "itemcf_push")) {
            Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/recommend/list");
            router.start(this.context);
        } else {
            Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/search/list");
            router.start(this.context);
        }
    }

    public void openShopCart(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> stringStringEntry : jumpParams.entrySet()) {
            bundle.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        // This is set after the copy, so an incoming "fp" is always replaced by "shop_car".
        bundle.putString("fp", "shop_car");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Router router = URLSchemeEngine.buildRouter(stat, intent, "jumeimall://page/search/list");
        router.start(this.context);
    }

    public void doNothing(URLSchemeEntity stat) {
    }

    public void openBrandList(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String brand_id = jumpParams.get("brandid");
        String serach = jumpParams.get("label");
        String filter = jumpParams.get("filter");
        // At least one of brandid and label is required. Otherwise the prompt is shown and nothing
        // is launched.
        if (TextUtils.isEmpty(brand_id) && TextUtils.isEmpty(serach)) {
            this.showPromptDialog();
            return;
        }
        // Only the empty side is set to "". The check above guarantees the other side is
        // non-empty, so neither value reaches the bundle as null.
        if (TextUtils.isEmpty(brand_id)) {
            brand_id = "";
        } else if (TextUtils.isEmpty(serach)) {
            serach = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("brand_id", brand_id);
        bundle.putString("brand_name", "");
        bundle.putString("function_id", "");
        bundle.putString("category_id", "");
        bundle.putString("search", serach);
        bundle.putString("mall_name", "");
        bundle.putString("type", "brand");
        // The bundle and the ParamEntity both carry list type 3 and the same brand and search
        // values. Keep the two in step when changing either one.
        bundle.putInt("to_list_type", 3);
        ParamEntity params = new ParamEntity();
        params.setBrandId(brand_id);
        params.setBrandName("");
        params.setCategoryId("");
        params.setFunctionId("");
        params.setMallName("");
        params.setSearchWord(serach);
        params.setToListType(3);
        bundle.putSerializable("param", params);
        if (!TextUtils.isEmpty(filter)) {
            bundle.putString("filter", filter);
        }
        Intent prouctViewGroupActivityIntent = new Intent();
        prouctViewGroupActivityIntent.putExtra("modelId", R.id.index);
        prouctViewGroupActivityIntent.putExtras(bundle);
        if (stat.getFlags() != 0) {
            prouctViewGroupActivityIntent.addFlags(stat.getFlags());
        }
        Router router = URLSchemeEngine.buildRouter(stat, prouctViewGroupActivityIntent, "jumeimall://page/search/list");
        router.start(this.context);
    }

    public void openActiveWithoutListener(URLSchemeEntity stat) {
        this.jumpWithFinishListener(stat, null);
    }

    public void openFromParams(URLSchemeEntity stat) {
        this.submitPayRequest(stat.schemeJumpParams);
    }

    public void openPayCenter(URLSchemeEntity stat) {
        HashMap<String, String> jumpParams = this.requireJumpParams(stat);
        if (jumpParams == null) {
            return;
        }
        String confirms = jumpParams.get("confirm_id");
        // Without confirm_id the call returns silently, with no prompt. The remaining extras may
        // be null.
        if (TextUtils.isEmpty(confirms)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("confirm_id", confirms);
        intent.putExtra("address_id", jumpParams.get("address_id"));
        intent.putExtra("auto_card", jumpParams.get("auto_card"));
        intent.putExtra("cart_from", jumpParams.get("cart_from"));
        intent.putExtra("str_params", jumpParams.get("str_params"));
        URLSchemeEngine.launchWithIntent(this.context, PayCenterActivity.class, stat, intent);
    }

    public void openUserInfo(URLSchemeEntity stat) {
        // A user who is not logged in goes to the login page instead. The user info page is opened
        // only after login has been checked.
        if (!SelreLorBaseActivity.isLogin(this.context)) {
            this.openLoginPage(stat);
        } else {
            Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/showuserinfo");
            router.start(this.context);
        }
    }

    public void jumpWithFinishListener(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
    }

    public void openMainPage(URLSchemeEntity stat) {
        this.openAppMain(stat, null);
    }

    public void openAppMain(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        URLSchemeEngine.launchActivity(this.context, AppMainActivity.class, stat);
        if (listener != null) {
            // The listener fires after the launch call returns, not when the activity appears.
            listener.onSchemeJumpFinish(stat);
        }
    }

    public void showUnsupportedTypeToast(URLSchemeEntity urlSchemeEntity) {
        this.showUnsupportedToast(urlSchemeEntity, null);
    }

    public void showUnsupportedToast(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        this.showToast("\u6682\u4e0d\u652f\u6301\u6539\u8df3\u8f6c\u7c7b\u578b");
        // The listener is notified even though no jump took place, so callers can finish their
        // flow.
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    /**
     * No params check is made here. The router receives the entity with no intent.
     */
    public void openOrderDetail(URLSchemeEntity stat) {
        Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/account/order/detail");
        router.start(this.context);
    }

    public void openOrderDetailByPhone(URLSchemeEntity stat) {
        Router router = URLSchemeEngine.buildRouter(stat, null, "jumeimall://page/account/order/detail_by_phone");
        router.start(this.context);
    }

    public void openCollectListDefault(URLSchemeEntity stat) {
        this.openCollectList(stat, null);
    }

    public void openCollectList(URLSchemeEntity stat, OnSchemeJumpFinishListener listener) {
        if (!SelreLorBaseActivity.isLogin(this.context)) {
            Intent intent = new Intent();
            intent.putExtra("requestcode", 1989);
            this.redirectToLogin(this.context, intent, stat);
        } else {
            Intent moreIntent = new Intent();
            moreIntent.putExtra("INTENT_FROM_URL_SCHEME", true);
            URLSchemeEngine.launchWithIntent(this.context, CollectListActivity.class, stat, moreIntent);
        }
        // The listener is notified in both branches, including when the user was sent to log in
        // instead of to the list.
        if (listener != null) {
            listener.onSchemeJumpFinish(stat);
        }
    }

    public void jumpToDefault(URLSchemeEntity stat) {
        this.openPromoCard(stat, (OnSchemeJumpFinishListener) null);
    }

}
