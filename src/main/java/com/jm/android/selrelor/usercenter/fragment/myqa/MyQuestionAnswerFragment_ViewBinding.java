/*
 * Binds and releases the fragment's single view: the constructor finds myqa_refresh_group in the
 * source view and stores it in the fragment, and unbind clears that field.
 */
package com.jm.android.selrelor.usercenter.fragment.myqa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;

public class MyQuestionAnswerFragment_ViewBinding implements Unbinder {
    private MyQuestionAnswerFragment target;

    public MyQuestionAnswerFragment_ViewBinding(MyQuestionAnswerFragment target, View source) {
        this.target = target;

        target.mRefreshGroup = Utils.findRequiredViewAsType(source, R.id.myqa_refresh_group, "field 'mRefreshGroup'", JmRefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        MyQuestionAnswerFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshGroup = null;
    }
}
