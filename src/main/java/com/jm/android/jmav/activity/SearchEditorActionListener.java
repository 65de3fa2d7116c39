/*
 * Runs a product search when the keyboard's search action fires in HostXingDianActivity. The
 * keyword is the trimmed typed text; if that is empty, the last keyword stored in productEdit's
 * tag is used and written back into the field. With neither available, a toast asks for a keyword.
 * Otherwise the search view replaces the product manager view, is reset, and searches with the
 * keyword.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final HostXingDianActivity activity;

    SearchEditorActionListener(HostXingDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            HostXingDianActivity.hideKeyboard();
            String input = view.getText().toString().trim();
            // The tag holds the last searched keyword and is replaced only when new text is typed.
            String keyword = (String) HostXingDianActivity.productEdit.getTag();
            if (!TextUtils.isEmpty(input)) {
                HostXingDianActivity.productEdit.setTag(input);
                keyword = input;
            } else if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
                // The keyboard has already been hidden, yet returning false leaves the action
                // unhandled.
                return false;
            } else {
                HostXingDianActivity.productEdit.setText(keyword);
            }
            activity.productManagerView.setVisibility(View.GONE);
            activity.productSearchView.setVisibility(View.VISIBLE);
            activity.productSearchView.reset();
            activity.productSearchView.search(keyword, null, null, null, 1, true);
            handled = true;
        }
        // Action ids other than search return false, so default editor handling applies.
        return handled;
    }

}
