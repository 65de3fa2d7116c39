/*
 * Handles confirmation of logout on the settings screen. It first resets the visible account UI:
 * it hides the login layout and the logout button and blanks both bind buttons and their names.
 * clearLoginData then wipes the stored session, address, Alipay wallet and Weibo/QQ values, zeroes
 * the cart count and clears the HTTP session. The statistics event is recorded last.
 */
package unnamed;

import com.jm.android.jumeisdk.HttpCookieManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.Constant;

public class LogoutConfirmListener implements SelreLorDialog.OnClickListener {
	final SetActivity activity;

	public LogoutConfirmListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		SetActivity.getLoginLayout(activity).setVisibility(View.GONE);
		SetActivity.getSinaButton(activity).setBackgroundResource(R.drawable.bind_blue);
		SetActivity.getSinaNameText(activity).setText("");
		SetActivity.getQqButton(activity).setBackgroundResource(R.drawable.bind_blue);
		SetActivity.getQqNameText(activity).setText("");
		SetActivity.getLogoutButton(activity).setVisibility(View.GONE); // 注销
		// The widgets are reset before the stored data is wiped.
		clearLoginData();
		Statistics.onEvent(activity, "设置", "登出账号", "确定退出");
	}

	/**
	 * Values are overwritten with empty strings, "false" or 0 rather than removed, so every key
	 * stays present in its preferences file.
	 */
	private void clearLoginData() {
		SharedPreferences preferences = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
		// This single Editor is committed after each putString, so the five httphead keys are
		// written one commit at a time.
		Editor editor = preferences.edit();
		editor.putString("account", "");
		editor.commit();
		editor.putString("nickname", "");
		editor.commit();
		editor.putString("PHPSESSID", "");
		editor.commit();
		editor.putString("JHC", "");
		editor.commit();
		editor.putString("uid", "");
		editor.commit();
		// map is reached through the class, so clearing it affects every user of
		// AddMyFavouriteHandler.map.
		AddMyFavouriteHandler.map.clear();

		SharedPreferences userPrefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Each line opens a fresh Editor via edit() and commits just one key.
		userPrefs.edit().putString("Last_address_id", "").commit();
		userPrefs.edit().putString("Last_address_uid", "").commit();
		userPrefs.edit().putString("Last_address_receiver_name", "")
				.commit();
		userPrefs.edit().putString("Last_address_addr", "").commit();
		userPrefs.edit().putString("Last_address_mobile", "").commit();
		userPrefs.edit().putString("Last_address_phone", "").commit();

		SharedPreferences aliPreferences = activity.getSharedPreferences("alipay_wallet", Context.MODE_PRIVATE);
		// Unlike the blocks above, the six Alipay keys are batched into one commit.
		Editor aliEditor = aliPreferences.edit();
		aliEditor.putString("KEY_ALIPAY_CLIENT_VERSION", "");
		aliEditor.putString("KEY_SOURCE", "");
		aliEditor.putString("KEY_ALIPAY_USER_ID", "");
		aliEditor.putString("KEY_AUTH_CODE", "");
		aliEditor.putString("KEY_APP_ID", "");
		aliEditor.putString("KEY_VERSION", "");
		aliEditor.commit();
		// Static flag, reset so that code reading Constant.isFromAlipayWallet no longer sees a
		// wallet login.
		Constant.isFromAlipayWallet = false;

		SharedPreferences weiboPreferences = activity.getSharedPreferences("weibo", Context.MODE_PRIVATE);
		Editor editor2 = weiboPreferences.edit();
		editor2.putString("SINA_ACCESS_TOKEN", "");
		editor2.putString("SINA_REMIND_IN", "");
		// SINA_EXPIRES_IN is a long and resets to 0. qqconnect_auth_succ is stored as the string
		// "false", not a boolean.
		editor2.putLong("SINA_EXPIRES_IN", 0);
		editor2.putString("SINA_UID", "");
		editor2.putString("SINA_USER_NAME", "");

		editor2.putString("qqconnect_auth_succ", "false");
		editor2.putString("qqconnect_oauth_verifier", "");
		editor2.putString("qqconnect_username", "");
		editor2.commit();

		// The cart count is set to 0 for the logged-out state.
		activity.setShopNum(0); // 注销登陆状态购物车显示0

		// The HTTP session is cleared last, after all preference files are blanked.
		HttpCookieManager.clearSession(activity.context);
	}
}
