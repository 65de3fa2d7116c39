package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.MsgBoxListRsp;

import lib.recycler.holder.base.annotation.LayoutId;
import lib.recycler.holder.base.annotation.ViewId;
import lib.recycler.holder.base.ItemViewHolder;
import lib.recycler.holder.base.ItemAdapter;

@LayoutId(value = R.layout.layout_uc_remarkmessagebox)
public class RemarkMessageBoxViewHolder extends ItemViewHolder<MsgBoxListRsp> {

    @ViewId(value = R.id.tv_msg_title)
    TextView mMsgTitle;

    @ViewId(value = R.id.tv_msg_detail)
    TextView mMsgDetail;

    @ViewId(value = R.id.tv_product_description)
    TextView mProductDes;

    @ViewId(value = R.id.msg_date)
    TextView mMsgDate;

    @ViewId(value = R.id.img_product_logo)
    ImageView mProductLogo;

    public RemarkMessageBoxViewHolder(View view) {
        super(view);
    }

    /**
     * No field is written here, so the views show what the layout declares.
     */
    @Override
    public void onSetValues(MsgBoxListRsp msgBoxListRsp, ItemAdapter fastAdapter) {
    }
}
