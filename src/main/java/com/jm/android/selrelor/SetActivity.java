/*
 * Drives a settings screen with toggles for auto-sharing, images on mobile networks, one-click
 * payment and push notifications, plus weibo account binding, city choice, cache clearing and
 * logout. initPages finds the views and reads login state, uid, city and cache size. onStart then
 * reads each toggle's stored flag, paints its button (button_7 on, button_6 off), and starts two
 * threads that fetch the bound weibo user names. Clicks go through onClickListener, which either
 * flips a flag and stores it at once or opens a dialog whose listener object carries the change
 * out. Results from the bind and city screens return through onActivityResult, and the public
 * static accessors hand private views, preferences and state to those listener and task classes.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.jm.android.selrelor.handler.TenPayHandler;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SelreLorPreference;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.jumeisdk.LoginHelper;
import com.tencent.weibo.api.User_API;
import com.tencent.weibo.beans.OAuth;
import com.gardatec.android.oneclickpay.open.Tenpay;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.HistoryManager;
import unnamed.SettingsHandler;
import unnamed.LogoutConfirmListener;
import unnamed.LogoutCancelListener;
import unnamed.PayCallbackListener;
import unnamed.ShowPayOffListener;
import unnamed.OneClickPayListener;
import unnamed.TenpayUnbindTask;
import unnamed.CacheClearTask;
import unnamed.CartClearTask;
import unnamed.SinaNameFetchThread;
import unnamed.QqNameFetchThread;
import unnamed.DeleteFolderTask;
import unnamed.ClearImageCacheListener;
import unnamed.SinaUnbindListener;
import unnamed.QqUnbindListener;
import unnamed.BindRequestListener;
import unnamed.BindWeiboCancelListener;
import unnamed.PushStopListener;
import unnamed.PushStopCancelListener;
import unnamed.PendingShareInfo;

/**
 * Each toggle is kept in three places that must agree: a field or Constant flag, a stored
 * preference and the button background. Every branch in this class that flips a toggle updates all
 * three together.
 */
public class SetActivity extends SelreLorBaseActivity {
	private TextView backButton;
	private RelativeLayout addressLayout;
	private RelativeLayout cityLayout;
	private TextView autoShareButton;
	/**
	 * Overwritten in onStart from the "SharedSet_flag" preference, so the true initializer only
	 * holds until the first start.
	 */
	private boolean autoShareEnabled = true;
	private boolean pushEnabled = true;
	/**
	 * Set only after a successful Sina or QQ bind in onActivityResult; when true, the back button
	 * returns result code 1001 before finishing.
	 */
	private boolean settingChanged = false;
	private SharedPreferences weiboPrefs;
	private TextView sinaNameText;
	private String sinaUserName = "";
	private TextView sinaButton;
	private TextView qqButton;
	private TextView qqNameText;
	private String qqUserName = "";
	public TextView picButton;
	private TextView payButton;
	private TextView pushButton;
	private RelativeLayout cacheLayout;
	private LinearLayout loginLayout;
	private TextView cacheSizeText;
	private String cacheSize;
	private TextView logoutButton;
	private TextView cityText;
	private String cityName;
	/**
	 * Built with a reference to this activity when the activity object is constructed, and handed
	 * to other classes through getHandler.
	 */
	private Handler handler = new SettingsHandler(this);
	private SharedPreferences alarmPrefs;
	public Context context;
	/**
	 * Stays empty unless initPages finds the user logged in. It suffixes the one-click-pay
	 * preference key, so uid "123" gives "showpay_flag123" and a logged-out user reads the bare
	 * "showpay_flag" key. It is also passed to closePayBind.
	 */
	public String uid = "";
	public String message = "";

