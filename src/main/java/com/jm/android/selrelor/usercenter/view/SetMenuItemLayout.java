/*
 * Subclass of the login module's SetMenuItemLayout with no behavior of its own. It exposes all
 * four view constructors, including the one taking a default style resource, and each forwards its
 * arguments unchanged to the superclass. This lets the widget be used under this package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.SetMenuItemLayout
 */
public class SetMenuItemLayout extends com.selrelor.login.loginbiz.widget.SetMenuItemLayout{

    public SetMenuItemLayout(Context context) {
        super(context);
    }

    public SetMenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SetMenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
