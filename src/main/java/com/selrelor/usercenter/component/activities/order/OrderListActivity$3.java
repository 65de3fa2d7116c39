/*
 * Returns true for every touch event, so the view it is set on consumes all touches and none reach
 * that view's normal touch handling.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.MotionEvent;
import android.view.View;

class OrderListActivity$3 implements View.OnTouchListener {
    final /* synthetic */ OrderListActivity this$0;

    OrderListActivity$3(OrderListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
