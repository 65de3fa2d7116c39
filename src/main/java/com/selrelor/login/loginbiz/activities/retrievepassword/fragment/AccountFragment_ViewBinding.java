/*
 * Finds the user-name field and retrieve button of an AccountFragment in a source view, and sends
 * debounced clicks on the button to the fragment's retrieveClicked. unbind nulls those fields,
 * removes the listener, and may run only once.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundAutoCompleteTextView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View retrieveView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.lg_user_name, "field 'userName'", SelreLorCompoundAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve, "field 'retrieveBtn' and method 'retrieveClicked'");
    target.retrieveBtn = view;
    // Kept so unbind can still reach the button after the fragment's field is nulled.
    retrieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retrieveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.retrieveBtn = null;

    // The anonymous listener captures the fragment, so removing it drops that reference from the
    // view.
    retrieveView.setOnClickListener(null);
    retrieveView = null;
  }
}
