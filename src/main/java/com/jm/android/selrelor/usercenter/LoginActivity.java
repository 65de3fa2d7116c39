/*
 * Runs the login screen. The account, phone-SMS and register fragments sit hidden in one
 * container, and one of them is shown at a time; an H5 fragment is added on demand. switchFragment
 * keeps loginType, currentFragment, the navigation labels and the third-party grid in step.
 * initPages must run first, because it creates the fragments, fragmentManager, switchItem and
 * extLoginHandler that later calls use. A tap in the grid starts Weibo, WeChat, Alipay or QQ login
 * with extLoginHandler, and LeakHandler turns the result code into success, bind-phone, verify or
 * error handling. Follow-up pages open by URL scheme with request codes that onActivityResult
 * matches to decide whether to finish.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.jm.android.selrelor.pojo.RegisterRsp;
import com.jm.android.selrelor.presenter.usercenter.LoginPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.BaseUiListener;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.selrelor.login.SelreLorWeiboLoginTool;
import com.jm.android.selrelor.usercenter.adapter.ExtLoginItemAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.fragment.login.LoginWithAccountFragment;
import com.jm.android.selrelor.usercenter.fragment.login.LoginWithH5Fragment;
import com.jm.android.selrelor.usercenter.fragment.login.LoginWithPhoneFragment;
import com.jm.android.selrelor.usercenter.fragment.login.RegisterFragment;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.jm.android.selrelor.usercenter.util.UcSchemes;
import com.jm.android.selrelor.view.usercenter.LoginView;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.SdkConfig;
import com.lzh.compiler.parceler.annotation.Arg;
import com.lzh.nonview.router.route.ActivityRouteBundleExtras;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;

/**
 * 登录页
 */
