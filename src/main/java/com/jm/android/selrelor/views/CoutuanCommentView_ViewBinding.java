/*
 * Looks up each annotated view of CoutuanCommentView by id in the inflated source, assigns it to
 * the matching field, and clears those fields again on unbind. The lookups in the constructor fail
 * if an id is missing or of the wrong type, so the layout must contain every listed view.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * binding  for coutuan comment list layout
 */

public class CoutuanCommentView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as spent.
     */
    private CoutuanCommentView target;

    public CoutuanCommentView_ViewBinding(CoutuanCommentView target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_title, "field 'mTitle'", TextView.class);
        target.mTitleLinkIcon = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_title_link_icon, "field 'mTitleLinkIcon'", ImageView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mCommentListLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_list_layout, "field 'mCommentListLayout'", LinearLayout.class);
        target.mMoreTitle = Utils.findRequiredViewAsType(source,R.id.coutuan_comment_more_title,"field 'mMoreTitle'",TextView.class);
        target.mCommentMoreLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_more_layout, "field 'mCommentMoreLayout'", LinearLayout.class);
        target.haopingdu = Utils.findRequiredViewAsType(source,R.id.haopingdu,"field 'haopingdu'", TextView.class);
        target.haoping = Utils.findRequiredViewAsType(source,R.id.haoping,"field 'haoping'", TextView.class);
        // Bound as a plain View with no cast, matching the field's declared type.
        target.ll_comment_tag_view = Utils.findRequiredView(source,R.id.ll_comment_tag_view,"field 'll_comment_tag_view'");
    }

    @Override
    public void unbind() {
        CoutuanCommentView target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the view.
        this.target = null;

        target.mTitle = null;
        target.mTitleLinkIcon = null;
        target.mTitleLayout = null;
        target.mCommentListLayout = null;
        target.mMoreTitle = null;
        target.mCommentMoreLayout = null;
        target.haopingdu = null;
        target.haoping = null;
        target.ll_comment_tag_view = null;

    }
}
