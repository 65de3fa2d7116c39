/*
 * Turns a tapped JumpableImage into navigation by switching on its jump type. Product and deal
 * taps open a product-details scheme, and category taps build a search scheme. Store-domain and
 * mobile-webview taps first run a GET request and then jump from its result. Image-URL taps either
 * go through URLSchemeEngine, when the URL starts with a known app scheme, or open ImgURLActivity.
 * The static helpers check URLs against ServerUrls.appSchemes, and parseUrlToSchemeEntity splits a
 * scheme URL into a type and a parameter map.
 */
package com.jm.android.selrelor.pojo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;
import com.jm.android.selrelor.handler.MobileWebviewHandler;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class URLSchemeEventDispatcher {

    /**
     * The image whose jump fields drive onAdClicked; set once in the constructor.
     */
    private JumpableImage jumpableImage;

    public URLSchemeEventDispatcher(JumpableImage jumpableImage) {
        this.jumpableImage = jumpableImage;
    }

    /**
     * Does nothing when no image was given; every other branch reads its fields from tempImage.
     */
    public void onAdClicked(Context context) {
        if (jumpableImage != null) {
            JumpableImage tempImage = jumpableImage;
            JumpableImage.JUMP_TYPE jump_type = jumpableImage.jumpType;
            switch (jump_type) {
                case PRODUCT:
                // PRODUCT and DEAL share one path; jumpToProductDetailsActivity picks product_id
                // or hash_id from jump_type.
                case DEAL:
                    jumpToProductDetailsActivity(context, jump_type, tempImage);
                    break;
                case ACTIVITY:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // A "mall" category stores the label under "labelMall" with the category id;
                    // "deal" and every other category use "label" with the index id.
                    if ("mall".equals(jumpableImage.category)) {
                        intent.putExtra("modelId", R.id.category);
                        bundle.putString("labelMall", tempImage.label);

                    } else if ("deal".equals(jumpableImage.category)) {
                        intent.putExtra("modelId", R.id.index);
                        bundle.putString("label", tempImage.label);
                    } else {
                        intent.putExtra("modelId", R.id.index);
                        bundle.putString("label", tempImage.label);
                    }
                    intent.putExtras(bundle);
                    break;
                case CATEGORY:
                    jumpToProductViewGroupActivity(context, JumpableImage.JUMP_TYPE.CATEGORY, tempImage);

                    break;
                case STORE_DOMAIN:
                    requestFlagShipData(context, tempImage.store_domain);
                    break;
                case MOBILE_WEBVIEW:
                    requestMobileWebViewContent(context, tempImage.content);
                    break;
                case IMG_URL:
                    // A URL that starts with a known app scheme is handled in-app; any other URL,
                    // including an empty one, is loaded in ImgURLActivity.
                    if (isLegalScheme(tempImage.url)) {
                        URLSchemeEngine.URLSchemeEntity urlSchemeEntity = parseUrlToSchemeEntity(tempImage.url);
                        // Null means the type could not be cut out of the URL, so the user is told
                        // the link is invalid and nothing opens.
                        if (urlSchemeEntity == null) {
                            ToastUtil.makeToast(context, "此链接无效或当前版本较低，请访问download.example下载最新版 本！", Toast.LENGTH_LONG)
                                    .show();
                            return;
                        } else {
                            URLSchemeEngine mUrlSchemeEngine = new URLSchemeEngine(context);
                            mUrlSchemeEngine.jumpWithFromPage(urlSchemeEntity);
                        }
                    } else {
                        // 打开ImgURLActivity
                        Intent urlIntent = new Intent(context, ImgURLActivity.class);
                        urlIntent.putExtra(ImgURLActivity.urlExtraKey, tempImage.url);
                        urlIntent.putExtra("eagleFP", tempImage.crrent_page);
                        urlIntent.putExtra("eagleFPA", tempImage.eageleFPA);
                        urlIntent.putExtra(ImgURLActivity.pageTitleKey, tempImage.description);
                        context.startActivity(urlIntent);
                    }
                    break;
                case NONE:
                    // Shows the raw type from getType() so an unsupported value is visible to the
                    // user.
                    Toast.makeText(context, "不支持的跳转类型 " + tempImage.getType(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prefix test against every configured app scheme; stops at the first match and returns false
     * when the list is empty.
     */
    public static boolean schemeContains(String sourceStr) {
        boolean flag = false;

        for (String scheme : ServerUrls.appSchemes) {
            if (sourceStr.startsWith(scheme)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean isValidScheme(String sourceStr, String path) {
        boolean flag = false;
        for (String scheme : ServerUrls.appSchemes) {
            if (sourceStr.contains(scheme + "://" + path + "/")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 解析送过来的url
     *
     * @param url
     */
    public URLSchemeEngine.URLSchemeEntity parseUrlToSchemeEntity(String url) {
        // Returns null for empty URLs or URLs with no known scheme prefix, so callers only need
        // one null check.
        if (!isLegalScheme(url)) {
            return null;
        }

        URLSchemeEngine.URLSchemeEntity urlSchemeEntity = new URLSchemeEngine.URLSchemeEntity();

        HashMap<String, String> urlSchemeParamMap = new HashMap<String, String>();
        try {
            String urlSchemeType = "";
            // With no "?", the type runs to the end of the URL; otherwise it stops just before the
            // query.
            int endIndex = url.indexOf("?");
            if (endIndex == -1) {
                // Each matching path segment overwrites urlSchemeType, so with several matches the
                // later check wins; with none the type stays "".
                if (this.isValidScheme(url, "page")) {
                    String tempStr = "//page/";
                    urlSchemeType = url.substring(url.indexOf(tempStr) + tempStr.length());
                }
                if (this.isValidScheme(url, "action")) {
                    String tempStr = "//action/";
                    urlSchemeType = url.substring(url.indexOf(tempStr) + tempStr.length());
                }
            } else {
                if (this.isValidScheme(url, "page")) {
                    String tempStr = "//page/";
                    urlSchemeType = url.substring(url.indexOf(tempStr) + tempStr.length(), endIndex);
                }

                if (this.isValidScheme(url, "action")) {
                    String tempStr = "//action/";
                    urlSchemeType = url.substring(url.indexOf(tempStr) + tempStr.length(), endIndex);
                }

                // The "entry" segment is only looked for when the URL has a query string.
                if (this.isValidScheme(url, "entry")) {
                    String tempStr = "//entry/";
                    urlSchemeType = url.substring(url.indexOf(tempStr) + tempStr.length(), endIndex);
                }
            }

            urlSchemeEntity.setType(urlSchemeType);
        } catch (Exception e) {
            return null;
        }

        try {
            // Parameter parsing failures are swallowed, leaving the empty map so the entity is
            // still returned with its type.
            urlSchemeParamMap = HttpHelper.parseSchemeUrl(url);
        } catch (Exception e) {
        }

        urlSchemeEntity.setSchemeJumpParams(urlSchemeParamMap);

        return urlSchemeEntity;
    }

    /**
     * Non-empty and starting with one of ServerUrls.appSchemes; no other structure is checked
     * here.
     */
    public boolean isLegalScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!schemeContains(url)) {
            return false;
        }

        return true;
    }

    /**
     * 请求手机H5内容并跳转
     *
     * @param context
     * @param webViewActiveLabel
     */
    private void requestMobileWebViewContent(final Context context, String webViewActiveLabel) {
        // No request is sent without a network; the shared network error is shown instead.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context);
            return;
        }

        // An empty label cannot build the request, so the user sees the generic failure toast.
        if (TextUtils.isEmpty(webViewActiveLabel)) {
            Toast.makeText(context, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        Toast.makeText(context, "正在加载，请稍候...", Toast.LENGTH_SHORT).show();
        // 启动网络请求
        String path = "activity/webview.json";
        Map<String, String> param = new HashMap<String, String>();
        param.put("label", webViewActiveLabel);

        // The response handler is filled in by the request, and the listener reads its result and
        // mobileWebviewInfo afterwards.
        final MobileWebviewHandler mobileWebviewHandler = new MobileWebviewHandler();
        // Posts through a Handler on the context's main looper so the Toast and startActivity run
        // on the UI thread, whatever thread calls onSuccess.
        final Handler handler = new Handler(context.getMainLooper());
        ApiListener apiListener = new ApiListener() {

            @Override
            public void onSuccess() {
                // Only result 1 counts as success; any other value shows the failure toast even
                // though the request itself completed.
                if (mobileWebviewHandler.result == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent imgUrlIntent = new Intent(context, ImgURLActivity.class);
                            // The page is opened from the returned content and title, not from a
                            // URL.
                            imgUrlIntent.putExtra(ImgURLActivity.webviewContentKey, mobileWebviewHandler.mobileWebviewInfo.getContent());
                            imgUrlIntent.putExtra(ImgURLActivity.pageTitleKey, mobileWebviewHandler.mobileWebviewInfo.getTitle());
                            context.startActivity(imgUrlIntent);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        };

        // GET against the default mobile API with caching off, so each tap fetches fresh content.
        new ApiBuilder(ServerUrls.defaultMobileApiUrl, path)
                .setParams(param)
                .setUseCache(false)
                .setDefaultErrorToast(true)
                .setMethodType(ApiTool.MethodType.GET)
                .setListener(apiListener)
                .setNetResponse(mobileWebviewHandler)
                .build().execute();
    }


    /**
     * 拼接搜索的Scheme并跳转
     *
     * @param context
     * @param tempImage
     */
    private void jumpToProductViewGroupActivity(Context context, JumpableImage.JUMP_TYPE jump_type, JumpableImage tempImage) {
        // The jump_type argument is not read; the scheme is built from the image's search fields
        // alone.
        if (tempImage == null) {
            return;
        }
        StringBuilder schemeStringBuilder = new StringBuilder();

        schemeStringBuilder.append("jumeimall://page/search?");
        String search_source_key = "search_source";
        String search_source_val = "mSearch";
        schemeStringBuilder.append(search_source_key).append("=").append(search_source_val);

        String search_key = "search";
        // Only the search term is passed through Uri.encode; the id values are appended as they
        // are.
        schemeStringBuilder.append("&").append(search_key).append("=").append(Uri.encode(tempImage.search));

        // Each optional filter is appended only when non-empty, so absent ids leave no empty keys
        // in the query.
        if (!TextUtils.isEmpty(tempImage.brand_id)) {
            String brand_id_key = "brand_id";
            schemeStringBuilder.append("&").append(brand_id_key).append("=").append(tempImage.brand_id);

        }

        if (!TextUtils.isEmpty(tempImage.category_id)) {
            String category_id_key = "category_id";
            schemeStringBuilder.append("&").append(category_id_key).append("=").append(tempImage.category_id);
        }

        if (!TextUtils.isEmpty(tempImage.function_id)) {
            String function_id_key = "function_id";
            schemeStringBuilder.append("&").append(function_id_key).append("=").append(tempImage.function_id);
        }

        URLSchemeEngine.openScheme(context, schemeStringBuilder.toString());
    }

    /**
     * 请求分官网数据，成功后跳转
     *
     * @param context
     * @param label
     */
    private void requestFlagShipData(final Context context, String label) {
        // Same guard order as the webview request: network first, then the label, then a loading
        // toast.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkError(context);
            return;
        }
        if (TextUtils.isEmpty(label)) {
            Toast.makeText(context, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Toast.makeText(context, "正在加载，请稍候...", Toast.LENGTH_SHORT).show();
        final FlagShipServerDataHandler flagShipServerDataHandler = new FlagShipServerDataHandler();

        final Handler handler = new Handler(context.getMainLooper());

        String path = "mall/flagshipstore.json";
        Map<String, String> param = new HashMap<String, String>();
        param.put("label", label);

        ApiListener apiListener = new ApiListener() {
            @Override
            public void onSuccess() {
                // A result of 1 moves on to jumpToFlagShipPage on the main thread, which still
                // checks the store name before it jumps.
                if (flagShipServerDataHandler.result == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            jumpToFlagShipPage(context, flagShipServerDataHandler);
                        }
                    });

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "请求数据失败，请稍后重试", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        };

        // The store label goes as the "label" query parameter of a GET to mall/flagshipstore.json.
        new ApiBuilder(ServerUrls.defaultMobileApiUrl, path)
                .setParams(param)
                .setUseCache(false)
                .setDefaultErrorToast(true)
                .setMethodType(ApiTool.MethodType.GET)
                .setListener(apiListener)
                .setNetResponse(flagShipServerDataHandler)
                .build().execute();

    }

    /**
     * 用分官网的中文名拼接搜索的Scheme并跳转
     *
     * @param flagShipServerDataHandler
     */
    private void jumpToFlagShipPage(Context context, FlagShipServerDataHandler flagShipServerDataHandler) {
        // 第一步，获取请求到的数据中的中文名字
        String chineseName = flagShipServerDataHandler.chinese_name;
        // A successful response without a Chinese name is treated as a failure, because the search
        // scheme needs it.
        if (TextUtils.isEmpty(chineseName)) {
            Toast.makeText(context, "请求数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // 第二步，拼接跳转的Scheme
        StringBuilder schemeStringBuilder = new StringBuilder();

        schemeStringBuilder.append("jumeimall://page/search?");

        String search_key = "search";
        schemeStringBuilder.append(search_key).append("=").append(Uri.encode(chineseName));

        String search_source_key = "search_source";
        String search_source_val = "mSearch";
        schemeStringBuilder.append("&").append(search_source_key).append("=").append(search_source_val);

        URLSchemeEngine.openScheme(context, schemeStringBuilder.toString());
    }


    /**
     * 跳转到商品详情页
     *
     * @param context
     * @param tempImage
     */
    private void jumpToProductDetailsActivity(Context context, JumpableImage.JUMP_TYPE jump_type, JumpableImage tempImage) {
        // Builds one product-details scheme intent and opens it with the given context.
        JmSchemeProductDetailsIntent dealInfoIntent = new JmSchemeProductDetailsIntent(context);
        ArrayList<String> listData = new ArrayList<>();
        ArrayList<String> typeData = new ArrayList<>();

        // DEAL sends hash_id and every other type sends product_id; the two lists stay parallel
        // with one key and one value each.
        if (jump_type == JumpableImage.JUMP_TYPE.DEAL) {
            typeData.add("hash_id");
            listData.add(tempImage.hash_id);
        } else {
            typeData.add("product_id");
            listData.add(tempImage.product_id);

        }
        dealInfoIntent.putTypeAndId(typeData, listData);
        // Source tags record the tap as an ad, with ad_id as the origin id and an empty page
        // attribute.
        dealInfoIntent.putExtra("fromPage", "clock");
        dealInfoIntent.putExtra("fromType", "ad");
        dealInfoIntent.putExtra("fromId", tempImage.ad_id);
        dealInfoIntent.putExtra("fromPageAttri", "");
        dealInfoIntent.openScheme(context);
    }
}
