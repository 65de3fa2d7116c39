/*
 * A ViewPager whose page switching by touch can be turned off. While mCanSwitchPage is false, both
 * touch methods return false without calling ViewPager, so drags never move the pager and the
 * events stay with other views.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SocialViewPager extends ViewPager {

    private boolean mCanSwitchPage = true;

    public SocialViewPager(Context context) {
        super(context);
    }

    public SocialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true. Passing false blocks swiping only; it does not change the current page.
     */
    public void setCanSwitchPage(boolean canSwitchPage) {
        mCanSwitchPage = canSwitchPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCanSwitchPage) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCanSwitchPage) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
