/*
 * A LinearLayout with a click throttle. isClickTooFast reports whether a click comes too soon
 * after the last accepted one. The interval is read from the SELRELOR settings database each time
 * the method is called.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 不可快速点击LinearLayout
 */
public class UnableQuickClickLinearLayout extends LinearLayout {

    private long lastClickTime;
    private SettingManager settings;




	public UnableQuickClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

	}

	public UnableQuickClickLinearLayout(Context context) {
		super(context);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

	}

	/**
	 * lastClickTime starts at 0, so the first call sees a very large gap and returns false. A
	 * rejected click does not move lastClickTime, so the window is measured from the last accepted
	 * click.
	 */
	public boolean isClickTooFast() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
        // The setting is in seconds: the string "1" gives 1 * 1000 = 1000 ms.
        int btn_click_time = ToolsDefault.toIntOrDefault(settings.getString("btn_click_time","1"),1)*1000;
		if (0 < timeD && timeD < btn_click_time) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
