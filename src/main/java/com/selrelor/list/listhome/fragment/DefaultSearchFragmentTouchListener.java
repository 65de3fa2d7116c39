/*
 * Hides the soft keyboard whenever the view it is attached to is touched in DefaultSearchFragment.
 * Returning false leaves the event unconsumed, so the view still receives it for scrolling and
 * clicks.
 */
package com.selrelor.list.listhome.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.baselib.util.CommonUtils2;

class DefaultSearchFragmentTouchListener implements android.view.View.OnTouchListener {

    final DefaultSearchFragment fragment;

    DefaultSearchFragmentTouchListener(DefaultSearchFragment defaultsearchfragment) {
        super();
        fragment = defaultsearchfragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        CommonUtils2.hideSoftInput(fragment.getContext(), view);
        return false;

    }
}
