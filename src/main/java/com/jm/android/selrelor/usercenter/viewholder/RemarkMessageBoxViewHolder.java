/*
 * Declares a message box row for MsgBoxListRsp whose title, detail, product description, date and
 * logo views are bound by id from its layout.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.MsgBoxListRsp;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

@LayoutId(value = R.layout.layout_uc_remarkmessagebox)
public class RemarkMessageBoxViewHolder extends ItemViewHolder<MsgBoxListRsp> {

    @BindView(R.id.tv_msg_title)
    TextView mMsgTitle;

    @BindView(R.id.tv_msg_detail)
    TextView mMsgDetail;

    @BindView(R.id.tv_product_description)
    TextView mProductDes;

    @BindView(R.id.msg_date)
    TextView mMsgDate;

    @BindView(R.id.img_product_logo)
    ImageView mProductLogo;

    public RemarkMessageBoxViewHolder(View view) {
        super(view);
    }

    /**
     * Writes nothing into the bound views, so every row shows whatever the layout itself defines.
     */
    @Override
    public void onSetValues(MsgBoxListRsp msgBoxListRsp, PositionInfo fastAdapter) {
    }
}
