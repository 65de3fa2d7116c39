/*
 * Shows a notice block with a title and a multi-line body taken from a buy-info bean. Every
 * constructor ends in initView, which inflates the notice layout into this LinearLayout and binds
 * the two text fields, so bindBuyInfo can be called right after construction.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.callback2.PayCenterView;
import com.jm.android.buyflowbiz.R;

public class PayCenterNoticeView extends LinearLayout {

    @BindView(R.id.notice_title_tv)
    public TextView mTitle;


    @BindView(R.id.notice_details_tv)
    public TextView mNotices;

    public PayCenterNoticeView(Context context) {
        this(context, null);
    }

    public PayCenterNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PayCenterNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View rootView = inflate(context, R.layout.bf_layout_paycenter_order_notice, this);
       ButterKnife.bind(this,rootView);
    }


    public void setListener(PayCenterView paycenterView) {

    }

    /**
     * A null bean is ignored and the previous text stays. Otherwise the info entries are joined
     * with newlines but no trailing one: entries a, b and c become three lines, and an empty list
     * gives an empty body.
     */
    public void bindBuyInfo(ConfirmationShowBean.BuyInfo mBuyInfo) {
        if(mBuyInfo!=null){
            mTitle.setText(mBuyInfo.title);
            StringBuilder content = new StringBuilder();
            int size = mBuyInfo.info.size();
            for(int i=0;i<size;i++){
                content.append(mBuyInfo.info.get(i));
                if(i<size-1){
                    content.append("\n");
                }
            }
            mNotices.setText(content);
        }
    }
}
