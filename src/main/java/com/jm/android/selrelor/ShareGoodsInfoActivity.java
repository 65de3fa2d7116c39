/*
 * Lets the user edit a text and an optional image and post them to Sina Weibo or Tencent Weibo,
 * chosen by the "from" field of the ShareData intent extra ("1" for Sina, "2" for Tencent).
 * initPages fills the title, edit box and showId from the intent, and onResume picks where the
 * preview image comes from. A tap on the release button checks that the account is bound, then
 * calls the Sina or Tencent send path. Both paths report their outcome as message codes to
 * resultHandler on the main thread, which shows dialogs, records the result in
 * shareData.shareEvent and re-enables the release button. Tencent binding returns through
 * onActivityResult with request code 20999, and Sina authorization returns with 32973.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.bean.ShareIJMNewRequestListener;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.callback.WeiboDialogListener;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.BitmapUtils2;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.share.entity.ShareData;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * 分享
 */
@NBSInstrumented
public class ShareGoodsInfoActivity extends SelreLorBaseActivity implements WeiboDialogListener{
	private TextView titleView;
	private TextView leftButton;
	private ViewGroup bottomLayout;
	TextView releaseButton;
	private EditText contentEdit;
	ImageView goodsIcon;
	private String editedContent;
	public String shareContent;
	public String imageUrl;
	private String from;
	SharedPreferences weiboPrefs;
	private String sinaAccessToken;
	/**
	 * Used when external storage is mounted; the saved file name is appended directly, so the
	 * trailing slash is required.
	 */
	public String tencentCachePath = "/mnt/sdcard/tencent/";
	public ShareData shareData;
	private String alertMessage;
	/**
	 * Set by the Sina failure callbacks before they send 224, 110024 or 120019, and read by the
	 * handler to build paramValue. If it was never set, the recorded text is "分享失败()".
	 */
	private String errorMessage = "";
	public Context context;
	/**
	 * Stays empty unless the intent carries a non-empty "showId"; a non-empty value makes a
	 * successful share also call getShowShareCount.
	 */
	public String showId = "";
	
