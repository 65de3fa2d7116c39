/*
 * Holds shared WeChat SDK helpers: a lazily created, app-registered IWXAPI instance, the installed
 * WeChat version read once on a background thread, and a share entry point that packs share info
 * into an Intent for WXEntryActivity.
 */
package com.selrelor.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.wxapi.WXEntryActivity;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.util.AppPackageTools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXSdkUtil {

	public final static String KEY_WX_SHARE_INFO = "wx_share_info";
	public final static String FROM_GUIDE_PAGE = "from_guide_page";
	private static final String TAG = "ShareAgent";
	public static final int MAX_THUMBDATA_LENGTH = 32768;

	public static final String URL_GUIDEPAGE_TO_WX = "http://m.shop.example/i/MobileWap/app_activity_web_view?type=mobile_webview&label=131212_android20_huafei";

	/** 当前手机微信的版本 */
	public static String sWechatVersionName = "";

	static{
		// Runs once when the class loads. sWechatVersionName stays empty until this thread
		// finishes, so early readers see the initial value.
		new Thread(new Runnable() {
			public void run() {
					sWechatVersionName = AppPackageTools.getAppVersionName(BaseApplication.getAppContext(),
							"com.tencent.mm");

			}
		}).start();
	}


	private static IWXAPI wxApi = null;
	/**
	 * Synchronized lazy init: the first caller's context creates and registers the single
	 * instance, and later contexts are ignored.
	 */
	public static synchronized IWXAPI getWXApi(Context context){
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID, true);
			wxApi.registerApp(AppConstants.WX_APP_ID);
		}

		return wxApi;
	}
    /** 微信分享 */
	public static void shareToWX(Context context, WxShareInfo shareInfo){
		if (context != null && shareInfo != null) {
			Intent intent = new Intent(context, WXEntryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(KEY_WX_SHARE_INFO, shareInfo);
			intent.putExtras(bundle);
			// A jumpIntentFlag of -1 leaves the Intent flags untouched. Any other value adds
			// NEW_TASK, which Android needs when a non-activity context starts an activity.
			if(shareInfo.jumpIntentFlag != -1){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		else {
			SelrelorLogManager.getInstance().error(TAG, "context or shareInfo is null!");
		}
	}
}
