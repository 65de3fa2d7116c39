/*
 * A single-method callback that receives a MotionEvent and returns a boolean decision about
 * intercepting it.
 */
package com.selrelor.usercenter.component.widget;

import android.view.MotionEvent;

public interface MotionEventInterceptor {

    boolean onIntercept(MotionEvent event);

}
