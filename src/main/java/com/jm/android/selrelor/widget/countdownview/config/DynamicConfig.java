package com.jm.android.selrelor.widget.countdownview.config;

import android.graphics.Color;

/**
 * The look a CountdownView is reset to when the config is applied: its time text size (sp) and
 * colour.
 */
public class DynamicConfig {
    float timeTextSize = 12f;
    int timeTextColor = Color.WHITE;

    public float getTimeTextSize() {
        return timeTextSize;
    }

    public int getTimeTextColor() {
        return timeTextColor;
    }
}
