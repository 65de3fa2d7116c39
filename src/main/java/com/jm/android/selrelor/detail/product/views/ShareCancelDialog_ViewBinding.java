/*
 * Binds a ShareCancelDialog's layout views to its fields and wires their clicks. The constructor
 * looks up the cancel and ok buttons and the hint text, and keeps the two buttons so their
 * listeners can be removed later. unbind is meant to run once after construction: it clears the
 * dialog's fields and detaches both listeners.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ShareCancelDialog_ViewBinding implements Unbinder {
    private ShareCancelDialog target;

    private View cancelView;
    private View okView;

    public ShareCancelDialog_ViewBinding(ShareCancelDialog folderSettingsDialog, View view) {
        target = folderSettingsDialog;

        // findRequiredView throws if the layout lacks this id, with the description naming the
        // field and method for the error.
        View deleteClick = Utils.findRequiredView(view, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(deleteClick, R.id.cancel, "field 'cancel'", Button.class);
        // Kept separately because unbind nulls target.cancel before it detaches this listener.
        cancelView = deleteClick;
        deleteClick.setOnClickListener(new ShareCancelClickListener(this, target));

        View coverClick = Utils.findRequiredView(view, R.id.ok, "field 'ok' and method 'onClick'");
        target.ok = Utils.castView(coverClick, R.id.ok, "field 'ok'", Button.class);
        okView = coverClick;
        coverClick.setOnClickListener(new ShareCancelSecondClickListener(this, target));

        target.tvCancelHint = Utils.findRequiredViewAsType(view, R.id.cancel_hint_text, "field 'tvCancelHint'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareCancelDialog folderSettingsDialog = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (folderSettingsDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        folderSettingsDialog.cancel = null;
        folderSettingsDialog.ok = null;
        folderSettingsDialog.tvCancelHint = null;

        // Removing the listeners drops their references to the dialog held by the views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
