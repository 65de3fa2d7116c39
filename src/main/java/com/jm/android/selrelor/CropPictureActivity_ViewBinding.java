/*
 * ButterKnife binding that fills a crop screen's sure and cancel TextViews and its ClipImageLayout
 * from a source view, then clears them on unbind. findRequiredViewAsType throws when an id is
 * missing or the view has another type.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.widget.ClipImageLayout;

public class CropPictureActivity_ViewBinding implements Unbinder {
    private CropPictureActivity target;

    public CropPictureActivity_ViewBinding(CropPictureActivity target, View source) {
        this.target = target;
        target.btSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'btSure'", TextView.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btCancel'", TextView.class);
        target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    }

    @Override
    public void unbind() {
        CropPictureActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so even a repeated call cannot
        // reach the activity again.
        this.target = null;
        target.btSure = null;
        target.btCancel = null;
        target.mClipImageLayout = null;
    }
}
