/*
 * LinearLayout that reports whether a click came within btn_click_time seconds of the last
 * accepted one, reading the setting on every call and moving lastClickTime forward only when a
 * click is accepted.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

public class UnableQuickClickLinearLayout extends LinearLayout implements UnableQuickClickView {
    private long lastClickTime;
    private SettingManager mSharedPreferences;

    public UnableQuickClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSharedPreferences = new SettingManager(context);
        mSharedPreferences = mSharedPreferences.useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    public UnableQuickClickLinearLayout(Context context) {
        super(context);
        mSharedPreferences = new SettingManager(context);
        mSharedPreferences = mSharedPreferences.useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    @Override
    public boolean isFastMultipleClick() {
        boolean flag;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A setting of "3" gives a 3000 ms window; an unparsable value falls back to 1, giving
        // 1000 ms.
        int btn_click_time = StringUtils.toIntOrDefault(mSharedPreferences.getString("btn_click_time", "1"), 1) * 1000;
        // timeD must be positive, so a first call, with lastClickTime 0, and a clock that went
        // backwards both count as accepted clicks.
        if (0 < timeD && timeD < btn_click_time) {
            flag = true;
        } else {
            flag = false;
            lastClickTime = time;
        }
        return flag;
    }
    @Override
    public boolean isFastMultipleClick(int clickTime) {
        // Always reports an accepted click and leaves lastClickTime alone, whatever clickTime is.
        return false;
    }
}
