/*
 * Binds RetrievePasswordActivity's views: bind stores the title view in mTvTitle and puts a
 * BackClickListener on the back view, and unbind clears mTvTitle. findRequiredView throws if a
 * view is missing, and the text argument names the field or method in that error.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class RetrievePasswordActivity$$ViewBinder<T extends RetrievePasswordActivity> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.back, "method 'backClicked'");
        view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
    }
}
