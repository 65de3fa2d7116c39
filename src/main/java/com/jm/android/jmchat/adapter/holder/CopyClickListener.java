/*
 * Copies the text of a long-pressed message to the system clipboard from the long-press menu, then
 * closes the menu dialog and shows a short toast.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmchat.msg.IMTextMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CopyClickListener implements View.OnClickListener {

    final TimedMessageHolder.MenuLongClickListener holder;

    CopyClickListener(TimedMessageHolder.MenuLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClipboardManager manager = (ClipboardManager) holder.owner.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Non-text bodies and null text both copy an empty string, so setPrimaryClip always
        // receives a non-null value.
        String text = "";
        if (holder.message.getNextBody() instanceof IMTextMsg) {
            text = ((IMTextMsg) holder.message.getNextBody()).text;
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        // The dialog belongs to the MenuLongClickListener that created this listener, so
        // dismissing it closes the menu the tap came from.
        holder.dialog.dismiss();
        Toast.makeText(holder.owner.context, "已复制", Toast.LENGTH_SHORT).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
