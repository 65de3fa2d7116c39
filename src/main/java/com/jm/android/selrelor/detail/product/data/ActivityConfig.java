/*
 * Plain holder grouping a name with an Activity and its Configuration, with no behavior.
 */
package com.jm.android.selrelor.detail.product.data;

import android.app.Activity;
import android.content.res.Configuration;

public class ActivityConfig {
    public String name;
    public Activity activity;
    public Configuration configuration;
}
