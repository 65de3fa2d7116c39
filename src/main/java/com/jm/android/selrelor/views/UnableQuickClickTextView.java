/*
 * A TextView with a click throttle. isClickTooFast reports whether a click comes too soon after
 * the last accepted one, using a seconds value from the SELRELOR settings database. isQuickClick
 * is a second name for the same check.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 不可双击的 TextView
 */
public class UnableQuickClickTextView extends TextView {

    private long lastClickTime;
    private SettingManager settings;


    public UnableQuickClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

    public UnableQuickClickTextView(Context context) {
        super(context);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

    public boolean isClickTooFast() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The interval is fetched on every call rather than kept in a field, so a changed setting
        // applies to the next click.
        int btn_click_time = ToolsDefault.toIntOrDefault(settings.getString("btn_click_time","1"),1)*1000;
        if (0 < timeD && timeD < btn_click_time) {
            return true;
        }
        // Stored only when the click is accepted, so fast repeated taps do not extend the blocked
        // window.
        lastClickTime = time;
        return false;
    }

    /** The name most screens call isClickTooFast by. */
    public boolean isQuickClick() {
        // Has the same side effect: an accepted call updates lastClickTime.
        return isClickTooFast();
    }
}
