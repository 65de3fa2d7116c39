/*
 * Subclass of the login module's SetItemLayout with no additions. Its three constructors forward
 * their arguments unchanged, so the widget can be referenced under this package name.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @see com.selrelor.login.loginbiz.widget.SetItemLayout
 */
public class SetItemLayout extends com.selrelor.login.loginbiz.widget.SetItemLayout {
  public SetItemLayout(Context context) {
    super(context);
  }

  public SetItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SetItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
