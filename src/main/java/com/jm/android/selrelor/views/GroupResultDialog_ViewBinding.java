/*
 * Binds the message, text-link and action-button TextViews of a GroupResultDialog by id from the
 * view passed in, and throws if any is missing or of another class. It nulls them on unbind, and a
 * second unbind throws.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class GroupResultDialog_ViewBinding implements Unbinder {
    private GroupResultDialog target;

    public GroupResultDialog_ViewBinding(GroupResultDialog target, View source) {
        this.target = target;

        target.tvGroupDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'tvGroupDes'", TextView.class);
        target.tvDisplayText = Utils.findRequiredViewAsType(source, R.id.tv_display_text, "field 'tvDisplayText'", TextView.class);
        target.tvActionText = Utils.findRequiredViewAsType(source, R.id.tv_action_text, "field 'tvActionText'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupResultDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding cannot be unbound again.
        this.target = null;

        target.tvGroupDes = null;
        target.tvDisplayText = null;
        target.tvActionText = null;
    }
}
