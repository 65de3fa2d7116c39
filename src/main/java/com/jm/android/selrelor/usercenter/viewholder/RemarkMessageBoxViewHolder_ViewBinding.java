package com.jm.android.selrelor.usercenter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Binds RemarkMessageBoxViewHolder's views in layout_uc_remarkmessagebox.
 */
public class RemarkMessageBoxViewHolder_ViewBinding implements Unbinder {

    private RemarkMessageBoxViewHolder target;

    @UiThread
    public RemarkMessageBoxViewHolder_ViewBinding(RemarkMessageBoxViewHolder target, View source) {
        this.target = target;

        target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mMsgTitle'", TextView.class);
        target.mMsgDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail, "field 'mMsgDetail'", TextView.class);
        target.mProductDes = Utils.findRequiredViewAsType(source, R.id.tv_product_description, "field 'mProductDes'", TextView.class);
        target.mMsgDate = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'mMsgDate'", TextView.class);
        target.mProductLogo = Utils.findRequiredViewAsType(source, R.id.img_product_logo, "field 'mProductLogo'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RemarkMessageBoxViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsgTitle = null;
        target.mMsgDetail = null;
        target.mProductDes = null;
        target.mMsgDate = null;
        target.mProductLogo = null;
    }
}
