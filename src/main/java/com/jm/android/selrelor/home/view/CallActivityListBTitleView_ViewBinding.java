/*
 * Binds the extra fields of CallActivityListBTitleView on top of the parent binding, and on unbind
 * clears them before passing the rest of the teardown to the parent's unbind.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CallActivityListBTitleView_ViewBinding extends CallActivityListATitleView_ViewBinding {

    private CallActivityListBTitleView target;

    public CallActivityListBTitleView_ViewBinding(CallActivityListBTitleView target, View source) {
        // The parent constructor runs first and fills the inherited fields, so a missing parent id
        // fails before these lookups.
        super(target, source);

        this.target = target;

        target.view_desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'view_desc'", TextView.class);
        target.view_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'view_time'", TextView.class);
        target.view_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'view_name'", TextView.class);
        // Assigns the subclass field of type View; the parent binding has already set the hidden
        // parent field from the same id.
        target.bottomTagLayout = Utils.findRequiredView(source, R.id.bottom_tag_layout, "field 'bottomTagLayout'");
    }

    @Override
    public void unbind() {
        CallActivityListBTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_desc = null;
        target.view_time = null;
        target.view_name = null;
        target.bottomTagLayout = null;

        // Calling super last clears the inherited fields and the parent's own target reference, so
        // each level guards against its own double unbind.
        super.unbind();
    }
}
