/*
 * Extends the base item binding with the seek bar field. The constructor binds the inherited
 * fields first through super and then the seek bar, and unbind clears the seek bar before
 * delegating to the base unbind.
 */
package com.selrelor.login.loginbiz.widget;

import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;

public class SetItemSeekLayout_ViewBinding extends SetItemLayout_ViewBinding {
    private SetItemSeekLayout target;

    public SetItemSeekLayout_ViewBinding(SetItemSeekLayout target) {
        this(target, target);
    }

    public SetItemSeekLayout_ViewBinding(SetItemSeekLayout target, View source) {
        super(target, source);
        this.target = target;

        target.itemSeekbar = Utils.findRequiredViewAsType(source, R.id.item_seekbar, "field 'itemSeekbar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        // This class keeps its own target because the base class's target field is private. A
        // second unbind throws here, before super.unbind is reached.
        SetItemSeekLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSeekbar = null;

        super.unbind();
    }
}
