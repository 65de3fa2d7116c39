/*
 * A RelativeLayout with a click throttle. isClickTooFast reports whether a click comes too soon
 * after the last accepted one, using a seconds value from the SELRELOR settings database.
 * TopLayout uses it for the favourite button.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 不可快速点击RelativeLayout
 */
public class UnableQuickClickRelativeLayout extends RelativeLayout {

    private long lastClickTime;
    private SettingManager settings;

    public UnableQuickClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    public UnableQuickClickRelativeLayout(Context context) {
        super(context);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    /**
     * Example with 1000 ms: a click at t=5000 is accepted and stored. At 5600 the gap is 600 <
     * 1000, so it returns true and keeps 5000. At 6100 the gap is 1100, so it returns false and
     * stores 6100.
     */
    public boolean isClickTooFast() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        int btn_click_time = ToolsDefault.toIntOrDefault(settings.getString("btn_click_time","1"),1)*1000;
        // A gap of 0 (same millisecond) or a negative gap (clock moved back) fails 0 < timeD, so
        // the click is accepted.
        if (0 < timeD && timeD < btn_click_time) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
