/*
 * Base for rows that have a time header and the adapter and context. bind draws the message first.
 * It then shows the formatted time and hides the top divider when adapter.timeTips has an entry
 * for the message, and does the reverse when it has none. One inner listener sends the bound
 * message to the adapter's callback handler. The other builds a long-press menu dialog and wires
 * its copy and delete items.
 */
package com.jm.android.jmchat.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.util.MsgTimeUtil;
import com.jm.android.jmchat.view.ContentDialog;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

abstract class TimedMessageHolder extends MessageViewHolder {

    TextView timeView;
    protected Context context;
    ChatMessageAdapter adapter;
    View dividerView;

    TimedMessageHolder(View view, Context ctx, ChatMessageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        this.context = ctx;
        timeView = (TextView) view.findViewById(R.id.msg_time);
        dividerView = view.findViewById(R.id.msg_divider_top);
    }

    @Override
    public void bind(IM msg) {
        super.bind(msg);
        updateTime();
    }

    /**
     * Only the presence of the key in timeTips matters; its value is not read. The time text comes
     * from the message's own IM time.
     */
    void updateTime() {
        if (adapter.timeTips.containsKey(message)) {
            String time = MsgTimeUtil.formatMsgTime(header.getIMTime());
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
            dividerView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @NBSInstrumented
    class OpenProfileClickListener implements View.OnClickListener {
        IM message;

        /**
         * The message is captured at creation, so a tap reports the message from the bind that set
         * this listener.
         */
        OpenProfileClickListener(IM message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Rapid repeat taps are dropped before 9006 is sent.
            if (SocialUtils.isRapidRepeat()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            Message msg = new Message();
            msg.what = 9006;
            msg.obj = message;
            adapter.callbackHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class MenuLongClickListener implements View.OnLongClickListener {
        // Enclosing holder, used by the menu item listeners
        TimedMessageHolder owner = TimedMessageHolder.this;
        int type;
        IM message;
        ContentDialog dialog;
        View menuView;
        View dividerView;
        View deleteView;
        View copyView;

        /**
         * The menu view and dialog are inflated as soon as the listener is built, on every bind
         * that creates one, not when the long press happens.
         */
        MenuLongClickListener(int type, IM message) {
            this.type = type;
            this.message = message;
            inflateMenu();
        }

        @SuppressLint("InflateParams")
        void inflateMenu() {
            menuView = LayoutInflater.from(context).inflate(
                    R.layout.im_chat_msg_long_click_layout, null);
            copyView = menuView.findViewById(R.id.copy);
            dividerView = menuView.findViewById(R.id.divider);
            deleteView = menuView.findViewById(R.id.del);
            dialog = new ContentDialog(context, R.style.custom_dialog, menuView);
        }

        @Override
        public boolean onLongClick(View v) {


            // Type 89 wires the copy item to CopyClickListener. Type 88 hides copy and its divider
            // and gives delete the single-item background. Other types leave the menu as inflated,
            // with copy unwired.
            switch (type) {
                case 89:
                    copyView.setOnClickListener(new CopyClickListener(this));
                    break;
                case 88:
                    copyView.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    deleteView.setBackgroundResource(R.drawable.im_chat_msg_long_press_dialog_single_item_selector);
                    break;
                default:
                    break;
            }

            // Delete is wired for every type. Returning false leaves the long press unconsumed, so
            // the view's default long-click handling may still run.
            deleteView.setOnClickListener(new MenuActionClickListener(this));
            dialog.show();

            return false;
        }
    }
}
