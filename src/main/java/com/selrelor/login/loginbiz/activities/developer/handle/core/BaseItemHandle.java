/*
 * Builds a plain row whose title and subtitle come from title() and subTitle(), with this handle
 * receiving its clicks.
 */
package com.selrelor.login.loginbiz.activities.developer.handle.core;

import android.content.Context;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

public abstract class BaseItemHandle extends BaseHandle<SetItemLayout>{

    public abstract String subTitle();

    @Override
    public SetItemLayout createLayout(Context context) {
        // Storing the row in layout lets getLayout return it; each call replaces it with a new
        // row.
        layout = new SetItemLayout(context);
        layout.setTitle(title());
        layout.setSubTitle(subTitle());
        layout.setClickEventListener(this);
        return layout;
    }
}