	/**
	 * resultHandler acts on a message only while this flag is true.
	 */
	private boolean active = true;
	/**
	 * Created on the thread that builds the activity, so SDK listeners and worker threads post
	 * results here and all UI updates run on the main thread.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed for every message code, before the active check.
			cancelProgressDialog();
			if (active) {
				switch (msg.what) {
					case 223:// 成功
						// A non-empty showId marks an in-app show share, so the server-side share
						// count is also reported.
						if(!TextUtils.isEmpty(showId)){//分享ijm成功
							SocialLiveApi.getShowShareCount(new ShareIJMNewRequestListener(), showId);
						}
						// Broadcasts "share_succeed" with extra 3 so that other components can
						// react; the result dialog then closes the activity when confirmed.
						Intent intent = new Intent();
						intent.setAction("share_succeed");
						intent.putExtra("extra_which_share_succeed", 3);
						sendBroadcast(intent);
						SelreLorDialog dialog = new SelreLorDialog(ShareGoodsInfoActivity.this);
						dialog.setTitle("小美提示");
						dialog.setMessage("分享成功");
						dialog.setCanceledOnTouchOutside(false);
						dialog.setPositiveButton("确认", new SelreLorDialog.OnClickListener() {
							@Override
							public void onClick() {
								if(!isFinishing()){
									finish();
								}
							}
						});
						dialog.show();
						if(shareData != null && shareData.shareEvent != null){
							// The event label depends on shareData.from: "1" is recorded as Sina,
							// and any other value as Tencent.
							shareData.shareEvent.param = "1".equals(shareData.from)?"分享到新浪微博":"分享到腾讯微博";
							shareData.shareEvent.paramValue = "分享成功";
							releaseButton.setEnabled(true);
						}
						break;
					case 224:// 失败
						alertDialog(ShareGoodsInfoActivity.this,"分享失败",true);
						if(shareData != null && shareData.shareEvent != null){
							shareData.shareEvent.param = "1".equals(shareData.from)?"分享到新浪微博":"分享到腾讯微博";
							shareData.shareEvent.paramValue = "分享失败(" + errorMessage + ")";
							releaseButton.setEnabled(true);
						}
						break;
					// Sent only by the Tencent path, which fills alertMessage before sending. When
					// from is "1", the stored Sina token fields in the "weibo" preferences are
					// cleared to empty or zero.
					case 333:
						if(from != null){
							if("1".equals(from)){
								SharedPreferences settings = getSharedPreferences("weibo",Context.MODE_APPEND);
								SharedPreferences.Editor editor = settings.edit();
								editor.putString("SINA_ACCESS_TOKEN", "");
								editor.putString("SINA_REMIND_IN", "");
								editor.putLong("SINA_EXPIRES_IN", 0);
								editor.putString("SINA_UID", "");
								editor.commit();
							}
							releaseButton.setEnabled(true);
						}
						alertDialog(alertMessage);
						break;
						
					case 444:
						releaseButton.setEnabled(true);
						break;
						
					// Sent by the Sina text-only update when the error text contains error_code
					// 10024. It shows the duplicate-content message, and the button is already
					// enabled again by the 100 ms timer in onClickListener.
					case 110024://重复内容
						alertDialog(ShareGoodsInfoActivity.this, "不要太贪心哦！你已经发过一次啦。", true);
						if(shareData != null && shareData.shareEvent != null){
							shareData.shareEvent.param = "1".equals(shareData.from)?"分享到新浪微博":"分享到腾讯微博";
							shareData.shareEvent.paramValue = "分享失败(" + errorMessage + ")";
						}
						break;
					// Sent by the confirm button of the Sina prompt in checkWeiboBinding, and
					// starts Sina authorization with no listener.
					case 9991:
						SinaWeiboUtil.getInstance(context).auth(null);
						releaseButton.setEnabled(true);
						break;
					// Sent for Sina error_code 20019 and handled the same way as 110024.
					case 120019:
						alertDialog(ShareGoodsInfoActivity.this, "不要太贪心哦！你已经发过一次啦。", true);
						if(shareData != null && shareData.shareEvent != null){
							shareData.shareEvent.param = "1".equals(shareData.from)?"分享到新浪微博":"分享到腾讯微博";
							shareData.shareEvent.paramValue = "分享失败(" + errorMessage + ")";
						}
						break;
				}
			}
		}
	};

	@Override
	public boolean isShowBottom() {
		return false;
	}

	/** 子类重写实现初始化页面信息 **/
	@Override
	public void initPages() {
		// Binds the views, reads ShareData, showId and canEdit from the intent, and fills the
		// title and the edit box.
		titleView = (TextView) findViewById(R.id.title);
		leftButton = (TextView) findViewById(R.id.left_bt);
		bottomLayout = (ViewGroup) findViewById(R.id.buttom);
		releaseButton = (TextView) findViewById(R.id.release);
		contentEdit = (EditText) findViewById(R.id.share_content);
		editedContent = contentEdit.getText().toString();
		// Keeps editedContent equal to the box text. The setText call further down fires
		// onTextChanged, so editedContent then holds shareContent without any typing.
		contentEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				editedContent = contentEdit.getText().toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The shared bottom bar is hidden on this screen.
		bottomLayout.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
		goodsIcon = (ImageView) findViewById(R.id.goods_icon);
		Intent intent = getIntent();
		shareData = (ShareData)intent.getSerializableExtra("data");
		if(shareData != null){
			from = shareData.getFrom();
			shareContent = shareData.getContent();
			imageUrl = shareData.getImgUrl();
			// An empty or missing content falls back to a default text, so the send paths always
			// have some text.
			if(TextUtils.isEmpty(shareContent)){
				shareContent = "分享到微博";
			}
			if (from != null) {
				if ("1".equals(from)) {
					titleView.setText("新浪微博分享");
				} else {
					titleView.setText("腾讯微博分享");
				}
			}
	
			if (shareContent != null){
				LogManager.getInstance().logInfo("ShareGoodsInfoActivity",shareContent);
				contentEdit.setText(shareContent);
			}
			// canEdit defaults to true. When it is false, the box becomes read-only and grows to
			// fit its text, with a minimum height of 140dp.
			if(!intent.getBooleanExtra("canEdit", true)){
				contentEdit.setEnabled(false);
				contentEdit.setMinHeight(DisplayUtils.dipToPx(this, 140.0F));
				ViewGroup.LayoutParams params = contentEdit.getLayoutParams();
				params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
				contentEdit.setLayoutParams(params);
			}
			if (!TextUtils.isEmpty(intent.getStringExtra("showId"))) {
				showId = intent.getStringExtra("showId");
			}
		}
	}

