/*
 * Mutable holder that pairs an Activity with a Configuration and a String key, with public fields
 * and no logic.
 */
package com.jm.android.selrelor.detail.product.holder;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 此类用以缓存 Activity 的Configuration
 */
public class ActivityConfigHolder {

    public Activity activity;

    public Configuration configuration;

    public String key;
}
