/*
 * Fills a new-fan message row from a MessageTypeListResp and manages its follow button. The button
 * icon reflects content.is_attention. A tap on the button is forwarded, with the whole resp, to
 * the OnAttentionClickListener given to the constructor, but only when the user is not yet
 * followed and a follow_api is present. Tapping the rest of the row routes to content.scheme and
 * may send a statistics event.
 */
package com.selrelor.usercenter.component.activities.messagebox.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;
import com.selrelor.usercenter.component.tool.CommonItem;

public class FansItem extends CommonItem<MessageTypeListResp> {

    @BindView(R2.id.img_head)
    ImageView head;
    @BindView(R2.id.txt_name)
    TextView name;
    @BindView(R2.id.txt_info)
    TextView info;
    @BindView(R2.id.txt_time)
    TextView time;
    @BindView(R2.id.img_attention)
    ImageView attention;

    /**
     * May be null; follow taps are then ignored.
     */
    OnAttentionClickListener listener;

    public FansItem(Context context,OnAttentionClickListener _listener) {
        super(context);
        listener = _listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.uc_item_message_type_fans;
    }

    @Override
    public void handleData(final MessageTypeListResp resp, int pos) {
        // Avatar, nickname, title and time are read from resp and resp.content, so both must be
        // non-null.
        Glide.with(context).load(resp.content.user_avatar).circleCrop().into(head);

        name.setText(resp.content.user_nickname);
        info.setText(resp.content.title);
        time.setText(resp.created_time);

        // The button is shown only when show_attention passes ValueUtils.isValidCode.
        // Otherwise it is GONE, but its icon and click handler are still set.
        attention.setVisibility(ValueUtils.isValidCode(resp.content.show_attention) ? View.VISIBLE : View.GONE);
        // is_attention chooses the icon: "0" gives the attention icon, "1" the attentioned icon,
        // and any other value the each_attention icon.
        switch (resp.content.is_attention){
            case "0":
                attention.setImageResource(R.drawable.message_box_attention);
                break;
            case "1":
                attention.setImageResource(R.drawable.message_box_attentioned);
                break;
            default:
                attention.setImageResource(R.drawable.message_box_each_attention);
                break;
        }
        // The listener is replaced on every bind, so a tap always refers to the resp most recently
        // bound to this row.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state "0" reaches the listener; taps in the other states do nothing. The
                // item itself never changes is_attention or the icon; a new state shows only after
                // new data is bound.
                if("0".equals(resp.content.is_attention)){
                    if (!TextUtils.isEmpty(resp.content.follow_api)) {
                        if (listener != null) {
                            listener.onAttentionClick(resp);
                        }
                    }
                }
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create(resp.content.scheme).start(context);
                // Routing happens either way; the statistics event is sent only when a name is
                // present.
                if (!TextUtils.isEmpty(resp.click_event_name)) {
                    EventBuilder.create(resp.click_event_name).send(context);
                }
            }
        });
    }

    /**
     * Receives the bound resp on a follow tap, so the receiver can read its content, such as
     * follow_api, to act on it.
     */
    public interface OnAttentionClickListener{
        void onAttentionClick(MessageTypeListResp resp);
    }
}
