/*
 * Shows a progress dialog by giving the alert dialog a progress theme and setting the progress
 * layout in the constructor, without using the Builder.
 */
package com.selrelor.ui.app;

import android.content.Context;

import com.selrelor.ui.R;

public class SelreLorProgressDialog extends SelreLorAlertDialog {

    public SelreLorProgressDialog(Context context) {
        this(context, R.style.Theme_SelreLorYouPin_ProgressDialog);
    }

    protected SelreLorProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.selrelor_progress_dialog);
    }
}
