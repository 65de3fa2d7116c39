/*
 * Handles the keyboard's search action: it hides the keyboard, keeps suggestions from reappearing,
 * and either warns that the keyword is empty or starts a new search through chestRecommendLoader.
 */
package com.jm.android.jmav.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Listener for user action on search button
 *
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchBoxController owner;

    SearchEditorActionListener(SearchBoxController which) {
        this.owner = which;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide keyboard
            owner.parent.hideKeyboard();
            owner.suggestionsShown = false;
            // Whitespace-only text counts as empty, and the action is still reported as handled.
            if (v.getText().toString().trim().equals("")) {
                Toast.makeText(owner.parent.getHostContext(), "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
            } else {
                owner.parent.chestRecommendLoader.search(false);
            }
            handled = true;
        }
        // Actions other than IME_ACTION_SEARCH return false so default editor handling runs.
        return handled;
    }
}
