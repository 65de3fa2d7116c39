/*
 * Hides the soft keyboard for the edited view's window when the editor action code is 6 or 1 and
 * reports those actions as handled; any other code returns false so the default handling runs.
 */
package com.jm.android.selrelor.views;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SkuEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    final SkuDetailDialog dialog;

    SkuEditorActionListener(SkuDetailDialog skudetaildialog)
    {
        dialog = skudetaildialog;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if(i == 6 || i == 1) {
            ((InputMethodManager)dialog.context.getSystemService("input_method")).hideSoftInputFromWindow(textview.getWindowToken(), 0);
            flag = true;
        }
        return flag;
    }
}
