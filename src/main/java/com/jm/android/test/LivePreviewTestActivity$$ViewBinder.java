/*
 * Binds the activity's list view field to the view with id live_listview on bind and sets it back
 * to null on unbind, so the field is only usable between those calls.
 */
package com.jm.android.test;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class LivePreviewTestActivity$$ViewBinder<T extends LivePreviewTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the failure message when the required view is
        // missing.
        view = finder.findRequiredView(source, R.id.live_listview, "field 'mLiveListView'");
        target.mLiveListView = finder.castView(view, R.id.live_listview, "field 'mLiveListView'");
    }

    @Override
    public void unbind(T target) {
        target.mLiveListView = null;
    }
}