	/**
	 * Chooses the preview source in this order: a local bitmap path (skipped for Sina), then a
	 * resource id, then imageUrl loaded in the background, and finally the launcher icon with the
	 * choice layout hidden.
	 */
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		MobclickAgent.onResume(this); 
		if (shareData != null && !TextUtils.isEmpty(shareData.absBitmapPath)&&!"1".equals(from)) {
			Bitmap bitmap = BitmapUtils2.loadBitmap(shareData.absBitmapPath);
			goodsIcon.setImageBitmap(bitmap);
		}else if(shareData != null && shareData.imgResId > 0){
			goodsIcon.setImageResource(shareData.thumbResId);
		} else if (imageUrl != null && !imageUrl.equals("")) {
			// Loading runs off the main thread. A null bitmap sends no message, so the icon stays
			// as it was.
			new Thread() {
				@Override
				public void run() {
					Bitmap mDrawable=null;
					// The check is case-insensitive, and "https" also starts with "http", so both
					// schemes are downloaded; any other value is decoded as a file path.
					if (imageUrl.toLowerCase().startsWith("http")) {
						BitmapDrawable d = HttpHelper.loadDrawable(imageUrl);
						if(d!=null){
							mDrawable = d.getBitmap();
						}
					} else {
						mDrawable = NBSBitmapFactoryInstrumentation.decodeFile(imageUrl);
					}
					if (mDrawable != null) {
						Message msg = imageHandler.obtainMessage();
						msg.what = 0;
						msg.obj = mDrawable;
						imageHandler.sendMessage(msg);
					}
				}
			}.start();
		} else {
			goodsIcon.setBackgroundResource(R.drawable.launch_icon);
			findViewById(R.id.choice_type_layout).setVisibility(View.GONE);
		}
		NBSAppInstrumentation.activityResumeEndIns();
     }
	/**
	 * Receives loaded bitmaps on the main thread (what 0) and also runs the release button's
	 * re-enable timer. The background is cleared so the bitmap shows alone.
	 */
	Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Bitmap bd = (Bitmap) msg.obj;
				if (bd != null) {
					goodsIcon.setImageBitmap(bd);
					goodsIcon.setBackgroundDrawable(null);
				}
				break;
			}
			}
		}
	};
	/**
	 * The left button closes the screen. The release button checks binding, then sends by the from
	 * value; other from values do nothing.
	 */
	@Override
	protected void onClickListener(int r_id) {
		if (r_id == R.id.left_bt)//取消
			finish();
		else if (r_id == R.id.release) {//发布
			// The button is disabled and re-enabled 100 ms later on a timer, which only blocks
			// very fast repeated taps. The send paths also re-enable it when they finish.
			releaseButton.setEnabled(false);
			imageHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					releaseButton.setEnabled(true);
				}
			}, 100);
			// checkWeiboBinding shows a bind prompt and returns false when the account is not
			// bound, so nothing is sent until binding finishes.
			if (checkWeiboBinding()) {
				if(from != null){
					if ("1".equals(from)) {// 新浪
						sendSinaWeibo();
					} else if ("2".equals(from)) {// 腾讯
						sendQqWeibo();
					}
				}
			}
		}
	}
	/**
	 * Checks the network, then checks the Sina length limit on editedContent before uploading.
	 */
	private void sendSinaWeibo(){
		if(!LoginHelper.isNetworkAvailable(this)){
			LoginHelper.showNetworkError(this);
			releaseButton.setEnabled(true);
		}else {
			// The length is counted with each URL match as 10 characters. Example: 150 characters
			// that include a 30-character URL count as 150 - 30 + 10 = 130, which is within 140
			// and allowed.
			int sizelength=editedContent.length();
			Matcher mUrl = JMHostNameResolver.urlPattern.matcher(editedContent);
			while (mUrl.find()) {//把editedContent里的URL长度按10计算
				String str=mUrl.group();
				if(!TextUtils.isEmpty(str)){
					sizelength=sizelength-str.length()+10;
				}
			}
			if(sizelength>140){
				UiUtils.showToast(this, "你分享的文字超过140字,无法分享");
				releaseButton.setEnabled(true);
			}else{
				
				// Binding is checked again before the progress dialog is shown and the upload
				// starts.
				if (checkWeiboBinding()) {
						showProgressDialog();
						uploadToSinaWeibo( imageUrl, editedContent);
				}
			
			}
		}
	}
	/**
	 * Uses the token from SharedPrefsManager and returns early if it is empty. A valid URL goes to
	 * upload, any other non-empty value goes to uploadPic as a local path, and an empty value
	 * sends a text-only update.
	 */
	private void uploadToSinaWeibo(String mPicPath,String content){
		String newAccessToken = SharedPrefsManager.getInstance(context).getString("SINA_ACCESS_TOKEN", "");
		if (TextUtils.isEmpty(newAccessToken)) return;
		if (!TextUtils.isEmpty(mPicPath) && URLUtil.isValidUrl(mPicPath)) {
			SinaWeiboUtil.getInstance(context).upload(content, mPicPath, "", "", new RequestListener() {
				@Override
				public void onComplete(String response) {
					resultHandler.sendMessage(resultHandler.obtainMessage(223));
				}
				
				@Override
				public void onWeiboException(WeiboException e) {
					errorMessage = e.getMessage();
					resultHandler.sendMessage(resultHandler.obtainMessage(224));
				}
			});
		} else if (!TextUtils.isEmpty(mPicPath)) {
			SinaWeiboUtil.getInstance(context).uploadPic(content, mPicPath, "", "", new RequestListener() {
				@Override
				public void onComplete(String response) {
					resultHandler.sendMessage(resultHandler.obtainMessage(223));
				}
				
				@Override
				public void onWeiboException(WeiboException e) {
					errorMessage = e.getMessage();
					resultHandler.sendMessage(resultHandler.obtainMessage(224));
				}
			});
		} else {
			SinaWeiboUtil.getInstance(context).update(content, "", "", new RequestListener() {
				@Override
				public void onComplete(String response) {
					resultHandler.sendMessage(resultHandler.obtainMessage(223));
				}
				
				@Override
				public void onWeiboException(WeiboException e) {
					errorMessage = e.getMessage();
					// Only the text-only branch maps duplicate errors. It matches the raw error
					// text as a substring, so 10024 becomes 110024, 20019 becomes 120019, and
					// anything else becomes 224.
					if (errorMessage.contains("\"error_code\":10024")) {
						resultHandler.sendMessage(resultHandler.obtainMessage(110024));
					} else if (errorMessage.contains("\"error_code\":20019")) {
						resultHandler.sendMessage(resultHandler.obtainMessage(120019));
					} else {
						resultHandler.sendMessage(resultHandler.obtainMessage(224));
					}
				}
			});
		}
	}
	
	/**
	 * Posts on a background thread using the qq token and secret stored in the "weibo"
	 * preferences. If absBitmapPath is set, it uploads that file directly; otherwise it downloads
	 * imageUrl and saves it under a name made from the URL file name, a timestamp and ".jpg".
	 */
	private void sendQqWeibo(){
		if(!LoginHelper.isNetworkAvailable(this)){
			LoginHelper.showNetworkError(this);
		}else{
			showProgressDialog("正在分享，请稍候...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					weiboPrefs = ShareGoodsInfoActivity.this.getSharedPreferences("weibo",
							Context.MODE_APPEND);
					String access_token = weiboPrefs.getString("qq_accesstoken", "");
					String access_token_secret = weiboPrefs.getString("qq_access_token_secret", "");
					OAuth oauth = new OAuth();
					oauth.setOauth_consumer_key("YOUR_TENCENT_CONSUMER_KEY");
					oauth.setOauth_consumer_secret("YOUR_TENCENT_CONSUMER_SECRET");
					oauth.setOauth_token(access_token);
					oauth.setOauth_token_secret(access_token_secret);
					 T_API share = new T_API();
					 String clientIp = "";
					 String picPaths=LoginHelper.getFileNameFromUrl(imageUrl) + LoginHelper.getTimeStamp() + ".jpg";
					 try {
						String jsonStr;
						if(shareData != null && !TextUtils.isEmpty(shareData.absBitmapPath)){
							jsonStr=share.add_pic(oauth,"json", editedContent, clientIp, "", "", shareData.absBitmapPath);
						} else {
					
							// 选择不同的文件路径
							if (Environment.MEDIA_MOUNTED.equals(Environment
									.getExternalStorageState())) {//判断sd卡
								LoginHelper.saveImage(LoginHelper.getImage(imageUrl),
										tencentCachePath,
										picPaths);
								jsonStr=share.add_pic(oauth,"json", editedContent,
										clientIp, "", "", tencentCachePath+picPaths);
							} else {
								LoginHelper.saveImageToCache(ShareGoodsInfoActivity.this,
										LoginHelper.getImage(imageUrl),
										picPaths);
								try {
									jsonStr=share.add_pic(oauth,"json", editedContent,
											clientIp, "", "", getCacheDir()+File.separator+picPaths);
								} finally {
									LoginHelper.deleteFile(new File(getCacheDir(), picPaths));
								}
							}
						}

					 com.tencent.weibo.beans.Message mes = new com.tencent.weibo.beans.Message();
						JSONObject json=new JSONObject(jsonStr);
						// If errcode is missing or not a number, the error is ignored and the
						// Message object's default errcode decides the branch.
						try {
							mes.setErrcode(Integer.parseInt(json.get("errcode")
									.toString()));
						} catch (Exception e) {

						}
						// Errcode 0 means success (223). 10 means posting too fast, 13 means
						// duplicate content, and any other value is a generic failure; all
						// non-zero codes go through 333 with alertMessage set.
						if (mes.getErrcode() == 0) {
							resultHandler.sendMessage(resultHandler.obtainMessage(223));
						}else if (mes.getErrcode() == 10){
							alertMessage="微博发表不要太快哦，请稍候再发吧！";
							resultHandler.sendEmptyMessage(333);
						}else if (mes.getErrcode() == 13) {
							alertMessage="不要太贪心哦，相同的商品图片或内容发布一次就好！";
							resultHandler.sendEmptyMessage(333);
						} else {
							alertMessage="分享失败了，请重新尝试！";
							resultHandler.sendEmptyMessage(333);
						}
						
					 } catch (Exception e) {
						// Any exception, including a network failure or unparsable JSON, ends as
						// the generic 333 failure.
						e.printStackTrace();
						LogManager.getInstance().logError("QQ Exception",
								e+"");
						alertMessage="分享失败了，请重新尝试！";
						resultHandler.sendEmptyMessage(333);
					}
				}
			}).start();
		}
	}
	/**验证是否已经绑定新浪或腾讯**/
	public boolean checkWeiboBinding(){
		// Returns true only when from is "1" and Sina is bound, or "2" and Tencent is bound. A
		// null or other from returns false without a prompt. The Tencent prompt opens
		// OAuthActivity with request code 20999.
		boolean isband=false;
		if (from != null) {
			if ("1".equals(from)) {// 新浪微博
				if (!isBindSina(this)) {// 尚未绑定新浪微博
					alertCustomeDialog(this, AppConstants.tipTitle, "请先授权访问新浪微博", "确定",
							new SelreLorDialog.OnClickListener() {
								@Override
								public void onClick() {
									resultHandler.sendMessage(resultHandler.obtainMessage(9991));
								}
							}, "取消", null, null, false);

					return isband;
				} else
					isband = true;
			} else if ("2".equals(from)) {// 腾讯微博
				if (!isBindQQ(this)) {
					alertCustomeDialog(this, AppConstants.tipTitle, "请先绑定一个腾讯微博", "确定",
							new SelreLorDialog.OnClickListener() {
								@Override
								public void onClick() {
									Intent intent = new Intent(ShareGoodsInfoActivity.this,
											OAuthActivity.class);
									intent.putExtra("from", "product");
									intent.putExtra("bind", "qq");
									startActivityForResult(intent,
											20999);
								}
							}, "取消", null);
					return isband;
				} else
					isband = true;
			}
		}
		return isband;
		
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted( getClass().getName());
		super.onStart();
		// The Sina token is reread from the "weibo" preferences each time the activity starts.
		weiboPrefs = getSharedPreferences("weibo", Context.MODE_APPEND);
		sinaAccessToken = weiboPrefs.getString("SINA_ACCESS_TOKEN", "");
		NBSAppInstrumentation.activityStartEndIns();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
         
    }
	
    @Override
    protected void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns( getClass().getName());
    	super.onRestart();
    	NBSAppInstrumentation.activityRestartEndIns();
    }
    
	@Override
	public int setLayoutId() {
		return R.layout.share_goods_layout;
	}


	@Override
	public int setModelId() {
		return R.id.more;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing( this.getClass().getName() );
		super.onCreate(savedInstanceState);
		// Stored for the Sina SDK calls in uploadToSinaWeibo and in the 9991 handler.
		context=this;
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	
	/**
	 * 接收绑定返回数据码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// For 20999, resultCode 0 counts as bound: binding is checked again and the same dispatch
		// as the release button runs. For 32973, the result is passed to the Sina SDK's
		// authCallBack.
		switch(requestCode){
			case 20999:  //绑定qq微博返回
				LogManager.getInstance().logInfo("ShareGoodsInfoActivity","requestCode == BIND_QQ_WEIBO_REQUESTCODE");
				if( resultCode == 0){//绑定成功
					if (checkWeiboBinding()) {
						if(from != null){
							if ("1".equals(from)) {// 新浪
								sendSinaWeibo();
								LogManager.getInstance().logInfo("ShareGoodsInfoActivity","onActivityResult---sinaSendWeiboInThread");
							} else if ("2".equals(from)) {// 腾讯
								sendQqWeibo();
								LogManager.getInstance().logInfo("ShareGoodsInfoActivity","onActivityResult---qqSendWeibo");
							}
						}
					}
				}
				break;
			case 32973:
				LogManager.getInstance().logInfo("ShareGoodsInfoActivity","requestCode == 32973,authCallBack!!");
				SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
				break;
		}
	}
	
	
	@Override
	public void onWeiboDialogCancel() {
		// Cancelling the Weibo dialog is only logged; no state changes.
		LogManager.getInstance().logInfo("ShareGoodsInfoActivity", "onWeiboDialogCancel");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume for Umeng session tracking.
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		// Reports the stop to the NBS monitor before calling super, matching activityStarted in
		// onStart.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
