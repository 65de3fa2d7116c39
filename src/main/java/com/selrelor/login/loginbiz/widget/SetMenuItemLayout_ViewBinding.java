/*
 * Assigns the six child views of SetMenuItemLayout into its package-private fields and clears them
 * on unbind. ButterKnife.bind in that layout's init finds this class by name and runs the
 * two-argument constructor with the layout as the source. Every lookup is required, so a missing
 * id or a mismatched view type in the inflated layout throws while the menu item is being
 * constructed.
 */
package com.selrelor.login.loginbiz.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorSwitch;

public class SetMenuItemLayout_ViewBinding implements Unbinder {
    private SetMenuItemLayout target;

    public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target) {
        this(target, target);
    }

    public SetMenuItemLayout_ViewBinding(SetMenuItemLayout target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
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
        // Nulling target right after this check makes a second unbind throw rather than clear the
        // fields again.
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