public class LoginActivity extends UserCenterBaseActivity<LoginPresenter>
implements LoginView {
	public static final String PARAM_URL_SCHEME = "param_url_scheme";
	public static final String PARAM_LOGIN_TYPE = "param_login_type";
	/**
	 * Result sent with an empty Intent when the user leaves by back, so a caller can tell it apart
	 * from the 1001 success result.
	 */
	public static final int DEFAULT_RESULT_CODE = 9999;

	public static final int LOGIN_TYPE_ACCOUNT = 16;// 账号登陆

	public static final int LOGIN_TYPE_PHONE = 17;// 手机号登陆

	public static final int LOGIN_TYPE_REGISTER = 18;// 注册

	/**
	 * Has the same value, 19, as LOGIN_TYPE_H5, so the two compare as equal; switchFragment has no
	 * case for 19, and only setH5Url puts the screen into this mode.
	 */
	public static final int LOGIN_TYPE_SCHEME = 19; // h5 登录

	public static final int LOGIN_TYPE_H5 = 19; // h5 登录

	/**
	 * The codes from here to ERROR are the msg.what values LeakHandler switches on; 2012 and 2022
	 * are both treated as a finished login.
	 */
	public static final int BIND_ALREADY = 2012; // 已绑定

	public static final int BIND_PHONE_ALREADY = 2022; // 手机号已绑定

	public static final int NEED_VERIFY_PHONE = 2033; // 需要验证手机号

	public static final int COMMON_LOGIN_CODE = 10010;

	/**
	 * Request codes sent along with the scheme links; onActivityResult checks them to choose which
	 * result codes end this screen.
	 */
	public static final int REQUEST_CODE_TO_PHONE_VERIFY = 100;

	public static final int REQUEST_CODE_TO_USER_VERIFY = 110;

	public static final int REQUEST_CODE_TO_BIND_PHONE_AND_REGISTER = 120;

	public static final int NEED_VERIFY_SAFE = 2023; // 需要安全验证

	public static final int NEED_BIND_PHONE = 2021; // 需要绑定手机号

	public static final int NEED_BIND_PHONE_AND_REGISTER = 2043; // 需要绑定手机号并注册

	public static final int BINDED_OTHER_USER = 2013; // 已绑定其他用户

	public static final int FAILURE = 2014; // 获取数据失败

	public static final int ERROR = 2015; // 获取的绑定信息有问题

	/**
	 * Length in milliseconds of the window after an accepted third-party tap during which further
	 * taps are ignored.
	 */
	static final private long ClICK_DURATION_ONE_SECOND = 2000;

	/**
	 * Id of the single navigation item added in initPages; onNavigationItemClick reacts only to
	 * this id.
	 */
	private static final int SWITCH_ID = 0;

	/**
	 * Set by avoidClick and cleared by a delayed runnable; while it is true, grid taps return at
	 * once.
	 */
	boolean isThirdClicked = false;

	/**
	 * Returned by getLoginUserName; it stays null until setCurrentUserName is called.
	 */
	private String currentUserName;

	private FragmentManager fragmentManager;
	/**
	 * Kept from initPages so that switchFragment can pass it lastItemId, the string resource of
	 * the mode the user can switch to.
	 */
	private f switchItem;
	private LoginWithAccountFragment accountFragment;
	private LoginWithPhoneFragment phoneFragment;
	private RegisterFragment registerFragment;
	private LoginWithH5Fragment h5Fragment;
	/**
	 * The fragment now visible; while it is null, the first switchFragment shows the chosen
	 * fragment without hiding anything.
	 */
	private Fragment currentFragment;
	/**
	 * Starts in phone mode; it selects the shown fragment, the grid list and every analytics key
	 * sent from this screen.
	 */
	private int loginType = LOGIN_TYPE_PHONE;

	@BindView(R.id.ext_login_gridview)
	GridView extLoginView;

	private ExtLoginItemAdapter extLoginAdapter;
	/**
	 * Backing list shared with extLoginAdapter; refreshExtLoginView refills it in place so that
	 * notifyDataSetChanged can pick up the change.
	 */
	private List<ExtLoginRsp.ExtBean> data;
	/**
	 * Last response from setExtLoginBean, kept so that a mode switch can rebuild the grid without
	 * a new request.
	 */
	private ExtLoginRsp extLoginRsp;

	/**
	 * Filled from the launch Bundle by LoginActivity$$Injector; when it is set, onLoginSuccess
	 * passes it and extras to the router call.
	 */
	@Arg Uri uri;
	@Arg ActivityRouteBundleExtras extras;

    /**
     * Starts in phone mode without asking for a result; the request code 0 is never used.
     */
    public static void toLoginActivity(Activity context) {
        toLoginActivity(context, false, 0);
    }

	public static void toLoginActivity(Activity context, int requestCode) {
		toLoginActivity(context, true, requestCode);
	}

	public static void toLoginActivity(Activity context, boolean isFwr,
			int requestCode) {
		toLoginActivity(context, isFwr, requestCode, LoginActivity.LOGIN_TYPE_PHONE);
	}

	/**
	 * googType becomes PARAM_LOGIN_TYPE; the scheme passed is empty, so the five-argument overload
	 * stores no PARAM_URL_SCHEME.
	 */
	public static void toLoginActivity(Activity context, boolean isFwr,
			int requestCode, int googType) {
		toLoginActivity(context, isFwr, requestCode, googType, "");
	}

	/**
	 * Stores the code as the "requestcode" extra and starts without asking for a result, so no
	 * PARAM_LOGIN_TYPE is set and the caller gets no result back; a null context does nothing.
	 */
	public static void toCommonLoginActivity(Activity context, int requestCode){
		if (context != null) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("requestcode", requestCode);
			context.startActivity(intent);
		}
	}

	/**
	 * Writes PARAM_LOGIN_TYPE into the caller's own Bundle, or into a new one when null, so a
	 * Bundle the caller passes in is changed by this call.
	 */
	public static void toLoginActivity(Activity context, boolean isFwr,
			int requestCode, int googType, Bundle bundle) {
		if (context != null) {
			Intent intent = new Intent(context, LoginActivity.class);
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putInt(PARAM_LOGIN_TYPE, googType);
			intent.putExtras(bundle);
			if (isFwr) {
				context.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
	}

	public static void toLoginActivity(Activity context, boolean isFwr,
			int requestCode, int loginType, String urlScheme) {
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(PARAM_LOGIN_TYPE, loginType);
		// The scheme is stored only when it is non-empty; when isFwr is false, requestCode is
		// ignored.
		if (!TextUtils.isEmpty(urlScheme)) {
			bundle.putString(PARAM_URL_SCHEME, urlScheme);
		}
		intent.putExtras(bundle);
		if (isFwr) {
			context.startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must run on a looper thread such
	 * as the UI thread; the flag drops back 2000 ms later.
	 */
	final void avoidClick() {
		isThirdClicked = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isThirdClicked = false;
			}
		}, ClICK_DURATION_ONE_SECOND);
	}

	/**
	 * Taps are debounced: the first tap arms the guard, then the item's type picks the provider,
	 * and an unknown type does nothing but still uses up the window.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			if (isThirdClicked) {
				// The exit call must pair with the enter call on every return path, including this
				// early return.
				NBSEventTraceEngine.onItemClickExit();
				return;
			}
			avoidClick();
			ExtLoginRsp.ExtBean item = (ExtLoginRsp.ExtBean) parent
					.getAdapter().getItem(position);
			switch (item.type) {
				case WEIBO: // 微博登陆
					extLoginWithWeibo();
					break;
				case WEIXIN: // 微信登陆
					extLoginWithWeixin();
					break;
				case ALIPAY: // 支付宝登陆
					extLoginWithAlipay();
					break;
				case QQ: // QQ登陆
					extLoginWithQQ();
					break;
				default:
					break;
			}
			NBSEventTraceEngine.onItemClickExit();
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Hides the soft keyboard whenever the screen stops, so it is not left open over the next
		// page.
		KeyboardUtils.hideSoftKeyBoard(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the Tencent SDK first, whatever the request code.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				new BaseUiListener());
		super.onActivityResult(requestCode, resultCode, data);
		// 15012 is the code LeakHandler uses for the plain bind-phone page; 120 and 110 are the
		// ext-bind and user-verify flows.
		if (requestCode == 15012 ||
				requestCode == REQUEST_CODE_TO_BIND_PHONE_AND_REGISTER||
				requestCode==REQUEST_CODE_TO_USER_VERIFY) {
			// 15013 finishes with 1001, the same success code LeakHandler sets; any other result
			// code leaves the screen open.
			if (resultCode == 15013) {
				getPresener().onLoginSuccess();
				setResult(1001);
				finish();
			} else if(resultCode == 15014){
				getPresener().onLoginSuccess();
				DialogActivity.start(data.getStringExtra("text"),data.getStringExtra("page_text"),data.getStringExtra("page_url"));
				setResult(resultCode,data);
				finish();
			}
		} else if (requestCode == REQUEST_CODE_TO_PHONE_VERIFY && resultCode == RESULT_OK) {
			getPresener().onLoginSuccess();
			finish();
		} else {
			// A request code of -1 finishes on RESULT_OK and skips both SDK callbacks.
			if (requestCode == -1) {
				if (resultCode == Activity.RESULT_OK) {
					finish();
				}
				return;
			}
			// Every remaining result reaches the Weibo callback; a 1001 result then finishes the
			// screen, but the QQ callback below still runs.
			SinaWeiboUtil.getInstance(this).authCallBack(requestCode,
					resultCode, data);
			if (resultCode == 1001) {
				setResult(1001);
				finish();
			}

			Tencent tentcent = QQSdkUtil.getTencent(getContext());
			tentcent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public void initPages() {
	    // Binding must happen before extLoginView is used below.
	    ButterKnife.bind(this);
		switchItem = addSecondaryItem(SWITCH_ID, getString(R.string.button_login), 0);
		// Created before any provider can start, because each login starter passes this handler
		// on.
		extLoginHandler = new LeakHandler(this);
		String userName = AccountPrefs.getInstance(this).getLastUserName();
		userName = (TextUtils.isEmpty(userName)) ? "" : userName;
		accountFragment = LoginWithAccountFragment.newInstance(userName);
		phoneFragment = LoginWithPhoneFragment.newInstance();
		registerFragment = RegisterFragment.newInstance();
		fragmentManager = getSupportFragmentManager();
		// All three fragments are added hidden in one transaction, so switchFragment only has to
		// hide and show; the last saved user name pre-fills the account fragment, or "" when none
		// is saved.
		fragmentManager.beginTransaction().add(R.id.container, accountFragment).hide(accountFragment)
				.add(R.id.container, phoneFragment).hide(phoneFragment)
				.add(R.id.container, registerFragment).hide(registerFragment).commit();
		Bundle bundle = getIntent().getExtras();
		// A key_login_or_flag of 1 opens the register mode at once; a missing extra or any other
		// value makes no switch here.
		int flag = bundle != null ? bundle.getInt("key_login_or_flag", 0) : 0;
		if (flag == 1) {
			switchFragment(LOGIN_TYPE_REGISTER);
		}
		data = new ArrayList<>();

		// The adapter wraps the same list that refreshExtLoginView refills, so the list must exist
		// before the adapter is built.
		extLoginAdapter = new ExtLoginItemAdapter(LoginActivity.this, data);
		extLoginView.setAdapter(extLoginAdapter);
		extLoginView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public LoginPresenter createPresenter() {
		return new LoginPresenter();
	}

	@Override
	public void setExtLoginBean(ExtLoginRsp rsp) {
		extLoginRsp = rsp;
		refreshExtLoginView();
	}

	/**
	 * Does nothing until a response arrives. Register mode uses the register list and account or
	 * phone mode uses the login list; H5 mode gets null and hides the grid. The column count
	 * equals the item count so every provider fits one row, e.g. 3 items give 3 columns.
	 */
	private void refreshExtLoginView() {
		if (null != extLoginRsp) {

			List<ExtLoginRsp.ExtBean> list = null;
			if (loginType == LOGIN_TYPE_REGISTER) {
				list = extLoginRsp.getExtRegisterList();
			} else if (loginType == LOGIN_TYPE_ACCOUNT || loginType == LOGIN_TYPE_PHONE) {
				list = extLoginRsp.getExtLoginList();
			}

			if (list != null) {
				data.clear();
				data.addAll(list);
				extLoginView.setVisibility(View.VISIBLE);
				extLoginView.setNumColumns(data.size());
				extLoginAdapter.notifyDataSetChanged();
			} else {
				extLoginView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void switchFragment(int loginType) {
		// Stored first so that the analytics, presenter and grid refresh below all see the new
		// type.
		this.loginType = loginType;
		Fragment fragment = null;
		String screenName = null;
		// Login modes name the login action on the bar and offer register on the switch item;
		// register mode swaps the two.
		int nextItemId = R.string.button_login;
		int lastItemId = R.string.button_register;
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				fragment = accountFragment;
				screenName = "jumeimall://page/login?type=account";
				break;
			case LOGIN_TYPE_PHONE:
				fragment = phoneFragment;
				screenName = "jumeimall://page/login?type=phone";
				break;
			case LOGIN_TYPE_REGISTER:
				fragment = registerFragment;
				nextItemId = R.string.button_register;
				lastItemId = R.string.button_login;
				screenName = "jumeimall://page/register";
				break;
		}

		if (!TextUtils.isEmpty(screenName)) {
			Map<String,String> properties  = new HashMap<>();
			properties.put("$screen_name",screenName);
			SensorsTracker.trackViewScreen2(this, screenName, properties);
		}

		// An unknown type leaves fragment null, so the visible page stays, but loginType, the
		// labels and the presenter are still updated.
		if (fragment != null) {
			// Fragment.equals is identity, so picking the fragment already shown skips the
			// transaction.
			if (currentFragment == null
					|| !fragment.equals(currentFragment)) {
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				if (currentFragment != null) {
					transaction.hide(currentFragment);
				}
				transaction.show(fragment).commit();
				currentFragment = fragment;
			}
		}
		// In mode 19 the navigation bar is left as setH5Url set it.
		if (loginType != LOGIN_TYPE_SCHEME) {
			getNavigationBar().a();
			getNavigationBar().a(nextItemId);
		}
		switchItem.b(lastItemId);
		getPresener().setLoginType(this.loginType);
		refreshExtLoginView();
	}

	@Override
	public void setH5Url(String url) {
		// Only the first call does anything; later URLs are ignored while h5Fragment exists.
		if (!(h5Fragment != null)) {
			h5Fragment = LoginWithH5Fragment.newInstance(url);
			fragmentManager.beginTransaction().add(R.id.container, h5Fragment)
					.hide(currentFragment).show(h5Fragment).commit();
			getNavigationBar().b();
			currentFragment = h5Fragment;
			// Enters mode 19 directly instead of through switchFragment, so no screen tracking or
			// grid refresh happens here.
			loginType = LOGIN_TYPE_SCHEME;
			getPresener().setLoginType(loginType);
		}
	}

	public void toRetrievePasswordActivity() {
		URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_RETRIEVE_PASSWORD));
	}

	@Override
	public void onNavigationItemClick(f item) {
		super.onNavigationItemClick(item);
		// Only the item with SWITCH_ID toggles the mode; other items get just the base handling.
		switch (item.b()) {
			case SWITCH_ID:
				nextClicked();
				break;
			default:
				break;
		}
	}

	/**
	 * Account or phone mode goes to register, while register always goes back to phone, not
	 * account; each path first sends page and click events.
	 */
	void nextClicked() {
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				StatisticsTracker.trackPageEvent(this, "账号密码登录页面", "注册按钮点击量", true);
				StatisticsTracker.trackClick("app_accountpasswordlogin_home_registration", null, this);
				switchFragment(LOGIN_TYPE_REGISTER);
				break;
			case LOGIN_TYPE_PHONE:
				StatisticsTracker.trackPageEvent(this, "手机短信码登录页面", "注册按钮点击量", true);
				StatisticsTracker.trackClick("app_smslogin_home_registration", null, this);
				switchFragment(LOGIN_TYPE_REGISTER);
				break;
			case LOGIN_TYPE_REGISTER:
				StatisticsTracker.trackPageEvent(this, "注册页面", "登录按钮点击量", true);
				StatisticsTracker.trackClick("app_registration_home_login", null, this);
				switchFragment(LOGIN_TYPE_PHONE);
				break;
			default:
				break;
		}
	}

	private void toPhoneVerifyActivity(Message msg) {
		String helpUrl;
		String notice;
		String mobile;

		// Keys missing from the message data become null and are still passed into the link.
		Bundle bundle = msg.getData();
		helpUrl = bundle.getString("help_url");
		notice = bundle.getString("notice");
		mobile = bundle.getString("mobile");
		toPhoneVerifyActivity(helpUrl, notice, mobile);
	}

	public void toPhoneVerifyActivity(String helpUrl, String notice, String mobile) {
		// Opened with REQUEST_CODE_TO_PHONE_VERIFY so that onActivityResult finishes this screen
		// on RESULT_OK.
		URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_PHONE_VERIFY, REQUEST_CODE_TO_PHONE_VERIFY, "help_url", helpUrl, "notice", notice, "mobile", mobile));
	}

	private void toUserVerifyActivity(Message msg) {
		int valid_count_day = 0;
		int not_used_count = 0;
		int is_show_history_receive_phone = 0;

		// Keys missing from the message data read as 0.
		Bundle bundle = msg.getData();
		valid_count_day = bundle.getInt("valid_count_day");
		not_used_count = bundle.getInt("not_used_count");
		is_show_history_receive_phone = bundle.getInt("is_show_history_receive_phone");
		toUserVerifyActivity(valid_count_day, not_used_count, is_show_history_receive_phone);
	}

	public void toUserVerifyActivity(int valid_count_day, int not_used_count, int is_show_history_receive_phone) {
		// Uses request code 110, which onActivityResult handles with the same 15013 and 15014
		// results as the bind flows.
		URLSchemeEngine.openScheme(this, UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_USER_VERIFY, REQUEST_CODE_TO_USER_VERIFY, "not_used_count", not_used_count, "valid_count_day", valid_count_day, "is_show_history_receive_phone",is_show_history_receive_phone));
	}

	private void toBindPhoneActivity(Message msg, int need_bind_phone_exit, int resCode) {
		String name;
		String avatar;
		String title;
		String desc;
		String extInfo;
		String siteName;
		Bundle bundle = msg.getData();
		name = bundle.getString("name");
		avatar = bundle.getString("avatar");
		title = bundle.getString("title");
		desc = bundle.getString("desc");
		extInfo = bundle.getString("ext_info");
		siteName = bundle.getString("site_name");
		toBindPhoneActivity(name, avatar, title, desc, extInfo, siteName, need_bind_phone_exit, resCode);
	}

	/**
	 * 绑定手机号
	 * @param needBindPhoneExit 1 或 2，决定打开哪个绑定手机号页面
	 */
	public void toBindPhoneActivity(String name, String avatar, String title, String desc, String extInfo, String siteName, int needBindPhoneExit, int resCode) {
		// 1 builds the ext bind link, which also carries ext_info and site_name; 2 builds the
		// plain bind link; any other value only logs, and uriString stays null, so nothing opens.
		String uriString = null;
		if (needBindPhoneExit == 1) {
			uriString = UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE_EXT, resCode, "username", name, "avatar", avatar, "title", title, "desc", desc, "ext_info", extInfo, "site_name", siteName);
		} else if (needBindPhoneExit == 2) {
			uriString = UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE, resCode, "username", name, "avatar", avatar, "title", title, "desc", desc);
		} else {
			JmLog.verbose("Unsupported bind type %s!", needBindPhoneExit);
		}
		if (!TextUtils.isEmpty(uriString)) {
			URLSchemeEngine.openScheme(this, uriString);
		}
	}

	public void extLoginWithWeixin() {
		// A "suspend" status in the "weixin" prefs shows the suspend page instead of logging in; a
		// missing status counts as "enabled", and an empty suspend_url opens nothing.
		SharedPreferences sharedPreferences = getSharedPreferences("weixin", Context.MODE_PRIVATE);
		if (null != sharedPreferences
				&& "suspend".equalsIgnoreCase(sharedPreferences.getString("status", "enabled"))) {

			String suspendUrl = sharedPreferences.getString("suspend_url", "");
			if (!TextUtils.isEmpty(suspendUrl)){
				intentImgUrlActivity(suspendUrl);
			}
		} else {
			IWXAPI api = WXSdkUtil.getWXApi(this);
			// WeChat must be installed and report an API level above this constant, otherwise the
			// user sees a download notice.
			if (api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0x22000001) {
				// The handler is registered before sendReq so that the SDK callback has a target.
				EXTLoginTool.initLoginTool(LoginActivity.this, extLoginHandler, true);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sso_login";
				api.sendReq(req);
			} else {
				toastMessage(getString(R.string.uc_notice_down_weixin,SdkConfig.appName));
			}
		}
		// Analytics are sent on every path, even when login is suspended or the app is missing.
		processTalkingData("联合登录icon点击量（微信)");
		String actionKey = null;
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				actionKey = "app_accountpasswordlogin_home_jointlogin_wechat";
				break;
			case LOGIN_TYPE_PHONE:
				actionKey = "app_smslogin_home_jointlogin_wechat";
				break;
			case LOGIN_TYPE_REGISTER:
				actionKey = "app_registration_home_jointlogin_wechat";
				break;
		}
		if (!TextUtils.isEmpty(actionKey)) {
			StatisticsTracker.trackClick(actionKey, null, this);
		}
	}

	/**
	 * Null until initPages; every provider starter passes it on so that results come back to
	 * LeakHandler.
	 */
	private Handler extLoginHandler = null;

	// 微博登陆
	public void extLoginWithWeibo() {
		// Same suspend check as WeChat, but it reads the "sina_weibo" prefs.
		SharedPreferences sharedPreferences = getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
		if (null != sharedPreferences
				&& "suspend".equalsIgnoreCase(sharedPreferences.getString("status", "enabled"))) {
			String suspendUrl = sharedPreferences.getString("suspend_url", "");
			if (!TextUtils.isEmpty(suspendUrl)) {
				intentImgUrlActivity(suspendUrl);
			}
		} else {
			SelreLorWeiboLoginTool.weiboLogin(this, extLoginHandler, true);
		}
		processTalkingData("联合登录icon点击量（微博)");
		String actionKey = null;
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				actionKey = "app_accountpasswordlogin_home_jointlogin_sina";
				break;
			case LOGIN_TYPE_PHONE:
				actionKey = "app_smslogin_home_jointlogin_sina";
				break;
			case LOGIN_TYPE_REGISTER:
				actionKey = "app_registration_home_jointlogin_sina";
				break;
		}
		if (!TextUtils.isEmpty(actionKey)) {
			StatisticsTracker.trackClick(actionKey, null, this);
		}
	}

	// QQ登陆
	public void extLoginWithQQ() {
		// QQ has no suspend check; the handler is set even when a valid session means no login
		// request is made.
		EXTLoginTool.initLoginTool(LoginActivity.this, extLoginHandler, true);
		Tencent tentcent = QQSdkUtil.getTencent(this);
		if (!tentcent.isSessionValid()) {
			tentcent.login(LoginActivity.this, "all", new BaseUiListener());
		}
		processTalkingData("联合登录icon点击量（QQ)");
		// 统计
		String actionKey = null;
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				actionKey = "app_accountpasswordlogin_home_jointlogin_qq";
				break;
			case LOGIN_TYPE_PHONE:
				actionKey = "app_smslogin_home_jointlogin_qq";
				break;
			case LOGIN_TYPE_REGISTER:
				actionKey = "app_registration_home_jointlogin_qq";
				break;
		}
		if (!TextUtils.isEmpty(actionKey)) {
			StatisticsTracker.trackClick(actionKey, null, this);
		}
	}

	public void extLoginWithAlipay(){
		// Same suspend check, but it reads the "alipay" prefs.
		SharedPreferences sharedPreferences = getSharedPreferences("alipay", Context.MODE_PRIVATE);
		if (null != sharedPreferences
				&& "suspend".equalsIgnoreCase(sharedPreferences.getString("status", "enabled"))) {
			String suspendUrl = sharedPreferences.getString("suspend_url", "");
			if (!TextUtils.isEmpty(suspendUrl)) {
				intentImgUrlActivity(suspendUrl);
			}
		} else {
			EXTLoginTool.initLoginTool(LoginActivity.this, extLoginHandler, true);
			APAuthInfo apAuthInfo = new APAuthInfo("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN",
					"authresult://com.android.auth.callback:80", "YOUR_ALIPAY_PARTNER_ID");
			AlipaySDK.auth(this, apAuthInfo);
		}
		processTalkingData("联合登录icon点击量（支付宝)");
		String actionKey = null;
		// Only account and phone modes have an Alipay click key; register mode sends just the page
		// event above.
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				actionKey = "app_accountpasswordlogin_home_jointlogin_alipay";
				break;
			case LOGIN_TYPE_PHONE:
				actionKey = "app_smslogin_home_jointlogin_alipay";
				break;
		}
		if (!TextUtils.isEmpty(actionKey)) {
			StatisticsTracker.trackClick(actionKey, null, this);
		}
	}

	/**
	 * Page events are named by mode; H5 mode (19) sends nothing.
	 */
	private void processTalkingData(String pageEventName) {
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				StatisticsTracker.trackPageEvent(this, "账号密码登录页面", pageEventName, true);
				break;
			case LOGIN_TYPE_PHONE:
				StatisticsTracker.trackPageEvent(this, "手机短信码登录页面", pageEventName, true);
				break;
			case LOGIN_TYPE_REGISTER:
				StatisticsTracker.trackPageEvent(this, "注册页面", pageEventName, true);
				break;
			default:
				break;
		}
	}


	private void intentImgUrlActivity(String suspendUrl) {
		Intent intent = new Intent(this, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.urlExtraKey, suspendUrl);
		startActivity(intent);
	}

	@Override
	public LoginActivity getContext() {
		return this;
	}

	/**
	 * Holds the activity only weakly, so a message that arrives after the activity has been
	 * collected is dropped.
	 */
	static class LeakHandler extends Handler {
		WeakReference<LoginActivity> actRef = null;

		public LeakHandler(LoginActivity loginActivity) {
			actRef = new WeakReference<LoginActivity>(loginActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (null != actRef) {
				LoginActivity loginActivity = actRef.get();
				if (null == loginActivity) {
					return;
				}
				super.handleMessage(msg);
				String errorMessage = "";
				if (msg.obj instanceof String) {
					errorMessage = (String) msg.obj;
				}
				// The progress dialog is dismissed before the switch, so this happens for every
				// code, even unknown ones.
				loginActivity.dismissProgressDialog();
				switch (msg.what) {
					case BIND_ALREADY:
					case BIND_PHONE_ALREADY:
						loginActivity.onLoginSuccess();
						loginActivity.getPresener().getDynamicDatax();
						// Sets 1001 before the presenter check, so even when the screen stays
						// open, the later result is 1001.
						loginActivity.setResult(1001);
						if (loginActivity.getPresener().onUrlSchemeLoginOrRegisterSuccess()) {
							loginActivity.finish();
						}
						break;
					case NEED_BIND_PHONE:
						loginActivity.dismissProgressDialog();
						// 2 picks the plain bind page; 15012 is the request code onActivityResult
						// treats as a bind flow.
						loginActivity.toBindPhoneActivity(msg, 2, 15012);
						break;
					case NEED_VERIFY_PHONE:
						loginActivity.toPhoneVerifyActivity(msg);
						break;
					case NEED_VERIFY_SAFE:
						loginActivity.toUserVerifyActivity(msg);
						break;
					case NEED_BIND_PHONE_AND_REGISTER:
						loginActivity.toBindPhoneActivity(msg, 1, REQUEST_CODE_TO_BIND_PHONE_AND_REGISTER);
						break;
					case FAILURE:
						// Uses the String in msg.obj when there is one; otherwise a generic
						// failure text is shown.
						if (TextUtils.isEmpty(errorMessage)) {
							errorMessage = loginActivity.getString(R.string.uc_commen_get_data_failed);
						}
						loginActivity.toastMessage(errorMessage);
						break;
					case ERROR:
						if (TextUtils.isEmpty(errorMessage)) {
							errorMessage = loginActivity.getString(R.string.uc_notice_get_bind_data_failed,SdkConfig.appName);
						}
						loginActivity.toastMessage(errorMessage);
						break;
				}
			}
		}
	}

	@Override
	public String getLoginUserName() {
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

	/**
	 * Returns the static listener shared by all instances.
	 */
	@Override public OnLoginSuccess getLoginSuccessListener() {
		return mUrlAddSubscribeOnLoginSuccess;
	}

	@Override public void setHasGetPrice(boolean hasGet) {
		setHasGetPrize(hasGet);
	}
	/**
	 * 登录成功处理
	 */
	public void onLoginSuccess() {
		// The progress dialog opened here is not closed in this method; the router call runs only
		// when the screen was launched with a uri.
		showProgressDialog();
		UcAccountManager.forceLogoutManual(true);
		getPresener().onLoginSuccess();
		if(uri != null) {
			com.lzh.nonview.router.a_2.a(uri, extras).a(this);
		}
	}

	/**
	 * 注册成功处理
	 */
	public void onRegisterSuccess(RegisterRsp data) {
		showProgressDialog();
		// Shows progress and hands the work to the presenter; the response is not read here.
		getPresener().onRegisterSuccess();
	}

	@Override
	public void onBackPressed() {
		processTalkingData("返回按钮点击量");
		switch (loginType) {
			case LOGIN_TYPE_ACCOUNT:
				StatisticsTracker.trackClick("app_accountpasswordlogin_home_return", null, this);
				break;
			case LOGIN_TYPE_PHONE:
				StatisticsTracker.trackClick("app_smslogin_home_return", null, this);
				break;
			case LOGIN_TYPE_REGISTER:
				StatisticsTracker.trackClick("app_registration_home_return", null, this);
				break;
		}
		// Every back press ends the screen with DEFAULT_RESULT_CODE after the mode's analytics,
		// never going back to a previous mode.
		setResult(DEFAULT_RESULT_CODE,new Intent());
		finish();
	}

	/**
	 * Static, so it outlives any single activity and is shared by all of them.
	 */
	public static OnLoginSuccess mUrlAddSubscribeOnLoginSuccess = null;

	public interface OnLoginSuccess {
		public void onSuccess();
	}

}
