package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.social.dialog.VersionUpdateDialog;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.schema.URLSchemeEngineConstant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each of these lists three spellings of one source field: camelCase, short, and all-lowercase.
 */
public class URLSchemeEngine implements URLSchemeEngineConstant {

    private int pendingFlag = -1;
    private String currentFromType = "";
    private static String cachedScheme;

    public interface OnSchemeJumpFinishListener {
        void onSchemeJumpFinish(URLSchemeEntity entity);
    }

    public static String[] fromPageKeys = new String[]{"fromPage", "fp", "frompage"};
    public static String[] fromTypeKeys = new String[]{"fromType", "ft", "fromtype"};
    public static String[] fromIdKeys = new String[]{"fromId", "fid", "fromid"};
    public static String[] fromPageAttriKeys = new String[]{"fromPageAttri", "fpa", "frompageattri"};

    Context context;
    public URLSchemeEngine(Context context, String comeInType) {
        this.context = context;
    }
    public URLSchemeEngine(Context context) {
        this(context, "");
    }

    private static String[] allowedSchemePrefixes = new String[0];

    /*
	 * call back
	 */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String text;
            switch (msg.what) {
                case 1:
                    text = (String) msg.obj;
                    // An empty message text falls back to the generic failure text; cases 1 and 2
                    // treat it the same way.
                    if (TextUtils.isEmpty(text)) {
                            /*获取失败*/
                        text = "获取魔盒数据失败，请稍后再试";
                    }
                    showToast(text);
                    break;
                case 2:
                         /*没有获取成功*/
                    text = (String) msg.obj;
                    if (TextUtils.isEmpty(text)) {
                            /*获取失败*/
                        text = "获取魔盒数据失败，请稍后再试";
                    }
                    showToast(text);
                    break;
                case 4:
                    // 访问数据网络出错
                    showToast("请求数据失败，请稍后重试");
                    break;
                case 5:
                    showToast("已加入收藏列表");
                    break;
                case 2021: {
                    Intent intent = new Intent();
                    intent.setClass(URLSchemeEngine.this.context, SubSetActivity.class);
                    intent.putExtra("phone", false);
                    // NEW_TASK is added because the stored context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
                case 1404211856:
                    showToast(currentFromType);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断是否是 scheme
     */
    public static boolean isSchemeUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        return URLSchemeEventDispatcher.schemeContains(url);
    }

    /**
     * scheme 解析
     */
    public static URLSchemeEntity parseUrlToSchemeEntity(String originUrl) {
        if (!URLSchemeEngine.isSchemeUrl(originUrl)) {
            return null;
        }
        ToolsHelper.log("URLSchemeEngine", "sourceUrl:" + originUrl);
        URLSchemeEntity scheme = new URLSchemeEntity();
        scheme.setSrouceUrl(originUrl);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        try {
            String type = "";
            String urlInfo = originUrl;
            // The type is the path segment after "//page/", "//action/" or "//entry/", cut at '?'
            // when there is one. For example, a url ending in "//page/detail?itemid=1" gives type
            // "detail". Without a '?', "entry" is not matched, but the customer-service host is.
            int indexOf = urlInfo.indexOf("?");
            if (indexOf == -1) {
                // 不带参数
                if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "page")) {
                    type = urlInfo.substring(urlInfo.indexOf("//page/")
                            + "//page/".length());
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "action")) {
                    type = urlInfo.substring(urlInfo.indexOf("//action/")
                            + "//action/".length());
                } else if (urlInfo.contains("http://jumeimall/")) {
                    /*来自于客服*/
                    type = "custom-service";
                }
            } else {
                if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "page")) {
                    type = urlInfo.substring(urlInfo.indexOf("//page/")
                            + "//page/".length(), indexOf);
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "action")) {
                    type = urlInfo.substring(urlInfo.indexOf("//action/")
                            + "//action/".length(), indexOf);
                } else if (URLSchemeEventDispatcher.isValidScheme(urlInfo, "entry")) {
                    type = urlInfo.substring(urlInfo.indexOf("//entry/")
                            + "//entry/".length(), indexOf);
                }
            }
            scheme.setType(type);
        } catch (Exception e) {
            return null;
        }
        // A parameter parse failure still returns the entity, with an empty map. A later jump then
        // stops in requireJumpParams and shows the prompt dialog.
        try {
            paramsMap = HttpHelper.parseSchemeUrl(originUrl);
        } catch (Exception e) {
            // 参数解析失败时跳过这部分解析，只记录日志
            LogManager.getInstance().logError(
                    "URLSchemeEngine",
                    " parseUrlToSchemeEntity() e = " + e.getMessage());
        }
        scheme.setSchemeJumpParams(paramsMap);
        return scheme;
    }

    /**
     * A null or empty parameter map shows the prompt dialog and returns null. Callers must stop on
     * null.
     */
    private HashMap<String, String> requireJumpParams(URLSchemeEntity scheme) {
        HashMap<String, String> params = scheme.getSchemeJumpParams();
        if (params == null || params.size() <= 0) {
            showPromptDialog();
            return null;
        }
        return params;
    }

    private boolean isPlatformSupported(URLSchemeEntity scheme) {
        // An empty platform, or "android" in any case with surrounding spaces, passes. A null
        // scheme also takes the toast branch.
        if (scheme != null
                && (TextUtils.isEmpty(scheme.platform)
                || "android".equalsIgnoreCase(scheme.platform.trim()))) {

            return true;

        } else {
            showToast("此活动为iphone或者ipad活动，android暂不支持此活动。");
            return false;
        }
    }

    private void redirectToLogin(Context context, Intent intent, final URLSchemeEntity entity) {
        showToast("您需要先登录");
        launchWithIntent(context, LoginActivity.class, entity,intent);
    }

    private static void launchActivity(Context context, Class<?> cls, URLSchemeEntity scheme) {
        Intent intent = new Intent(context, cls);
        launchWithIntent(context, cls, scheme, intent);
    }
    public static Router buildRouter(URLSchemeEntity scheme,Intent intent, String path) {
        Uri uri = UriHelper.markDispatched(Uri.parse(path));
        Router router = Router.create(uri.toString());
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("enter_source", scheme.statisticLabel);//统计来源
        intent.putExtra("source_scheme", scheme.getSrouceUrl());
        // Any jumpIntentFlag other than -1 only adds NEW_TASK; its own value is never passed on.
        if (scheme.jumpIntentFlag != -1) {
            router.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (scheme.getFlags() != 0) {
            router.withFlags(scheme.getFlags());
        }
        // Here -1 means "no result wanted". A value of 0 or one that cannot be parsed also becomes
        // -1, whereas launchWithIntent uses 0 for the same case.
        int requestCode = -1;
        if (scheme.getSchemeJumpParams() != null && scheme.getSchemeJumpParams().containsKey("X-Intent_Request_Code")) {
            // 这时，activity 是需要使用结果的。
            String requestCodeStr = scheme.getSchemeJumpParams().get("X-Intent_Request_Code");

            int tempRequestCode = ToolsDefault.parseInt(requestCodeStr, -1);
            if (tempRequestCode != 0) {
                requestCode = tempRequestCode;
            } else {
                requestCode = -1;
            }
        }
        router.withRequestCode(requestCode);

        Map<String,String> params = scheme.getSchemeJumpParams();
        if (params != null && params.size() > 0) {
            putFromParam(intent, params, "fromPage");
            putFromParam(intent, params, "fromType");
            putFromParam(intent, params, "fromId");
            putFromParam(intent, params, "fromPageAttri");
        }
        Set<Map.Entry<String,String>> entrySet = params.entrySet();
        for (Map.Entry<String,String> entry : entrySet ) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Extras are gathered on the intent and then handed to the router. Any extras the caller's
        // intent already held go along too, but the intent itself is never started here.
        router.withExtras(intent.getExtras());
        return router;
    }
    public static void openByRouter(Context context, URLSchemeEntity scheme){
        Bundle bundle = new Bundle();
        HashMap<String,String> params = scheme.getSchemeJumpParams();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            bundle.putString(key, params.get(key));
        }
        // Every parameter is copied as a string extra. The scheme flags are passed even when they
        // are 0.
        Router router = Router.create(scheme.getSrouceUrl());
        router.withFlags(scheme.getFlags())
                .withExtras(bundle);
        if (scheme.jumpIntentFlag != -1) {
            router.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        router.start(context);

    }
    public static void launchWithIntent(Context context, Class<?> cls, URLSchemeEntity scheme, Intent intent) {
        intent.putExtra("enter_source", scheme.statisticLabel);//统计来源
        if (scheme.jumpIntentFlag != -1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (scheme.getFlags() != 0) {
            intent.addFlags(scheme.getFlags());
        }
        if (!TextUtils.isEmpty(scheme.getSrouceUrl())) {
            intent.putExtra("source_scheme", scheme.getSrouceUrl());
        }
        Map<String,String> params = scheme.getSchemeJumpParams();
        if (params != null && params.size() > 0) {
            putFromParam(intent, params, "fromPage");
            putFromParam(intent, params, "fromType");
            putFromParam(intent, params, "fromId");
            putFromParam(intent, params, "fromPageAttri");
        }
        // A request code of 0 means a plain startActivity. A missing or unparsable
        // X-Intent_Request_Code stays 0. For example, "X-Intent_Request_Code=7" gives
        // startActivityForResult(intent, 7) when the context is an Activity.
        int requestCode = 0;
        if (scheme.getSchemeJumpParams() != null && scheme.getSchemeJumpParams().containsKey("X-Intent_Request_Code")) {
            // 这时，activity 是需要使用结果的。
            String requestCodeStr = scheme.getSchemeJumpParams().get("X-Intent_Request_Code");

            int tempRequestCode = ToolsDefault.parseInt(requestCodeStr, 0);
            if (tempRequestCode != 0) {
                requestCode = tempRequestCode;
            } else {
                requestCode = 0;
            }
        }

        // While the pip window shows, the intent is broadcast instead of started. The target class
        // name travels as an extra because setClass is not called, and the request code is not
        // used.
        if (JavRoom.isActivityDisplay()) {
            // 显示在了pip窗口中。
            intent.setAction("action.display.pip");
            intent.putExtra("start_activity_action",cls.getName());
            context.sendBroadcast(intent);
        }else{
            intent.setClass(context, cls);

            String fragmentType = intent.getStringExtra("home_fragment_type");
            // A home_fragment_type set by the caller is kept. Only an empty one gets the default.
            if (TextUtils.isEmpty(fragmentType)) {
                intent.putExtra("home_fragment_type", "fragment_type_home");
            }
            startIntent(context, intent, requestCode);
        }
    }

    private static void startIntent(Context context, Intent intent, int requestCode) {
        if (context == null || intent == null ) {
            return ;
        }
        if ( requestCode == 0) {
            context.startActivity(intent);
        } else {
            // startActivityForResult needs an Activity. Other contexts fall back to a plain start,
            // and no result is returned.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    private void showToast(String text) {
        ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private void showPromptDialog() {
        new VersionUpdateDialog(context).show();
    }

    public void jump(URLSchemeEntity scheme, int returnCode, String logTag, JumpableImage jumpableImage, String frimurl) {
        jumpWithListener(scheme, returnCode, null, logTag, jumpableImage, frimurl);
    }

    public void jumpWithListener(final URLSchemeEntity scheme, int requestCode, OnSchemeJumpFinishListener onSchemeJumpFinishListener, final String logTag, final JumpableImage jumpableImage, final String frimurl) {

        HashMap<String, String> pathParams = requireJumpParams(scheme);
        if (pathParams == null) {
            return;
        }
        boolean auto_share = false;
        Intent intent = new Intent();
        String autoshare = pathParams.get("autoshare");
        // Only the exact string "true" turns autoshare on.
        if (!TextUtils.isEmpty(autoshare) && autoshare.equals("true")) {
            auto_share = true;
        }
        intent.putExtra("autoshare", auto_share);

        // 商品详情类Intent 数据
        String itemid = pathParams.get("itemid");
        String subscription = "deal";
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();
        // 关联商品
        ArrayList<String> currentidList = new ArrayList<String>();
        ArrayList<String> currenttypeList = new ArrayList<String>();

        if (!TextUtils.isEmpty(itemid))// itemid获取
        {
            // 关联商品参数
            String sType = pathParams.get("type");
            String current_item_id = pathParams.get("currentitemid");
            String current_item_type = pathParams.get("currentitemtype"); // 关联商品的相关信息
            GOODS_TYPE eType = GOODS_TYPE.getJumpTypeByText(sType);
            // A mall goods type switches subscription from the "deal" default to "mall".
            if (eType.isMall()) {
                subscription = "mall";
            }
            idList.add(itemid);
            typeList.add(sType);
            // 关联商品
            if (!TextUtils.isEmpty(current_item_id)) {
                currentidList.add(current_item_id);
            }
            if (!TextUtils.isEmpty(current_item_type)) {
                currenttypeList.add(current_item_type);
            }
            intent.putExtra("idList", idList);
            intent.putExtra("type", typeList);
            intent.putExtra("currentitemid", currentidList);
            intent.putExtra("currentitemtype", currenttypeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("sourcetype", "WAP列表页");
            intent.putExtra("INTENT_WHICH_TAB", requestCode);

        } else {
            String hashid = pathParams.get("hashid");// 获取hashid还是productid
            String productid = pathParams.get("productid");
            // With neither hashid nor productid there is nothing to open, so the prompt dialog is
            // shown and no jump happens. When both are present, hashid wins.
            if (TextUtils.isEmpty(hashid) && TextUtils.isEmpty(productid)) {
                showPromptDialog();
                return;
            }

            if (!TextUtils.isEmpty(hashid)) {
                idList.add(hashid);
                typeList.add("hash_id");
                subscription = "deal";
            } else {
                idList.add(productid);
                typeList.add("product_id");
                subscription = "mall";
            }

            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("subscription", subscription);
            intent.putExtra("point", String.valueOf(0));
            intent.putExtra("INTENT_WHICH_TAB", requestCode);
        }

        if (TextUtils.isEmpty(jumpableImage.crrent_page)) {
            // eagleFp falls back to "url_scheme". A non-empty frimurl then overrides both fromPage
            // and fromPageAttri.
            intent.putExtra("fromPage", TextUtils.isEmpty(jumpableImage.eagleFp) ? "url_scheme" : jumpableImage.eagleFp);
            intent.putExtra("fromPageAttri", "");
            if (!TextUtils.isEmpty(frimurl)) {
                intent.putExtra("fromPage", "webview");
                intent.putExtra("fromPageAttri", "fromurl=" + frimurl);
            }

            intent.putExtra("fromType", logTag);
            intent.putExtra("fromId", "");
        } else {
            intent.putExtra("fromPage", jumpableImage.crrent_page);
            intent.putExtra("fromType", jumpableImage.crrent_type);
            // fromId prefers ad_id, then materialId, then "".
            intent.putExtra("fromId", TextUtils.isEmpty(jumpableImage.ad_id) ? TextUtils.isEmpty(jumpableImage.materialId) ? "" : jumpableImage.materialId : jumpableImage.ad_id);
            intent.putExtra("fromPageAttri", jumpableImage.eageleFPA);
        }

        // The source fields are written in layers, and the last writer wins. First come the
        // jumpableImage defaults, then the lowercase url parameters, then the camelCase ones. Keep
        // this order when adding a source.
        String from_page = pathParams.get("frompage");
        if (!TextUtils.isEmpty(from_page)) {
            String from_type = pathParams.get("fromtype");
            String from_page_attri = pathParams.get("frompageattri");
            String from_id = pathParams.get("fromid");
            String sell_type = pathParams.get("sell_type");
            intent.putExtra("fromPage", from_page);
            intent.putExtra("fromType", from_type);
            intent.putExtra("fromId", from_id);
            intent.putExtra("fromPageAttri", from_page_attri);
            // This sell_type is overwritten below, once the sell type is resolved.
            intent.putExtra("sell_type", sell_type);
        }


        String fromPage = pathParams.get("fromPage");
        if (!TextUtils.isEmpty(fromPage)) {
            String fromType = pathParams.get("fromType");
            String fromPageAttri = pathParams.get("fromPageAttri");
            String fromId = pathParams.get("fromId");
            intent.putExtra("fromPage", fromPage);
            intent.putExtra("fromType", fromType);
            intent.putExtra("fromId", fromId);
            intent.putExtra("fromPageAttri", fromPageAttri);
        }

        intent.putExtra("from", TextUtils.isEmpty(pathParams.get("from")) ? "" : pathParams.get("from"));
        if (!TextUtils.isEmpty(pathParams.get("star_shop_id"))) {
            intent.putExtra("star_shop_id", pathParams.get("star_shop_id"));
        }
        if (!TextUtils.isEmpty(pathParams.get("star_shop_name"))) {
            intent.putExtra("star_shop_name", pathParams.get("star_shop_name"));
        }
        if (pathParams.containsKey("discount") && !TextUtils.isEmpty(pathParams.get("discount"))) {
            intent.putExtra("discount", pathParams.get("discount"));
        }
        if (pathParams.containsKey("is_brand_discount") && !TextUtils.isEmpty(pathParams.get("is_brand_discount"))) {
            // Only the exact string "true" gives true; any other non-empty value gives false.
            intent.putExtra("is_brand_discount", TextUtils.equals(pathParams.get("is_brand_discount"), "true") ? true : false);
        }

        /**goods detail*/
        String sellType = getSellType((Map) pathParams);
        if (TextUtils.isEmpty(sellType)) {
            // Without a sell type in the url, the simple class name of the calling context is used
            // as the sell type.
            intent.putExtra("selltype", context.getClass().getSimpleName());
            intent.putExtra("sell_type", context.getClass().getSimpleName());
            intent.putExtra("selllabel", "");
            intent.putExtra("sell_label", "");
        } else {
            intent.putExtra("selltype", sellType);
            intent.putExtra("sell_type", sellType);
            String sellLabel = getSellLabel(pathParams);
            intent.putExtra("selllabel", sellLabel);
            intent.putExtra("sell_label", sellLabel);
        }

        String sellparams = pathParams.get("sellparams");
        if (!TextUtils.isEmpty(sellparams)) {
            intent.putExtra("sellparams", sellparams);
        }

        // The lowercase frompageattri is applied again here. It overrides even a camelCase
        // fromPageAttri set above.
        String fpa = pathParams.get("frompageattri");
        if (!TextUtils.isEmpty(fpa)) {
            intent.putExtra("fromPageAttri", fpa);
        }

        if (!TextUtils.isEmpty(pathParams.get("need_login"))) {
            intent.putExtra("need_login", pathParams.get("need_login"));
        }


        if (!TextUtils.isEmpty(pathParams.get("author_id"))) {
            intent.putExtra("author_id", pathParams.get("author_id"));
        }

        if (!TextUtils.isEmpty(pathParams.get("video_id"))) {
            intent.putExtra("video_id", pathParams.get("video_id"));
        }

        //---------------短视频
        intent.putExtra("video_url", pathParams.get("video_url"));
        intent.putExtra("video_pic", pathParams.get("video_pic"));
        intent.putExtra("video_h", pathParams.get("video_h"));
        intent.putExtra("video_x", pathParams.get("video_x"));

        //---------------短视频


        intent.putExtra("source_page", pathParams.get("source_page"));

        // sell_params is only a fallback; a non-empty sellparams takes precedence.
        if (TextUtils.isEmpty(pathParams.get("sellparams")) && !TextUtils.isEmpty(pathParams.get("sell_params"))) {
            intent.putExtra("sellparams", pathParams.get("sell_params"));
        }

        launchWithIntent(context, ProductDetailsActivity.class, scheme,intent);

        // The listener runs only after the launch call, and never when the jump stopped early.
        if (onSchemeJumpFinishListener != null)
            onSchemeJumpFinishListener.onSchemeJumpFinish(scheme);
    }


}
