package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * 不可双击的button
 */
public class UnableQuickClickButton extends Button {

    private SettingManager settings;

    /**
     * Both constructors open settings on the SELRELOR database. This class has no click-interval
     * check of its own.
     */
    public UnableQuickClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

    public UnableQuickClickButton(Context context) {
        super(context);
        settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.SELRELOR);

    }

}
