package com.jm.android.selrelor.usercenter.adapterItems;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.selrelor.list.tools.GlideCircleTransform;
import com.jm.android.selrelor.usercenter.fragment.chatlist.MessageBoxChatFragment;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.tool.CommonItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * One row of the message box list for a single box type: icon, name, latest message and badge.
 */
public class MessageBoxItem extends CommonItem<MessageBoxListResp.MessageBox> {

    @BindView(R.id.head_img) ImageView head;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.message) TextView message;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.chat_top_layout) ViewGroup content;
    Badge badgeView;
    /**
     * Fallback descriptions keyed by type_id. They are used only when the server gives a blank
     * type_desc.
     */
    private Map<Integer, String> defaultTexts = new HashMap<>();
    private MessageBoxChatFragment.ItemClickListener listener;

    public MessageBoxItem(Context context, MessageBoxChatFragment.ItemClickListener listener) {
        super(context);
        this.listener = listener;
        defaultTexts.put(1, "小美最新的服务通知都在这儿");
        defaultTexts.put(2, "查看订单、物流、退货、资产新进度");
        defaultTexts.put(12, "暂时没有新评价");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_item_message;
    }

    @Override
    public void setViews() {
        badgeView = new QBadgeView(context)
                .a(content)
                .c(Gravity.END | Gravity.BOTTOM)
                .b(context.getResources().getColor(R.color.selrelor_red))
                .a(false)
                .a(10, 10, true);
        badgeView.a(3);
    }

    @Override
    public void handleData(final MessageBoxListResp.MessageBox item, int position) {
        Glide.with(context).load(item.icon_url).transform(new GlideCircleTransform(context)).into(this.head);
        this.name.setText(item.type_name);
        // Preview order: the last message's title, then type_desc if it is not blank, then the
        // text for this type_id, then "". For example, type_id 2 with a blank desc and no last
        // message shows the type 2 text.
        String defaultMsg = TextUtils.isEmpty(defaultTexts.get(item.type_id)) ? "" : defaultTexts.get(item.type_id);
        defaultMsg = TextUtils.isEmpty(item.type_desc.trim()) ? defaultMsg : item.type_desc;
        this.message.setText(item.last_message == null || item.last_message.content == null ? defaultMsg : item.last_message.content.title);
        this.time.setText(item.last_message != null ? item.last_message.created_time : "");
        boolean isPushOpened = item.is_important && AdClosedRecord.getInstance(SingleContainer.getApplicationContext()).isPushEnabled();
        // No messages gives 0. An important box with push enabled gives the real count. Any other
        // box with messages gives -1.
        int count = item.message_count <= 0 ? 0 : isPushOpened ? item.message_count : -1;
        badgeView.a(count);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                if (null != listener) {
                    listener.onClick(item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
