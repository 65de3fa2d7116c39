/*
 * Subclass of the login module's SetAreaLayout that adds nothing. Each constructor passes its
 * arguments straight to the superclass, so layouts can use the widget under this package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.SetAreaLayout
 */
public class SetAreaLayout extends com.selrelor.login.loginbiz.widget.SetAreaLayout{

    public SetAreaLayout(Context context) {
        super(context);
    }

    public SetAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
