/*
 * Static entry points that send a share request down one of three paths: a full-width share panel
 * rising from the bottom, a Sina pop-up window, or an intent to WXEntryActivity carrying the
 * WeChat payload. The class also holds one lazily created IWXAPI that every caller of getWXApi
 * shares.
 */
package com.jm.android.selrelor.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.wxapi.WXEntryActivity;
import com.selrelor.share.entity.WxShareInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享功能的接口类，通过调用本类中的静态方法，将显示弹出分享浮层等
 */
public class ShareAgent {

    /** 分享信息 Key */
    public static final String KEY_WX_SHARE_INFO = "wx_share_info";
    public static final String FROM_GUIDE_PAGE = "from_guide_page";
    public static final String URL_GUIDEPAGE_TO_WX = "http://m.shop.example/i/MobileWap/app_activity_web_view?type=mobile_webview&label=131212_android20_huafei";
    /** 缩略图数据的最大长度 */
    public static final int MAX_THUMBDATA_LENGTH = 32 * 1024;
    private static final String TAG = "ShareAgent";
    private static final String WXAPI_KEY = "YOUR_WX_APP_ID";

    /**
     * Built on the first getWXApi call and reused afterwards, so later calls ignore the context
     * they pass.
     */
    private static IWXAPI wxApi = null;

    /**
     * @return 获得微信 {@link IWXAPI api}
     */
    public static synchronized IWXAPI getWXApi(Context context) {
        // The method is synchronized, so concurrent first calls cannot both see null, and the app
        // is created and registered only once.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WXAPI_KEY, true);
            wxApi.registerApp(WXAPI_KEY);
        }
        return wxApi;
    }

    /**
     * 打开浮层分享
     */
    public static void openShareWindow(Context context, ShareHolder holder) {
        SharePopWindowBuilder mSharePopWindowBuilder = new SharePopWindowBuilder(context, holder);
        mSharePopWindowBuilder.create(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The panel is anchored to the bottom with zero x and y offsets.
        mSharePopWindowBuilder.riseFromBottom(Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享至微博
     */
    public static void shareToSina(Context context, ShareHolder sina) {
        ShareToSinaPopupWindow window = new ShareToSinaPopupWindow(context, sina);
        window.create(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.showDropDown(Gravity.BOTTOM, 0, 0);
    }

    /** 分享到微信 */
    public static void shareToWX(Context context, final WxShareInfo shareInfo) {
        if (context != null && shareInfo != null) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable(KEY_WX_SHARE_INFO, shareInfo);
            intent.putExtras(extras);
            // A jumpIntentFlag of -1 skips FLAG_ACTIVITY_NEW_TASK; any other value adds it, which
            // Android needs when the context is not an Activity.
            if (shareInfo.jumpIntentFlag != -1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // A null argument only logs a warning; nothing is shown and no exception is thrown.
            SelreLorLogMng.getInstance().w(TAG, "context or shareInfo is null!");
        }
    }
}
