/*
 * Subclass of the login module's VerityInfoLayout that adds nothing. Each of its three
 * constructors passes its arguments straight to the superclass, so layouts can use the widget
 * under this package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.VerityInfoLayout
 */
public class VerityInfoLayout extends com.selrelor.login.loginbiz.widget.VerityInfoLayout {

    public VerityInfoLayout(Context context) {
        super(context);
    }

    public VerityInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerityInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
