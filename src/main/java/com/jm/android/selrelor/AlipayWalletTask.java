package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.handler.AlipayWalletHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

/**
 * Wakes the user up from the Alipay wallet: the wallet's auth code and user id, kept in the
 * "alipay_wallet" preferences, are sent to alipay/wake_up.json, and the answer tells how the
 * account stands ("complete", "need_bind", "binded_other_user").
 */
class AlipayWalletTask implements Runnable {
	final SpecialTimeSaleActivity activity;

	AlipayWalletTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences preferences = activity.getSharedPreferences("alipay_wallet", Context.MODE_PRIVATE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("auth_code", preferences.getString("KEY_AUTH_CODE", ""));
		params.put("alipay_user_id", preferences.getString("KEY_ALIPAY_USER_ID", ""));
		final AlipayWalletHandler handler = new AlipayWalletHandler();
		final int result = SelreLorConnective.PostRequestAndParse(activity, "alipay/wake_up.json", params, handler);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.cancelProgressDialog();
				activity.walletHandler = handler;
				if (result == 1 && handler.result == 1 && "binded_other_user".equals(handler.userStatus)) {
					activity.showToastMsg("该支付宝账号已绑定其他用户");
				}
			}
		});
	}
}
