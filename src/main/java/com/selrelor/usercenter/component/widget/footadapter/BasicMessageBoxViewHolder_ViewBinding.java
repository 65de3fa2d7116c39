/*
 * Fills the seven annotated view fields of BasicMessageBoxViewHolder from a source view and clears
 * them again on unbind, following ButterKnife's Unbinder contract. Each lookup uses
 * findRequiredViewAsType, which fails when the id is absent or the view is of another type, so the
 * layout must contain all seven ids with matching view classes.
 */
package com.selrelor.usercenter.component.widget.footadapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class BasicMessageBoxViewHolder_ViewBinding implements Unbinder {
    private BasicMessageBoxViewHolder target;

    public BasicMessageBoxViewHolder_ViewBinding(BasicMessageBoxViewHolder target, View source) {
        this.target = target;

        target.mMsgDate = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'mMsgDate'", TextView.class);
        target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mMsgTitle'", TextView.class);
        target.mMsgShowDetail = Utils.findRequiredViewAsType(source, R.id.tv_show_detail, "field 'mMsgShowDetail'", TextView.class);
        target.mRlShowMore = Utils.findRequiredViewAsType(source, R.id.ll_show_detail, "field 'mRlShowMore'", RelativeLayout.class);
        target.mCell = Utils.findRequiredViewAsType(source, R.id.cell, "field 'mCell'", LinearLayout.class);
        target.mIconStub = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'mIconStub'", ViewStub.class);
        target.mThumStub = Utils.findRequiredViewAsType(source, R.id.layout_thum, "field 'mThumStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        BasicMessageBoxViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven bound fields are nulled; mItemView and the views found after inflating a
        // stub keep their references.
        target.mMsgDate = null;
        target.mMsgTitle = null;
        target.mMsgShowDetail = null;
        target.mRlShowMore = null;
        target.mCell = null;
        target.mIconStub = null;
        target.mThumStub = null;
    }
}
