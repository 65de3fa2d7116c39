/*
 * Shows a dialog-style screen whose message comes from the CONTENT intent extra and offers two
 * buttons: the positive one opens this app's own listing in an app store, and the negative one
 * just closes the screen. installApp checks its inputs, then picks which store to open based on
 * the device. Both store launchers catch ActivityNotFoundException and only log it, so if no store
 * app can handle the request, nothing opens.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.baselib.tools.DeviceInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.util.CommonBase;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;

/**
 * 全局更新提示性界面
 */
public class UpdateActivity extends SelreLorBaseActivity{

	private LinearLayout mLinearNegative;
	private LinearLayout mLinearPositive;
	private TextView mTvContent;
	private TextView mTvPositive;
	private TextView mTvNegative;
	private TextView mTvTitle;

	/**
	 * Intent extra key under which callers pass the message text; if it is missing, getStringExtra
	 * returns null and the content view stays empty.
	 */
	public static final String CONTENT = "content";

	@Override
	public int setLayoutId() {
		return R.layout.jav_custom_dialog;
	}

	@Override
	public void initPages() {
		mLinearNegative = (LinearLayout) findViewById(R.id.jav_dialog_negative_layout);
		mLinearPositive = (LinearLayout) findViewById(R.id.jav_dialog_positive_layout);
		mTvTitle  = (TextView) findViewById(R.id.jav_custom_dialog_title);
		mTvContent = (TextView) findViewById(R.id.jav_dialog_content);
		mTvPositive = (TextView) findViewById(R.id.jav_dialog_positive_btn);
		mTvNegative = (TextView) findViewById(R.id.jav_dialog_negative_btn);
		// Both button rows are made visible because this screen always offers both choices.
		mLinearPositive.setVisibility(View.VISIBLE);
		mLinearNegative.setVisibility(View.VISIBLE);
		mTvTitle.setText("小美提示");
		mTvContent.setText(getIntent().getStringExtra(CONTENT));
		mTvPositive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getPackageName() passes the running app's own package, so the store shows this
				// app's listing; finish() runs even when no store handled the intent.
				installApp(UpdateActivity.this, getPackageName());
				finish();
			}
		});
		mTvNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public static void installApp(Context context, String packageName) {

		// A null context or empty package name returns silently without launching anything.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return;
		}
		// When DeviceInfo.isSamsung is true, a specific store app is opened by its component name;
		// otherwise the generic market URI is used.
		if (DeviceInfo.isSamsung) {
			gotoSamsungMarket(context, packageName);
		} else {
			gotoMarket(context, packageName);
		}

	}

	/**
	 * 跳转到应用市场
	 */
	public static void gotoMarket(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到三星商店
	 */
	public static void gotoSamsungMarket(Context context, String packageName) {
		Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                + packageName);
		Intent intent = new Intent();
		// The explicit component targets one store app; if that app is not installed,
		// startActivity throws ActivityNotFoundException, which is only logged.
		intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
		intent.setData(uri);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
