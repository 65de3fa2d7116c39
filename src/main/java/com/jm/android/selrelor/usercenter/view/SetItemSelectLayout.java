/*
 * Subclass of the login module's SetItemSelectLayout that adds no behavior. Its three constructors
 * pass the context, attributes and default style attribute unchanged to the superclass, so the
 * widget is usable under this package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.SetItemSelectLayout
 */
public class SetItemSelectLayout extends com.selrelor.login.loginbiz.widget.SetItemSelectLayout{
    public SetItemSelectLayout(Context context) {
        super(context);
    }

    public SetItemSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetItemSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
