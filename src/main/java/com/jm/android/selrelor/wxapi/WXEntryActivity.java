/*
 * Sends a share to WeChat and receives WeChat's callbacks, through an invisible activity that
 * finishes itself on every path. On a fresh start, onCreate takes the share info from the extras
 * and posts DEFAULT_MSG. The handler then calls shareWX, which checks the installed WeChat version
 * and launch intent. It either offers an install dialog or loads thumbnail bytes on a background
 * thread. Those bytes return as MSG_GET_THUMBDATA, where the request is built and sent. Responses
 * come back through handleIntent into onReq or onResp, which read the static
 * WxShareInfo.currentWXShareInfo and the Constant flags shared with the rest of the app.
 */
package com.jm.android.selrelor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;
import com.jm.android.selrelor.service.DownloadService;
import com.jm.android.selrelor.share.ShareAgent;
import com.selrelor.share.util.ShareUtil;
import com.selrelor.share.entity.DefaultEvent;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.entity.WxShareInfo.ShareType;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.tools.AppPackageTools;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.ToastTools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String TAG = "WXEntryActivity";

	/**
	 * Message codes for handler: thumbnail bytes ready, and start the share.
	 */
	private static final int MSG_GET_THUMBDATA = 0;
	private static final int DEFAULT_MSG = 1;
	/**
	 * Side in pixels of the square thumbnail attached to photo shares.
	 */
	private static final int THUMB_SIZE = 150;

	/**
	 * Result codes passed to setResult for the activity that started this one.
	 */
	public static final int RES_SHARE_TO_WX_OK = 10;
	public static final int RES_SHARE_TO_WX_ERROR = 11;

	public static final String WX_PACKAGE_NAME = "com.tencent.mm";

	IWXAPI mWxapi;

	WxShareInfo mWxShareInfo;

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which follows it here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		layout.setBackgroundDrawable(null);
		this.setContentView(layout);

		mWxapi = ShareAgent.getWXApi(this);
		bundle = this.getIntent().getExtras();

		// The flag is set by goToGetMsg, so an instance started after WeChat opened the app does
		// not start an outgoing share.
		if (!Constant.isFormWXToApp) {
			if (bundle != null) {
				if (bundle.getSerializable("wx_share_info") != null) {
					mWxShareInfo = (WxShareInfo) bundle
							.getSerializable("wx_share_info");
					// onResp reads this static rather than mWxShareInfo when it tags the share
					// event.
					WxShareInfo.currentWXShareInfo = mWxShareInfo;
				}
			}
			// Posting the message defers shareWX until the handler runs it after onCreate returns.
			handler.sendEmptyMessage(DEFAULT_MSG);
		}

		mWxapi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** The share event goes out as the share module sends it (its DefaultEvent). */
	private void sendShareEvent(DefaultEvent event) {
		AnalyticsTracker.trackEventWithParams(this, event.event_id, event.event_label, event.param, event.paramValue);
	}

	/**
	 * Gives the type prefix followed by the current time in milliseconds; a null type gives only
	 * the digits.
	 */
	final String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Reads at most 9 leading digits, so parseInt cannot overflow an int. "12beta" gives 12, while
	 * "beta" or "" give -1.
	 */
	private static int leadingNumber(String part) {
		int i = 0;
		while (i < part.length() && i < 9 && Character.isDigit(part.charAt(i))) {
			i++;
		}
		return i == 0 ? -1 : Integer.parseInt(part.substring(0, i));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The intent is stored with setIntent as well, so goToGetMsg copies the extras of the
		// newest intent.
		bundle = intent.getExtras();

		this.setIntent(intent);
		mWxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			goToGetMsg();
			break;
		case 4: // show message from WeChat
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;

		// Only success and cancel update and send the share event, labelled by whether the scene
		// was the timeline; other codes just pick a toast text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享到微信成功";
			
			if(null != WxShareInfo.currentWXShareInfo && null!= WxShareInfo.currentWXShareInfo.shareEvent){
				WxShareInfo.currentWXShareInfo.shareEvent.param = WxShareInfo.currentWXShareInfo.scene == SendMessageToWX.Req.WXSceneTimeline ? "分享到微信朋友圈" :  "分享到微信好友";
				WxShareInfo.currentWXShareInfo.shareEvent.paramValue = "分享成功";
				sendShareEvent(WxShareInfo.currentWXShareInfo.shareEvent);
			}
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "分享到微信被取消";
			
			if(null != WxShareInfo.currentWXShareInfo && null!= WxShareInfo.currentWXShareInfo.shareEvent){
				WxShareInfo.currentWXShareInfo.shareEvent.param = WxShareInfo.currentWXShareInfo.scene == SendMessageToWX.Req.WXSceneTimeline ? "分享到微信朋友圈" :  "分享到微信好友";
				WxShareInfo.currentWXShareInfo.shareEvent.paramValue = "分享到微信被取消";
				sendShareEvent(WxShareInfo.currentWXShareInfo.shareEvent);
			}
			
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			break;
		default:
			result = "发送返回";
			break;
		}
		// Set on every response, whatever its error code.
		Constant.isShareWX = true;
		if (null != this) {
			ToastTools.makeText(this, result, Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	private void goToGetMsg() {
		// Forwards the incoming extras to SpecialTimeSaleActivity and sets the flag that stops the
		// next onCreate from starting a share.
		Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
		intent.putExtras(this.getIntent());
		startActivity(intent);
		Constant.isFormWXToApp = true;
		this.finish();
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// The cast requires the media object to be an app-extend object; any other type throws
		// ClassCastException.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);

		ToastTools.makeText(this, msg.toString(), Toast.LENGTH_SHORT).show();
		this.finish();
	}

	/**
	 * The handler is created along with the activity, so its messages run on the thread that built
	 * the activity. That is where both share paths build and send their requests.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case MSG_GET_THUMBDATA:
				// Photo shares decode the file path when one is set and the resource id otherwise.
				// If decoding yields null, the error result is set and nothing is sent.
				if (mWxShareInfo.getShareType() == ShareType.PHOTO) {
					Bitmap bmp = null;
					if (!TextUtils.isEmpty(mWxShareInfo.absBitmappath)) {
						bmp = BitmapFactory
								.decodeFile(mWxShareInfo.absBitmappath);
					} else {
						bmp = BitmapFactory.decodeResource(getResources(),
								mWxShareInfo.mImageResId);
					}
					if (bmp == null) {
						setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
						finish();
						return;
					}
					WXImageObject localWXImageObject = new WXImageObject(bmp);
					WXMediaMessage localWXMediaMessage = new WXMediaMessage();
					localWXMediaMessage.mediaObject = localWXImageObject;

					// Scales to 150x150 whatever the source aspect ratio, so non-square images are
					// stretched in the thumbnail.
					Bitmap localBitmap = Bitmap.createScaledBitmap(bmp,
							THUMB_SIZE, THUMB_SIZE, true);

					localWXMediaMessage.thumbData = ShareUtil.bmpToByteArray(
							localBitmap, true);

					SendMessageToWX.Req localReq = new SendMessageToWX.Req();
					localReq.transaction = buildTransaction("img");
					localReq.message = localWXMediaMessage;
					localReq.scene = mWxShareInfo.scene;

					mWxapi.sendReq(localReq);

					// Both bitmaps are recycled after sendReq, so nothing after this point may use
					// them.
					bmp.recycle();
					localBitmap.recycle();

					finish();
					return;
				}

				// Webpage shares take their thumbnail from msg.obj, the bytes the background
				// thread in shareWX produced.
				WXWebpageObject localWXWebpageObject = new WXWebpageObject();
				localWXWebpageObject.webpageUrl = mWxShareInfo.getWebpageUrl();

				WXMediaMessage localWXMediaMessage = new WXMediaMessage();
				localWXMediaMessage.title = mWxShareInfo.getTitle();
				// When scene is 1, a non-empty timeLineTitle replaces the ordinary title.
				if(mWxShareInfo.scene == 1){
					if(!TextUtils.isEmpty(mWxShareInfo.timeLineTitle)){
						localWXMediaMessage.title = mWxShareInfo.timeLineTitle;
					}
				}
				localWXMediaMessage.description = mWxShareInfo.getDescription();
				localWXMediaMessage.thumbData = (byte[]) msg.obj;
				localWXMediaMessage.mediaObject = localWXWebpageObject;

				SendMessageToWX.Req localReq = new SendMessageToWX.Req();
				localReq.transaction = buildTransaction("webpage");
				localReq.message = localWXMediaMessage;
				localReq.scene = mWxShareInfo.scene;

				mWxapi.sendReq(localReq);

				// 通知才面
				setResult(WXEntryActivity.RES_SHARE_TO_WX_OK);
				finish();

				break;

			case DEFAULT_MSG:
				shareWX(mWxShareInfo);
				break;
			}
		}
	};

	/**
	 * A null shareInfo ends with the error result. Otherwise an old WeChat version blocks timeline
	 * shares, and a missing WeChat leads to the install dialog. Only when WeChat can be launched
	 * does the share go on.
	 */
	final void shareWX(final WxShareInfo shareInfo) {

		if (shareInfo == null) {
			// 通知才面
			setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
			finish();
			return;
		}

		// A null value skips the version check altogether and moves on to the launch-intent test.
		String packageName = AppPackageTools.getAppVersionName(this,
				WX_PACKAGE_NAME);
		if (packageName != null) {
			SelreLorLogMng.getInstance().i(
					TAG,
					new StringBuilder()
							.append("getPackageInfo,packageName=")
							.append(packageName).toString());
			// The dot is escaped because split takes a regular expression.
			String[] str = packageName.split("\\.");
			// The leading numbers of the first two version parts are compared. "4.1.3" gives
			// 4 and 1, so a timeline share is refused. "4.2" and "5.0" pass.
			if (str != null && str.length >= 2 && str[0].length() > 0
					&& str[1].length() > 0 && leadingNumber(str[0]) >= 0
					&& leadingNumber(str[1]) >= 0
					&& (leadingNumber(str[0]) < 4 || (leadingNumber(str[0]) == 4
							&& leadingNumber(str[1]) < 2))) {
				// Only timeline shares are refused on an old version; other scenes carry on.
				if (shareInfo.scene == SendMessageToWX.Req.WXSceneTimeline) {
					ToastTools.makeText(this, "微信4.2以上才支持分享朋友圈哦~",
							Toast.LENGTH_SHORT).show();
					setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
					finish();
					return;
				}
			}
		}

		Intent launchIntent = getPackageManager()
				.getLaunchIntentForPackage(WX_PACKAGE_NAME);
		// No launch intent for the WeChat package leads to the install prompt rather than a share.
		if (launchIntent == null) {
			new SelreLorDialog(
					this,
					"小美提示",
					"您还没有安装微信，点击确定进行安装",
					"确定",
					new OnClickListener() {

						@Override
						public void onClick() {

							// Opens the download page in a viewer. If starting that activity
							// throws, the download service fetches the package instead; both
							// routes end with the error result, since nothing was shared.
							try {
								Uri uri = Uri
										.parse("https://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16");
								Intent mIntent = new Intent();
								mIntent.setAction(Intent.ACTION_VIEW);
								mIntent.setData(uri);
								startActivity(mIntent);

								setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
								WXEntryActivity.this.finish();
							} catch (Exception e) {
								Toast.makeText(WXEntryActivity.this,
										"正在为您下载微信客户端",
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(
										WXEntryActivity.this,
										DownloadService.class);
								intent.putExtra("url",
										"https://dldir1.qq.com/foxmail/weixin503android354.apk");
								intent.putExtra("appName", "微信客户端");
								startService(intent);

								setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
								WXEntryActivity.this.finish();

							}
						}
					}, "取消", new OnClickListener() {

						@Override
						public void onClick() {
							// Declining the install ends the share with the error result.
							setResult(WXEntryActivity.RES_SHARE_TO_WX_ERROR);
							WXEntryActivity.this.finish();
						}
					}).show();
		} else {
			// getThumbData runs off the handler's thread, and its bytes travel back in a
			// MSG_GET_THUMBDATA message. It reads the mWxShareInfo field, which is the same object
			// DEFAULT_MSG passed to shareWX.
			new Thread(new Runnable() {

				@Override
				public void run() {

					byte[] bytes = mWxShareInfo
							.getThumbData(WXEntryActivity.this);

					Message msg = new Message();
					msg.what = MSG_GET_THUMBDATA;
					msg.obj = bytes;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

}
