package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;

/**
 * The UI kit's edit field that opens no copy/paste menu: selection and insertion action modes are
 * refused.
 */
public class SelreLorNoMenuEditText extends SelreLorEditText {

    public SelreLorNoMenuEditText(Context context) {
        super(context);
    }

    public SelreLorNoMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return null;
    }
}
