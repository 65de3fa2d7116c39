/*
 * Renders one membership history entry into a list row and reports taps to a listener. onSetValues
 * copies the level icon, date, reason, status text and colour, and level name from the bean into
 * the views that ButterKnife bound. It then attaches a click listener. setListener stores the
 * callback that this click listener invokes, so taps are forwarded only once a listener has been
 * set.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.MemberHistoryResp;
import com.selrelor.usercenter.component.tool.MemberUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@LayoutId(layout = "uc_layout_member_history_list_item")
public class MemberHistoryHolder extends ItemViewHolder<MemberHistoryResp.ItemListBean> {

    public interface OnClickCallBack {
        void itemOnClick();
    }

    @BindView(R2.id.ll_click)
    LinearLayout layout;
    @BindView(R2.id.iv_level)
    ImageView imgLevel;
    @BindView(R2.id.tv_history_time)
    TextView tvTime;
    @BindView(R2.id.tv_history_why)
    TextView tvWhy;
    @BindView(R2.id.tv_history_status)
    TextView tvStatus;
    @BindView(R2.id.tv_history_level)
    TextView tvLevel;
    /**
     * Set through setListener. Until then it stays null and taps are ignored.
     */
    private OnClickCallBack onClickCallBack;

    public MemberHistoryHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onSetValues(final MemberHistoryResp.ItemListBean data, PositionInfo position) {
        imgLevel.setImageResource(MemberUtils.getResourceId(data.privilege_group));
        tvTime.setText(data.date);
        tvWhy.setText(data.reason);
        tvStatus.setText(data.action_detail.text);
        // Color.parseColor accepts strings such as "#FF5500" or "#80FF5500". An unrecognised
        // string throws IllegalArgumentException during binding, and action_detail must be
        // non-null for this and the line above.
        tvStatus.setTextColor(Color.parseColor(data.action_detail.color));
        tvLevel.setText(data.privilege_group_name);
        // A new listener replaces the old one on every bind, which keeps a recycled row from
        // keeping a stale listener. The callback gets no item data, only the fact that a tap
        // happened.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != onClickCallBack) {
                    onClickCallBack.itemOnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void setListener(Object listener) {
        super.setListener(listener);
        // The listener object must implement OnClickCallBack, otherwise this cast throws
        // ClassCastException.
        onClickCallBack = (OnClickCallBack) listener;
    }
}
