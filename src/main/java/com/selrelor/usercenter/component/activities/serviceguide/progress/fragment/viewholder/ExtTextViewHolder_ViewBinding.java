/*
 * Wires and clears the textApply field of an ExtTextViewHolder. Construction looks the view up
 * under source and assigns it, failing if it is missing or of another type; unbind nulls the field
 * and may run only once.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class ExtTextViewHolder_ViewBinding implements Unbinder {
    private ExtTextViewHolder target;

    public ExtTextViewHolder_ViewBinding(ExtTextViewHolder target) {
        // Uses the holder itself as the root searched for textApply.
        this(target, target);
    }

    public ExtTextViewHolder_ViewBinding(ExtTextViewHolder target, View source) {
        this.target = target;

        target.textApply = Utils.findRequiredViewAsType(source, R.id.textApply, "field 'textApply'", TextView.class);
    }

    @Override
    public void unbind() {
        ExtTextViewHolder target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textApply = null;
    }
}
