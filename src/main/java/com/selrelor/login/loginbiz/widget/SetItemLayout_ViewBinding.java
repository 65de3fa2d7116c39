/*
 * Finds five child views of SetItemLayout by id and assigns them straight into the target's
 * fields, then nulls them again on unbind. The seek and select item bindings extend this class.
 * They call its constructor first, so the base fields exist before their own field is bound, and
 * they call its unbind last.
 */
package com.selrelor.login.loginbiz.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class SetItemLayout_ViewBinding implements Unbinder {
    private SetItemLayout target;

    public SetItemLayout_ViewBinding(SetItemLayout target) {
        this(target, target);
    }

    /**
     * source is the view tree that is searched, and every id must exist there with the given type.
     * The quoted field name only appears in the exception message when a lookup fails.
     */
    public SetItemLayout_ViewBinding(SetItemLayout target, View source) {
        this.target = target;

        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
        target.itemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'itemTip'", ImageView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    }

    @Override
    public void unbind() {
        SetItemLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind fails fast with
        // IllegalStateException.
        this.target = null;

        target.itemName = null;
        target.itemLayout = null;
        target.itemTip = null;
        target.subTitle = null;
        target.redPoint = null;
    }
}
