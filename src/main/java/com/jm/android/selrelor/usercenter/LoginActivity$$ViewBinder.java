/*
 * Wires a LoginActivity's views for ButterKnife. bind looks up each id in the source, casts the
 * view to its field's widget type, stores it on the target and attaches click listeners to the
 * next and back views. unbind later clears the stored fields. The back view gets a listener but no
 * field.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description names both the field and the click handler, so a missing next view is
        // reported against both.
        View view = (View) finder.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'nextClicked'");
        target.mBtnNext = (Button) finder.castView(view, R.id.next, "field 'mBtnNext'");
        // The listener keeps this binder and the target so a click can reach the activity.
        view.setOnClickListener(new LoginNextClickListener(this, target));
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTvTitle'"),
        		R.id.title, "field 'mTvTitle'");
        target.mLayoutTop = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.setTop, "field 'mLayoutTop'"),
        		R.id.setTop, "field 'mLayoutTop'");
        target.extLoginView = (GridView) finder.castView(
        		(View) finder.findRequiredView(source, R.id.ext_login_gridview, "field 'extLoginView'"),
        		R.id.ext_login_gridview, "field 'extLoginView'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'backClicked'")).setOnClickListener(
                new LoginBackClickListener(this, target));
    }

    /**
     * Only the four view fields are cleared; the listeners set during bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.mBtnNext = null;
        target.mTvTitle = null;
        target.mLayoutTop = null;
        target.extLoginView = null;
    }
}
