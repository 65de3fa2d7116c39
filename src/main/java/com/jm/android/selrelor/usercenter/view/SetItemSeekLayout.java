/*
 * Subclass of the login module's SetItemSeekLayout that adds no behavior. Each of its three
 * constructors hands its arguments straight to the superclass, so the widget is usable under this
 * package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.SetItemSeekLayout
 */
public class SetItemSeekLayout extends com.selrelor.login.loginbiz.widget.SetItemSeekLayout {

    public SetItemSeekLayout(Context context) {
        super(context);
    }

    public SetItemSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemSeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
