/*
 * Wires the account retrieval layout into AccountFragment: it looks up the auto-complete field,
 * the clear view and the retrieve button by id, stores each in the fragment, and gives the last
 * two debounced click listeners that call back into it. findRequiredView fails when an id is
 * absent from the layout.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.userName = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        // The description names both field and method so a missing view's error mentions both; the
        // same view is then stored and given its listener.
        View view = (View) finder.findRequiredView(source, R.id.clear_user_name, "field 'userNameClear' and method 'clearUserNameClicked'");
        target.userNameClear = view;
        view.setOnClickListener(new AccountClearClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.retrieve, "field 'retrieveBtn' and method 'retrieveClicked'");
        target.retrieveBtn = view;
        view.setOnClickListener(new AccountRetrieveClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's references are dropped; listeners set in bind stay on the views.
        target.userName = null;
        target.userNameClear = null;
        target.retrieveBtn = null;
    }
}
