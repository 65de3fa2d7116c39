/*
 * Binds the two LinearLayout fields of SetAreaLayout to child views found by id in a source view,
 * and nulls them on unbind. The one-argument constructor searches the target itself, and a missing
 * view or one of the wrong type throws during construction.
 */
package com.selrelor.login.loginbiz.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class SetAreaLayout_ViewBinding implements Unbinder {
    private SetAreaLayout target;

    public SetAreaLayout_ViewBinding(SetAreaLayout target) {
        this(target, target);
    }

    public SetAreaLayout_ViewBinding(SetAreaLayout target, View source) {
        this.target = target;

        target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", LinearLayout.class);
        target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SetAreaLayout target = this.target;
        // Because target is nulled just after this check, a second unbind throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemContainer = null;
        target.areaLayout = null;
    }
}
