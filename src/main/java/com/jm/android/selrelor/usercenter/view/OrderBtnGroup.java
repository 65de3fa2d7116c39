/*
 * View that only forwards the two standard constructors to the component module's OrderBtnGroup
 * widget and adds no behavior of its own.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;

public class OrderBtnGroup extends com.selrelor.usercenter.component.widget.OrderBtnGroup {
    public OrderBtnGroup(Context context) {
        super(context);
    }

    public OrderBtnGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
