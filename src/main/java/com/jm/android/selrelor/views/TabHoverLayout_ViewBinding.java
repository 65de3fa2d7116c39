/*
 * Binds and unbinds the single hoverLeft view of TabHoverLayout. The constructor requires that id
 * to exist as a TextView, and unbind may run only once.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class TabHoverLayout_ViewBinding implements Unbinder {
    private TabHoverLayout target;

    public TabHoverLayout_ViewBinding(TabHoverLayout target, View source) {
        this.target = target;

        target.hoverLeft = Utils.findRequiredViewAsType(source, R.id.hover_left, "field 'hoverLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        TabHoverLayout target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hoverLeft = null;
    }
}
