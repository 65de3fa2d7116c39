/*
 * Binds EditSignActivity's sign EditText and count ExTextView from the layout, searching the decor
 * view when only the activity is given. A missing id or a wrong view type throws during
 * construction.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.views.ExTextView;
import com.selrelor.usercenter.component.R;

public class EditSignActivity_ViewBinding implements Unbinder {
    private EditSignActivity target;

    public EditSignActivity_ViewBinding(EditSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
        this.target = target;

        target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", EditText.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", ExTextView.class);
    }

    @Override
    public void unbind() {
        EditSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of nulling the fields
        // twice.
        this.target = null;

        target.mSign = null;
        target.mCount = null;
    }
}
