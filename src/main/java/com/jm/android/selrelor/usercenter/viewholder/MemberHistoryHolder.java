/*
 * Shows one membership level change: the level icon chosen by MemberUtils from the privilege
 * group, then the date, the reason, the coloured status text and the group name. Tapping the row
 * only notifies the OnClickCallBack set through setListener. No item is passed, so the receiver
 * cannot tell from the call alone which row was tapped.
 */
package com.jm.android.selrelor.usercenter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.bean.MemberHistoryResp;
import com.jm.android.selrelor.usercenter.util.MemberUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import butterknife.BindView;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;

/**
 * 会员级别变动的ViewHolder
 */

@LayoutId(value = R.layout.layout_member_history_list_item)
public class MemberHistoryHolder extends ItemViewHolder<MemberHistoryResp.ItemListBean> {

    @BindView(R.id.tv_history_time)
    TextView tvTime;
    @BindView(R.id.iv_level)
    ImageView imgLevel;
    @BindView(R.id.tv_history_why)
    TextView tvWhy;
    @BindView(R.id.tv_history_status)
    TextView tvStatus;
    @BindView(R.id.tv_history_level)
    TextView tvLevel;
    @BindView(R.id.ll_click)
    LinearLayout layout;

    OnClickCallBack onClickCallBack;

    public MemberHistoryHolder(View view) {
        super(view);
    }

    @Override
    public void onSetValues(final MemberHistoryResp.ItemListBean itemListBean, PositionInfo fastAdapter) {
        int resourceId = MemberUtils.getResourceId(itemListBean.privilege_group);
        imgLevel.setImageResource(resourceId);
        tvTime.setText(itemListBean.date);
        tvWhy.setText(itemListBean.reason);
        tvStatus.setText(itemListBean.action_detail.text);
        // Color.parseColor throws IllegalArgumentException when the colour string cannot be
        // parsed, so action_detail must carry a valid colour; a null action_detail fails one line
        // earlier.
        tvStatus.setTextColor(Color.parseColor(itemListBean.action_detail.color));
        tvLevel.setText(itemListBean.privilege_group_name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != onClickCallBack)
                    onClickCallBack.itemOnClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void setListener(Object listener) {
        super.setListener(listener);
        // The cast makes any non-null listener that is not an OnClickCallBack throw
        // ClassCastException; a null listener leaves the callback null, and clicks then do
        // nothing.
        onClickCallBack = (OnClickCallBack) listener;
    }

    public interface OnClickCallBack {
        void itemOnClick();
    }
}
