package com.jm.android.selrelor.usercenter.adapterItems;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.fragment.chatlist.MessageBoxChatFragment;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.tool.CommonItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Header row that lays out one tile per message box in the list it is given.
 */
public class MessageBoxVideoItem extends CommonItem<List<MessageBoxListResp.MessageBox>> {

    @BindView(R.id.chat_header_items_layout)
    ViewGroup container;

    MessageBoxChatFragment.ItemClickListener listener;

    public MessageBoxVideoItem(Context context, MessageBoxChatFragment.ItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_message_chat_head;
    }

    @Override
    public void handleData(List<MessageBoxListResp.MessageBox> data, int position) {
        // Tiles from a previous bind are removed first, otherwise rebinding would append a
        // duplicate set.
        container.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        boolean isPushOpened = AdClosedRecord.getInstance(context).isPushEnabled();
        for (final MessageBoxListResp.MessageBox item : data) {
            // Inflated with the container as parent, so its layout params apply, but attached by
            // the addView below.
            View view = layoutInflater.inflate(R.layout.uc_message_chat_head_item, container, false);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            Glide.with(context).load(item.icon_url).into(icon);
            name.setText(item.type_name);
            container.addView(view);
            boolean isImportant = isPushOpened && item.is_important;
            // Only an exact 0 maps to 0. When push is on and the box is important, the count is
            // kept as is. Otherwise it becomes -1.
            int count = item.message_count == 0 ? 0 : isImportant ? item.message_count : -1;
            new QBadgeView(context)
                    .a(view.findViewById(R.id.container))
                    .c(Gravity.END | Gravity.TOP)
                    .a(count < 0 ? 10.0f : 0f, 18.0f, true)
                    .a(false)
                    .a(context.getResources().getDrawable(R.drawable.badge_shape_circle))
                    .a(11, true)
                    .a(count);

            // The crash tracker is told about the click only when a listener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (null != listener) {
                        CrashTracker.onClick(v);
                        listener.onClick(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
