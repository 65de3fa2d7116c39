/*
 * Calls the static HostXingDianActivity.hideKeyboard() whenever the field loses focus; gaining
 * focus does nothing.
 */
package com.jm.android.jmav.activity;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final HostXingDianActivity activity;

    SearchFocusListener(HostXingDianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus)
            HostXingDianActivity.hideKeyboard();
    }

}
