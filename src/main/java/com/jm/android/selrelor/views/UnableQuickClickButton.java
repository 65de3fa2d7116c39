package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 不可双击的button
 */
public class UnableQuickClickButton extends Button {

    private SettingManager settings;

    private long lastClickTime;

    /**
     * Both constructors open settings on the SELRELOR database, which holds the click interval.
     */
    public UnableQuickClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

    public UnableQuickClickButton(Context context) {
        super(context);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

    /**
     * True when this click follows the last accepted one within btn_click_time seconds (default 1),
     * as UnableQuickClickTextView.
     */
    public boolean isClickTooFast() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        int btn_click_time = ToolsDefault.toIntOrDefault(settings.getString("btn_click_time","1"),1)*1000;
        if (0 < timeD && timeD < btn_click_time) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
