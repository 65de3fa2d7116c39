/*
 * Looks up six child views of a SetMenuItemLayout by id in a source view and stores them in the
 * layout's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the target itself, so the layout must already hold its inflated children when the
 * binding is built.
 */
package com.selrelor.uiwidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.ui.widget.SelreLorSwitch;

public class SetMenuItemLayout_ViewBinding implements Unbinder {
    private SetMenuItemLayout target;

    public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target) {
        this(target, target);
    }

    public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has another type, so one missing child stops the whole binding.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.set_item_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.set_item_tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.set_item_switch, "field 'mSwitch'", SelreLorSwitch.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.set_item_seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mImgRedPoint = Utils.findRequiredViewAsType(source, R.id.set_item_img_red_point, "field 'mImgRedPoint'", ImageView.class);
        target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.set_item_img_arrow, "field 'mImgArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        SetMenuItemLayout target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mSwitch = null;
        target.mSeekBar = null;
        target.mImgRedPoint = null;
        target.mImgArrow = null;
    }
}
