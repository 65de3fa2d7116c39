/*
 * Dialog that only passes its theme to the base constructor; show() adds nothing to Dialog.show().
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
    }
}
