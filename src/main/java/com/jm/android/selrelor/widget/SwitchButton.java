/*
 * Gives the login module's SwitchButton a name in this package, passing both constructors through
 * with nothing added.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchButton extends com.selrelor.login.loginbiz.widget.SwitchButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
