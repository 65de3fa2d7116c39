package com.jm.android.selrelor.usercenter.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class LocalSelectDialogFragment_ViewBinding implements Unbinder {
    private LocalSelectDialogFragment target;

    /**
     * Binds the title and the list. A missing or mistyped view throws when binding.
     */
    public LocalSelectDialogFragment_ViewBinding(LocalSelectDialogFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ListView.class);
    }

    @Override
    public void unbind() {
        LocalSelectDialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
    }
}
