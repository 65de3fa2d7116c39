package com.jm.android.selrelor.usercenter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.MessageBoxListActivity;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.jumeisdk.AccountPrefs;

import ui.adapter.list.holder.BaseItemHolder;
import ui.adapter.list.holder.MessageBoxItemView;
import ui.adapter.list.holder.annotation.HolderLayout;
import ui.adapter.list.holder.annotation.HolderView;

import java.util.HashMap;
import java.util.Map;

@HolderLayout(value = R.layout.item_msg_center_list)
public class MsgCenterListHolder extends BaseItemHolder<MsgCenterListResp>{

    @HolderView(value = R.id.headImg)
    CompactImageView head;

    @HolderView(value = R.id.title)
    TextView title;

    @HolderView(value = R.id.content)
    TextView content;

    @HolderView(value = R.id.time)
    TextView time;

    @HolderView(value = R.id.root_layout)
    View rootLayout;


    @HolderView(value = R.id.red_point_dot)
    View redDot;

    @HolderView(value = R.id.red_point)
    TextView redPoint;

    MessageBoxListActivity.OnMsgCenterListItemClickListener listener;

    private Map<Integer, String> defaultTexts;
    public MsgCenterListHolder(View itemView) {
        super(itemView);
        defaultTexts = new HashMap<>();
        defaultTexts.put(1, "小橙最新的服务通知都在这儿");
        defaultTexts.put(2, "查看订单、物流、退货、资产新进度");
        defaultTexts.put(12, "暂时没有新评价");
    }

    @Override
    public void onSetValues(final MsgCenterListResp resp, MessageBoxItemView messageBoxItemView) {

        title.setText(resp.getType_name());

        int type_id = resp.getType_id();
        String defaultTextByTypeId = TextUtils.isEmpty(defaultTexts.get(type_id)) ? "" : defaultTexts.get(type_id);
        String defText = !TextUtils.isEmpty(resp.getType_desc().trim())
                ? resp.getType_desc() : defaultTextByTypeId;
        content.setText(resp.getLast_message() != null && resp.getLast_message().getContent() != null ? resp.getLast_message().getContent().getTitle() : defText);
        time.setText(resp.getLast_message() != null ? resp.getLast_message().getCreated_time() : "");

        boolean isMessageShow = AccountPrefs.getInstance(getContext()).isShowMessageCount();
        if (isMessageShow){
            redPoint.setVisibility(View.VISIBLE);
            redDot.setVisibility(View.GONE);
        }else {
            redDot.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.GONE);
        }
        if (resp.getMessage_count() == 0){
            redPoint.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
        }else if (resp.getMessage_count() > 0 && !resp.isIs_important()){
            redDot.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.GONE);
        }

        String msgCount = resp.getMessage_count() > 99 ? "99+" : "" + resp.getMessage_count();
        redPoint.setText(msgCount);

        ImageLoader.getInstance().displayImage(getContext(), resp.getIcon_url(), head);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(resp);
                }
            }
        });
    }

    @Override
    protected void setListener(Object listener) {
        super.setListener(listener);
        this.listener = (MessageBoxListActivity.OnMsgCenterListItemClickListener) listener;
    }
}