	@Override
	public int setModelId() {
		return R.string.gamodel_set;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	protected void onStart() {
		// Relies on the view fields assigned in initPages; if initPages has not run first, the
		// first setBackgroundResource call throws on a null field.
		super.onStart();
		alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		weiboPrefs = getSharedPreferences("weibo", 32768);
		autoShareButton.setBackgroundResource(R.drawable.button_6);
		autoShareEnabled = weiboPrefs.getBoolean("SharedSet_flag", false);
		if (autoShareEnabled) {
			autoShareButton.setBackgroundResource(R.drawable.button_7);
		} else {
			autoShareButton.setBackgroundResource(R.drawable.button_6);
		}

		// Constant.isShowPicNoWifi is a shared static flag, so reading it here also sets what
		// other code sees; a missing key counts as on.
		Constant.isShowPicNoWifi = alarmPrefs.getBoolean("showpic_flag", true);
		if (Constant.isShowPicNoWifi) {
			picButton.setBackgroundResource(R.drawable.button_7);
		} else {
			picButton.setBackgroundResource(R.drawable.button_6);
		}
		
		// 一键支付
		Constant.SHOWPAY_Value = alarmPrefs.getBoolean("showpay_flag" + uid, false);
		if (Constant.SHOWPAY_Value) {
			payButton.setBackgroundResource(R.drawable.button_7);
		} else {
			payButton.setBackgroundResource(R.drawable.button_6);
		}

		pushEnabled = SelreLorPreference.getInstance(context)
				.isReceivePushMsg();
		if (pushEnabled) {
			pushButton.setBackgroundResource(R.drawable.button_7);
		} else {
			pushButton.setBackgroundResource(R.drawable.button_6);
		}
		if (isBindSina(context)) {
			sinaButton.setBackgroundResource(R.drawable.button_7);
		} else {
			sinaButton.setBackgroundResource(R.drawable.button_6);
		}

		// Every call to onStart launches a fresh SinaNameFetchThread and QqNameFetchThread with
		// this activity, so each return to the screen fetches both names again.
		fetchSinaUser(context);// 加载新浪微博用户
		fetchQqUser(context);// 加载腾讯微博用户
		if (isBindQQ(context)) {
			qqButton.setBackgroundResource(R.drawable.button_7);
		} else {
			qqButton.setBackgroundResource(R.drawable.button_6);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_set;
	}

	@Override
	public void initPages() {
		// Login state is read only here. When logged in, the login block and logout button are
		// shown and uid is loaded from the "httphead" preferences; otherwise both stay hidden and
		// uid stays empty.
		GATracker.getInstance().trackPageView(Constant.gaDefoult + "setting");
		backButton = (TextView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		sinaButton = (TextView) findViewById(R.id.bind_sina);
		sinaButton.setOnClickListener(this);
		qqButton = (TextView) findViewById(R.id.bind_qq);
		qqButton.setOnClickListener(this);
		autoShareButton = (TextView) findViewById(R.id.auto_share);
		autoShareButton.setOnClickListener(this);
		pushButton = (TextView) findViewById(R.id.push_on_off);
		pushButton.setOnClickListener(this);
		logoutButton = (TextView) findViewById(R.id.logout);
		logoutButton.setOnClickListener(this);
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		if (isLogin(this)) {
			loginLayout.setVisibility(View.VISIBLE);
			uid = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("uid", "");
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
		}
		sinaNameText = (TextView) findViewById(R.id.bind_sina_name);
		sinaNameText.setText("");
		qqNameText = (TextView) findViewById(R.id.bind_qq_name);
		qqNameText.setText("");
		picButton = (TextView) findViewById(R.id.show_pic);
		picButton.setOnClickListener(this);
		
		payButton = (TextView) findViewById(R.id.show_pay);
		payButton.setOnClickListener(this);
		
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		addressLayout.setOnClickListener(this);
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		cityLayout.setOnClickListener(this);
		cityText = (TextView) cityLayout.findViewById(R.id.city);
		// Falls back to the default city name when none has been stored yet; onActivityResult
		// overwrites the same key after a new choice.
		cityText.setText(getSharedPreferences("httphead", Context.MODE_PRIVATE).getString(
				"city_name", "北京市"));
		cacheLayout = (RelativeLayout) findViewById(R.id.img_cache);
		cacheLayout.setOnClickListener(this);
		cacheSizeText = (TextView) cacheLayout.findViewById(R.id.cache_size);
		// The cache size is computed on the calling thread by walking the whole "/selrelor" folder on
		// external storage.
		cacheSize = formatSize(computeDirectorySize(Environment
				.getExternalStorageDirectory().getPath() + "/selrelor"));
		cacheSizeText.setText(cacheSize);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onClickListener(int id) {
		switch (id) {
		case R.id.back_btn:
			if (settingChanged) {
				setResult(1001);
			}
			finish();
			break;
		case R.id.address_layout:
			Intent intent = new Intent(context, AddresssManageActivity.class);
			startActivity(intent);
			Statistics.onEvent(this, "设置", "收货地址管理点击量");
			break;
		case R.id.city_layout:
			Intent intent0 = new Intent(context, CitySelectActivity.class);
			intent0.putExtra("isShowBtnBack", true);
			// Request code 1 brings the chosen city back to onActivityResult.
			startActivityForResult(intent0, 1);
			break;
		case R.id.auto_share:
			if (autoShareEnabled) {
				autoShareButton.setBackgroundResource(R.drawable.button_6);
				autoShareEnabled = false;
				weiboPrefs.edit().putBoolean("SharedSet_flag", false).commit();
				Statistics.onEvent(this, "设置", "自动分享", "开关", "关闭");
			} else {
				// Enabling requires at least one bound account. With neither bound, a dialog opens
				// instead, and the flag, preference and button stay as they are unless its
				// listener changes them.
				if (!isBindSina(context) && !isBindQQ(context)) {
					alertCustomeDialog(
							context,
							"小美提示",
							"自动分享需要先绑定一个微博帐号，要绑定新浪微博吗？",
							"绑定",
							new BindRequestListener(this),
							"取消",
							new BindWeiboCancelListener(this));
				} else {
					autoShareButton.setBackgroundResource(R.drawable.button_7);
					autoShareEnabled = true;
					weiboPrefs.edit().putBoolean("SharedSet_flag", true)
							.commit();
					Statistics.onEvent(this, "设置", "自动分享", "开关", "打开");
				}
			}
			break;
		case R.id.bind_sina:
			if (isBindSina(context)) {
				alertCustomeDialog(this, "小美提示", "您是否确认解除绑定微博",
						"确定", new SinaUnbindListener(this),
						"取消", null);
			} else {
				Statistics.onEvent(this, "设置", "新浪微博", "绑定与解除", "绑定");
				Intent intent1 = new Intent(context,
						RequestMessageActivity.class);
				intent1.putExtra("SSOStruct", "bind");
				// Request code 2 is handled in onActivityResult, which rechecks the stored binding
				// instead of reading resultCode.
				startActivityForResult(intent1, 2);
			}
			break;
		case R.id.bind_qq:
			if (isBindQQ(context)) {
				alertCustomeDialog(this, "小美提示", "您是否确认解除绑定微博",
						"确定", new QqUnbindListener(this),
						"取消", null);
			} else {
				Intent intent2 = new Intent(context, UserLoginActivity.class);
				// Request code 3 is the first step of a two-step QQ bind; its result launches
				// OAuthActivity with code 993.
				startActivityForResult(intent2, 3);
				Statistics.onEvent(this, "设置", "腾讯微博", "绑定与解除", "绑定");
			}
			break;
		case R.id.show_pic:// 无图模式
			if (Constant.isShowPicNoWifi) {// 3g下当前显示图片
				picButton.setBackgroundResource(R.drawable.button_6);
				Constant.isShowPicNoWifi = false;
				alarmPrefs.edit().putBoolean("showpic_flag", false)
						.commit();
				// Turning images off clears SHOWPIC_Value only while a mobile network is
				// connected. Turning them on sets it to true in every case.
				if (LoginHelper.isMobileConnected(context)) {// 正用移动网络时
					Constant.SHOWPIC_Value = false;
				}
				Statistics.onEvent(this, "设置", "2G/3G网络显示图片", "开关", "关闭");
				ToastTools
						.makeText(
								context,
								"已设为2G/3G网络无图模式，如要浏览某张图片单击即可.",
								Toast.LENGTH_LONG).show();
			} else {
				picButton.setBackgroundResource(R.drawable.button_7);
				Constant.isShowPicNoWifi = true;
				alarmPrefs.edit().putBoolean("showpic_flag", true)
						.commit();
				Constant.SHOWPIC_Value = true;
				Statistics.onEvent(this, "设置", "2G/3G网络显示图片", "开关", "打开");
			}
			break;
			
		case R.id.show_pay:// 开通/关闭一键支付
			// Both directions go through showConfirmDialog: mode 2 when payment is active, to
			// close it, and mode 1 when it is not.
			if(Constant.SHOWPAY_Value){//已经开通
				showConfirmDialog(2, "你确认关闭一键支付功能？");
			}else{//没有开通
				showConfirmDialog(1, "该支付功能，需要在支付商品时开通,去看看团购？");
			}
			break;
			
		case R.id.push_on_off:
			// Turning push off waits for the dialog's PushStopListener. Turning it on takes effect
			// immediately: the push service resumes and the preference is stored.
			if (pushEnabled) {
				alertCustomeDialog(context, "小美提示",
						"关闭之后可能错过最新宝贝信息，确认关闭吗？", "关闭",
						new PushStopListener(this), "取消",
						new PushStopCancelListener(this));
			} else {
				PushManager.resumeWork(getApplicationContext());
				pushButton.setBackgroundResource(R.drawable.button_7);
				pushEnabled = true;
				SelreLorPreference.getInstance(context)
						.storeIsReceivePushMsg(true);
				Statistics.onEvent(this, "设置", "接受通知", "开关", "打开");
			}
			break;
		case R.id.img_cache:
			alertCustomeDialog(this, "小美提示", "您确定要删除缓存吗？",
					"确定", new ClearImageCacheListener(this), null, null);
			Statistics.onEvent(this, "设置", "清除缓存点击量");
			break;
		case R.id.logout:
			alertCustomeDialog(this, "小美提示", "确定退出账户？", "确定",
					new LogoutConfirmListener(this), "取消",
					new LogoutCancelListener(this));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful Sina bind also switches auto-share on and marks settingChanged, so the
		// caller is told when the user goes back.
		if (requestCode == 2 && isLogin(this)) {// 新浪微博绑定返回
			if (isBindSina(context)) {
				sinaButton.setBackgroundResource(R.drawable.button_7);
				autoShareButton.setBackgroundResource(R.drawable.button_7);
				// 以前关闭现在打开
				settingChanged = true;
				autoShareEnabled = true;
				weiboPrefs.edit().putBoolean("SharedSet_flag", true).commit();
				Statistics.onEvent(this, "设置", "自动分享", "开");
				Statistics.onEvent(this, "设置", "新浪微博", "绑定");
			} else {
				sinaButton.setBackgroundResource(R.drawable.button_6);
			}

			// The name is fetched again whether or not the bind succeeded.
			fetchSinaUser(context);
		}

		// 腾讯微博绑定
		if (requestCode == 3 && isLogin(this)) {
			Intent intent = new Intent(context, OAuthActivity.class);
			intent.putExtra("from", "set");
			intent.putExtra("bind", "qq");
			startActivityForResult(intent, 993);
		}

		// This branch never repaints qqButton; in this class that happens only in onStart.
		if (requestCode == 993 && isLogin(this)) {
			if (isBindQQ(context)) {
				// 以前关闭现在打开
				settingChanged = true;
				autoShareEnabled = true;
				autoShareButton.setBackgroundResource(R.drawable.button_7);
				weiboPrefs.edit().putBoolean("SharedSet_flag", true).commit();
				Statistics.onEvent(this, "设置", "自动分享", "开");
				Statistics.onEvent(this, "设置", "腾讯微博", "绑定");
			}
		}

		if (requestCode == 1 && data != null) {
			String postcode = data.getStringExtra("postcode");
			// An empty or missing postcode is replaced by a fixed default code before it is
			// stored.
			postcode = TextUtils.isEmpty(postcode) ? "110000" : postcode;
			getSharedPreferences("httphead", Context.MODE_PRIVATE).edit()
					.putString("postcode", postcode).commit();
			cityName = data.getStringExtra("city_name");
			cityText.setText(cityName);
			getSharedPreferences("httphead", Context.MODE_PRIVATE).edit()
					.putString("city_name", cityName).commit();
			Constant.isChangeCity = true;

			// A city change also resets the stored cart count to 0, starts a cart task if online,
			// starts a cache-clearing thread and clears history. Exceptions from the last two are
			// swallowed, so the new city stays saved either way.
			checkNetworkThenLoad();
			SharedPreferences prefs = this.getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			prefs.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
			Statistics.onEvent(this, "设置", "选择分站", "设置页选择分站", cityName);
			try {
				new Thread(new CacheClearTask(this)).start();
				new HistoryManager(SetActivity.this).clearHistory();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 检测网络，联网时启动后台任务
	 * 
	 */
	private void checkNetworkThenLoad() {
		// 检测网络是否连通
		if (!DefaultTools.isAccessNetwork(this)) {
			// When offline, the screen leaves through netErrorToBack and no cart task starts.
			DefaultTools.netErrorToBack(this);
		} else {
			new Thread(new CartClearTask(SetActivity.this)).start();
		}
	}

	/**
	 * Empties the folder with deleteChildren before deleting the directory itself, because
	 * File.delete does not remove a non-empty directory. Any exception is printed and swallowed,
	 * so callers get no failure signal.
	 */
	public void deleteFolder(String folderPath) {
		try {
			deleteChildren(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	/**
	 * Missing paths and plain files are ignored. Files inside are deleted directly; each
	 * subdirectory is emptied recursively and then removed through deleteFolder, which empties it
	 * once more before deleting it.
	 */
	public void deleteChildren(String folderPath) {
		File file = new File(folderPath);
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			for (int i = 0; i < tempList.length; i++) {
				File temp = null;
				// Avoids a doubled separator when the path already ends with one, so "/a/" plus
				// "b" gives "/a/b".
				if (folderPath.endsWith(File.separator)) {
					temp = new File(folderPath + tempList[i]);
				} else {
					temp = new File(folderPath + File.separator + tempList[i]);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					String path = folderPath + "/" + tempList[i];
					deleteChildren(path);// 先删除文件夹里面的文件
					deleteFolder(folderPath + "/" + tempList[i]);
				}
			}
		}
	}

	/**
	 * 一键支付确认对话框
	 * 
	 * @param orientation 1、去开通一键支付 2、关闭一键支付
	 */
	public void showConfirmDialog(int orientation,String content) {
		// The mode goes unchanged into OneClickPayListener, which acts when the confirm button is
		// pressed; the cancel button has no listener.
		alertCustomeDialog(context, "小美提示",
				content, "确定",
				new OneClickPayListener(this,orientation),
				"取消",
				null);
	}

	private void fetchSinaUser(Context context) {
		SinaNameFetchThread sinaThread = new SinaNameFetchThread(this, context);
		sinaThread.start();
	}

	private void fetchQqUser(Context context) {
		QqNameFetchThread qqThread = new QqNameFetchThread(this, context);
		qqThread.start();
	}

	/**
	 * 显示关闭一键支付的结果
	 */
	private void showCloseResult(PendingShareInfo result) {
		// Does nothing once the activity is finishing, so a late result cannot open a dialog on a
		// closing window. Code "0" shows the fixed success text; any other code shows
		// result.message, so code "1" with message "timeout" shows "timeout".
		if (context != null && !isFinishing()) {
			if (result != null) {
				String code = result.code;
				String resultMessage = result.message;
				String text = code != null && "0".equals(code) ? "已成功关闭一键支付" : resultMessage;
				alertCustomeDialog(context, "小美提示", text, "确定",
						new ShowPayOffListener(this), null, null);
			} else {
				ToastTools.makeText(this, "小美提示：关闭失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 读取新浪微博用户名
	 */
	private String loadSinaUserName() {
		// A uid that is not a number leaves uidValue at 0, and show is still called with 0. The
		// returned name is read from storage after show, not taken from show, so it is whatever
		// SINA_USER_NAME held at that moment.
		String sinaUid = SharedPrefsManager.getInstance(context).getString("SINA_UID", "");
		if (!TextUtils.isEmpty(sinaUid)) {
			long uidValue = 0L;
			try {
				uidValue = Long.parseLong(sinaUid);
			} catch (Exception e) {
			}
			SinaWeiboUtil.getInstance(context).show(uidValue);
		}
		return SharedPrefsManager.getInstance(context).getString("SINA_USER_NAME", "");
	}

	/**
	 * 请求腾讯微博用户名并保存
	 */
	private String loadQqUserName() {
		// Builds an OAuth object from the stored QQ token pair and calls api.info synchronously,
		// so the calling thread waits for the response.
		SharedPreferences prefs = getSharedPreferences("weibo", 32768);
		String accessToken = prefs.getString("qq_accesstoken", "");
		String tokenSecret = prefs.getString("qq_access_token_secret", "");
		OAuth auth = new OAuth();
		auth.setOauth_consumer_key("YOUR_QQ_WEIBO_CONSUMER_KEY");
		auth.setOauth_consumer_secret("YOUR_QQ_WEIBO_CONSUMER_SECRET");
		auth.setOauth_token(accessToken);
		auth.setOauth_token_secret(tokenSecret);
		User_API api = new User_API();
		String name = "";
		try {
			String response = api.info(auth, "json");
			JSONObject userData = new JSONObject(response).optJSONObject("data");
			// A response without a data object gives an empty name, which is still stored in
			// qq_screenname. An exception skips the store and returns an empty string.
			if (userData != null) {
				name = userData.optString("name");
			} else {
				name = "";
			}
			prefs.edit().putString("qq_screenname", name).commit();
		} catch (Exception e) {
			e.printStackTrace();
			SelreLorLogMng.getInstance().e("QQ Exception", "" + e);
		}
		return name;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 文件路径的映射，用于统计缓存大小
	HashMap fileMap;
	/**
	 * Holds the most recent unbind thread started by requestData.
	 */
	Thread thread;

	/**
	 * Sums every file under the path. Files are keyed by full path, so files with the same name in
	 * different folders are each measured. An IOException stops
	 * the loop and returns the partial sum.
	 */
	private long computeDirectorySize(String path) {
		long mSize = 0;
		File file = new File(path);
		fileMap = new HashMap();
		getFiSize(file, fileMap);
		// If the folder does not exist, getFiSize records the path itself as a file. Opening it
		// then throws FileNotFoundException, the loop stops and the result is 0, which formatSize
		// shows as "0M".
		try {
			for (Object key : fileMap.keySet()) {
				String filePath = (String) fileMap.get(key);
				File mFile = new File(filePath);
				FileInputStream fis = null;
				fis = new FileInputStream(mFile);
				mSize += fis.available();
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mSize;
	}

	/**
	 * Recurses depth-first. Anything that is not a directory, including a path that does not
	 * exist, is recorded as a file. A directory whose listing returns null is skipped along with
	 * its contents.
	 */
	private void getFiSize(File file, HashMap fileMap) {
		if (file.isDirectory()) {
			File fileArr[] = file.listFiles();
			if (fileArr != null) {// 无法列出目录时跳过
				for (int i = 0; i < fileArr.length; i++) {
					getFiSize(fileArr[i], fileMap);
				}
			}
		} else {
			String filePath = file.getAbsolutePath();
			// The key is the full path, e.g. "/sdcard/selrelor/a/b.jpg".
			String key = filePath;
			fileMap.put(key, filePath);// 以文件路径为键记录文件路径
		}
	}

	/**
	 * When offline, only netErrorToBack is called. When online, a progress dialog is shown before
	 * the unbind thread starts, and that thread is kept in the thread field.
	 */
	public void requestData() {
		// 检测网络是否连通
		if (!DefaultTools.isAccessNetwork(SetActivity.this)) {
			DefaultTools.netErrorToBack(SetActivity.this);
		} else {
			showProgressDialog("正在请求数据，请稍候...");
			thread = new Thread(new TenpayUnbindTask(this));
			thread.start();
		}
	}

	/**
	 * Uses 1024-based units and the "#.00" pattern, so 1536 gives "1.50K" and 5242880 gives
	 * "5.00M". Anything under 1024 bytes, including 0, shows "0M". The product 1024*1024*1024
	 * still fits in an int, so the comparisons do not overflow.
	 */
	public String formatSize(long size) {
		DecimalFormat format = new DecimalFormat("#.00");
		if (size < 1024) {
			return "0M";
		} else if (size < (1024 * 1024)) {
			return format.format(((double) size) / 1024) + "K";
		} else if (size < (1024 * 1024 * 1024)) {
			return format.format(((double) size) / (1024 * 1024)) + "M";
		} else {
			return format.format(((double) size) / (1024 * 1024 * 1024)) + "G";
		}
	}
	
	/**
	 * Supplies bargainorId, timestamp and sign to closePayBind; its fields are read at the moment
	 * of the call.
	 */
	public TenPayHandler tenPayHandler = new TenPayHandler();
	
	/**
	 * If closePayBind returns without throwing, the button, Constant.SHOWPAY_Value and the
	 * per-user preference are all switched off and a success toast shows at once, whatever
	 * PayCallbackListener later receives. An exception leaves all three unchanged and shows a
	 * failure toast.
	 */
	public void cancelOneClickPay(){
		PayCallbackListener payCallback = new PayCallbackListener(this);
		try {
			Tenpay.closePayBind(getApplicationContext(), tenPayHandler.bargainorId, uid,
					tenPayHandler.timestamp, tenPayHandler.sign, payCallback);
			payButton.setBackgroundResource(R.drawable.button_6);
			Constant.SHOWPAY_Value = false;
			alarmPrefs.edit().putBoolean("showpay_flag" + uid, false).commit();
			ToastTools.makeText(this, "银行卡一键支付取消成功",
					Toast.LENGTH_SHORT).show();
			Statistics.onEvent(this, "设置", "一键支付功能", "关");
		} catch (Exception e) {
			ToastTools.makeText(this, "银行卡一键支付取消失败，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void fetchInBackground(String filePath) {
		// The progress dialog is shown before the delete thread starts, and DeleteFolderTask
		// receives this activity along with the path.
		showProgressDialog();
		new Thread(new DeleteFolderTask(this, filePath)).start();
	}

	// 供监听器与后台任务访问界面状态
	public static TextView getCacheSizeText(SetActivity activity) {
		return activity.cacheSizeText;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use the name in one expression;
	 * setPushEnabled and setQqUserName behave the same way.
	 */
	public static String setSinaUserName(SetActivity activity, String name) {
		activity.sinaUserName = name;
		return name;
	}

	/**
	 * Gives outside classes access to the private showCloseResult, including its check that the
	 * activity is still open.
	 */
	public static void handleCloseResult(SetActivity activity, PendingShareInfo result) {
		activity.showCloseResult(result);
	}

	public static boolean setPushEnabled(SetActivity activity, boolean enabled) {
		activity.pushEnabled = enabled;
		return enabled;
	}

	public static Context getActivityContext(SetActivity activity) {
		return activity.context;
	}

	public static String setQqUserName(SetActivity activity, String name) {
		activity.qqUserName = name;
		return name;
	}

	public static String getCacheSize(SetActivity activity) {
		return activity.cacheSize;
	}

	public static String getSinaUserName(SetActivity activity) {
		return activity.sinaUserName;
	}

	public static TextView getSinaNameText(SetActivity activity) {
		return activity.sinaNameText;
	}

	public static String getQqUserName(SetActivity activity) {
		return activity.qqUserName;
	}

	public static TextView getQqNameText(SetActivity activity) {
		return activity.qqNameText;
	}

	public static Handler getHandler(SetActivity activity) {
		return activity.handler;
	}

	public static TextView getSinaButton(SetActivity activity) {
		return activity.sinaButton;
	}

	public static SharedPreferences getWeiboPrefs(SetActivity activity) {
		return activity.weiboPrefs;
	}

	public static TextView getQqButton(SetActivity activity) {
		return activity.qqButton;
	}

	public static TextView getPushButton(SetActivity activity) {
		return activity.pushButton;
	}

	public static LinearLayout getLoginLayout(SetActivity activity) {
		return activity.loginLayout;
	}

	public static TextView getLogoutButton(SetActivity activity) {
		return activity.logoutButton;
	}

	public static TextView getPayButton(SetActivity activity) {
		return activity.payButton;
	}

	public static SharedPreferences getAlarmPrefs(SetActivity activity) {
		return activity.alarmPrefs;
	}

	/**
	 * Exposes the private loaders. loadQqUserName makes a synchronous request, so whichever thread
	 * calls it waits for the response.
	 */
	public static String fetchSinaUserName(SetActivity activity) {
		return activity.loadSinaUserName();
	}

	public static String fetchQqUserName(SetActivity activity) {
		return activity.loadQqUserName();
	}
}
