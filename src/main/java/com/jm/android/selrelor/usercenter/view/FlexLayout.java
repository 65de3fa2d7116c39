/*
 * Reuses the loginbiz widget FlexLayout unchanged in this package; its only constructor takes the
 * context and attributes that XML inflation passes.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

public class FlexLayout extends com.selrelor.login.loginbiz.widget.FlexLayout {
    public FlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
