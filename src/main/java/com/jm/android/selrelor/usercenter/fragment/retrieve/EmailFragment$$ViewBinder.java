/*
 * Binds the email retrieval screen's two text views to EmailFragment's fields by id;
 * findRequiredView fails when an id is missing from the layout, and unbind clears both references.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class EmailFragment$$ViewBinder<T extends EmailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.foundProblem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.found_problem, "field 'foundProblem'"), R.id.found_problem, "field 'foundProblem'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so callers such as setEmail must run while the views
        // are bound.
        target.userName = null;
        target.foundProblem = null;
    }
}
