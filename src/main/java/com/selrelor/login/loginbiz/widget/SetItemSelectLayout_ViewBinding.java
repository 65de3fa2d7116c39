/*
 * Adds the itemSwitch binding on top of the base item binding. The base fields are bound first,
 * and on unbind the switch is cleared before the base unbind runs.
 */
package com.selrelor.login.loginbiz.widget;

import android.view.View;

import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class SetItemSelectLayout_ViewBinding extends SetItemLayout_ViewBinding {
    private SetItemSelectLayout target;

    public SetItemSelectLayout_ViewBinding(SetItemSelectLayout target) {
        this(target, target);
    }

    public SetItemSelectLayout_ViewBinding(SetItemSelectLayout target, View source) {
        super(target, source);
        this.target = target;

        target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'itemSwitch'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        SetItemSelectLayout target = this.target;
        // A second unbind throws here, so the base unbind is never reached twice through this
        // class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSwitch = null;

        super.unbind();
    }
}
