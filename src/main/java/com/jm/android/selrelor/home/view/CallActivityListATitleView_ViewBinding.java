/*
 * Looks up the child views of a CallActivityListATitleView inside a source view, stores them in
 * the target's fields, and clears those fields again on unbind. The constructor does every lookup
 * at once. Each listed id must exist in the source hierarchy with the stated type, or
 * Utils.findRequiredViewAsType throws and no binding object is returned. The stored target
 * reference is the state that marks the binding as live, so unbind works once per instance.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.CallActivityListTitleView;

public class CallActivityListATitleView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private CallActivityListATitleView target;

    public CallActivityListATitleView_ViewBinding(CallActivityListATitleView target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name only feeds that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount_tx, "field 'discount'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.goods_status, "field 'status'", CompactImageView.class);
        target.image_icon1 = Utils.findRequiredViewAsType(source, R.id.goods_icon1, "field 'image_icon1'", CompactImageView.class);
        target.image_icon2 = Utils.findRequiredViewAsType(source, R.id.goods_icon2, "field 'image_icon2'", CompactImageView.class);
        target.progress2 = Utils.findRequiredViewAsType(source, R.id.goods_icon_progressBar2, "field 'progress2'", ProgressBar.class);
        // view2 and mCloseView are fetched without a type argument, so any View found under these
        // ids is accepted.
        target.view2 = Utils.findRequiredView(source, R.id.icon_view2, "field 'view2'");
        target.tagImageV = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagImageV'", CompactImageView.class);
        target.liveTitleView = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveTitleView'", CallActivityListTitleView.class);
        target.bottomTagLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tag_layout, "field 'bottomTagLayout'", RelativeLayout.class);
        target.bottom_tag_forwish = Utils.findRequiredViewAsType(source, R.id.bottom_tag_forwish, "field 'bottom_tag_forwish'", RelativeLayout.class);
        target.bottom_tag_forwish_text = Utils.findRequiredViewAsType(source, R.id.bottom_tag_forwish_text, "field 'bottom_tag_forwish_text'", TextView.class);
        target.wishStatusImg = Utils.findRequiredViewAsType(source, R.id.wish_status, "field 'wishStatusImg'", ImageView.class);
        target.mCloseView = Utils.findRequiredView(source, R.id.card_close_ll, "field 'mCloseView'");
    }

    @Override
    public void unbind() {
        CallActivityListATitleView target = this.target;
        // A second unbind on the same instance fails here instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the references into the view tree, so the target holds no
        // bound views after unbind.
        target.name = null;
        target.time = null;
        target.discount = null;
        target.status = null;
        target.image_icon1 = null;
        target.image_icon2 = null;
        target.progress2 = null;
        target.view2 = null;
        target.tagImageV = null;
        target.liveTitleView = null;
        target.bottomTagLayout = null;
        target.bottom_tag_forwish = null;
        target.bottom_tag_forwish_text = null;
        target.wishStatusImg = null;
        target.mCloseView = null;
    }
}
