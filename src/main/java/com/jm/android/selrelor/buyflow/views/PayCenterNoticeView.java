/*
 * Display-only block that shows a title and a list of notice lines from
 * ConfirmationShowBean.BuyInfo. The constructor inflates the layout and binds the two text views.
 * bindBuyInfo then sets the title and joins the info entries into one multi-line text. setListener
 * accepts a listener and stores nothing.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.listener.OrderActionListener;

/**
 * 订单内部信息的显示（仅显示）
 */
public class PayCenterNoticeView extends LinearLayout {


    @BindView(R.id.notice_title_tv)
    public TextView mTitle;
    @BindView(R.id.notice_details_tv)
    public TextView mNotices;

    public PayCenterNoticeView(Context context) {
        this(context,null);
    }

    public PayCenterNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayCenterNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        View contentView = View.inflate(context, R.layout.layout_paycenter_order_notice, this);
        ButterKnife.bind(this, contentView);

    }

    public void setListener(OrderActionListener listener) {
        // display only, nothing to report back
    }

    public void bindBuyInfo(ConfirmationShowBean.BuyInfo buyInfo){
        // A null buyInfo leaves the title and notices showing whatever an earlier bind set.
        if (buyInfo != null) {
            mTitle.setText(buyInfo.title);
            StringBuilder stb = new StringBuilder();
            // size() is called without a null check, so info must be non-null whenever buyInfo is.
            int count = buyInfo.info.size();
            for(int i = 0; i< count; i++){
                stb.append(buyInfo.info.get(i));
                // The newline goes only between entries, so ["a", "b", "c"] gives "a\nb\nc" and an
                // empty list gives empty text.
                if(i < count-1){
                    stb.append("\n");
                }
            }
            mNotices.setText(stb);
        }
    }
}
