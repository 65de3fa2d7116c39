/*
 * Assigns the dialog's cbNoWarn and tvConfirm fields from the given view tree, and unbind() sets
 * them back to null. The target reference is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class QAPublishDialog_ViewBinding implements Unbinder {
    private QAPublishDialog target;

    public QAPublishDialog_ViewBinding(QAPublishDialog target, View source) {
        this.target = target;

        // Each lookup takes the id, a description of the field for error reporting, and the
        // expected view type.
        target.cbNoWarn = Utils.findRequiredViewAsType(source, R.id.cb_no_warn, "field 'cbNoWarn'", CheckBox.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        QAPublishDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cbNoWarn = null;
        target.tvConfirm = null;
    }
}
