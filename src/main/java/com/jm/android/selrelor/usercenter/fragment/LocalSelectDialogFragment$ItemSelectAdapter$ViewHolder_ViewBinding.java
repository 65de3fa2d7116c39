package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Binds a row's text and icon by id. findRequiredViewAsType throws if either view is missing or
 * has a different type.
 */
public class LocalSelectDialogFragment$ItemSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LocalSelectDialogFragment.ItemSelectAdapter.ViewHolder target;

    public LocalSelectDialogFragment$ItemSelectAdapter$ViewHolder_ViewBinding(LocalSelectDialogFragment.ItemSelectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.name, "field 'text'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocalSelectDialogFragment.ItemSelectAdapter.ViewHolder target = this.target;
        // unbind works once only; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.icon = null;
    }
}
