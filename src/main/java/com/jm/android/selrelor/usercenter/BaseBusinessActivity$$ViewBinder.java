/*
 * Connects a BaseBusinessActivity to its inflated layout. bind looks up the title, top-bar and
 * next views and stores them in the activity's package-private fields. It also sends clicks on the
 * back view to backClicked through a debouncing listener, which drops rapid repeat taps. unbind
 * clears the three fields but leaves the back listener attached.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jm.android.selrelor.R;

public class BaseBusinessActivity$$ViewBinder<T extends com.jm.android.selrelor.usercenter.BaseBusinessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, so any layout this activity uses must
        // contain title, setTop, next and back.
        view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.setTop, "field 'mLayoutTop'");
        target.mLayoutTop = finder.castView(view, R.id.setTop, "field 'mLayoutTop'");
        view = finder.findRequiredView(source, R.id.next, "field 'mNext'");
        target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
        view = finder.findRequiredView(source, R.id.back, "method 'backClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.backClicked();
          }
        });
    }

    @Override public void unbind(T target) {
        target.mTvTitle = null;
        target.mLayoutTop = null;
        target.mNext = null;
    }
}
