/*
 * Binds a product link message. Its text body is shown in a colour that depends on send status,
 * and a tap opens the header's jumeimall link through URLSchemeEngine. A resend button appears for
 * failed sends; it posts through the shared ResendClickListener and then hides itself.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ProductMsgViewHolder extends BaseChatViewHolder {

    private TextView contentView;
    private TextView resendView;
    private String productUrl;

    public ProductMsgViewHolder(View view, Context context, ChatMsgAdapter adapter) {
        super(view, context, adapter);
        contentView = (TextView) view.findViewById(R.id.msg_content);
        resendView = (TextView) view.findViewById(R.id.product_resend);
    }

    @Override
    public void bindContent() {
        IMHeader header = (IMHeader) msg;
        productUrl = header.jumeimall;
        // The header's next body must be an IMTextMsg; the cast throws otherwise.
        IMTextMsg textMsg = (IMTextMsg) header.getNextBody();
        // Red marks a successfully sent message; any other status uses the dark grey colour.
        if (header.getIMStatus() == IM.IMStatus.SendSucc) {
            contentView.setTextColor(ContextCompat.getColor(context, com.selrelor.web.R.color.selrelor_red));
        } else {
            contentView.setTextColor(ContextCompat.getColor(context, R.color.cor_333333));
        }
        if (header.getIMStatus() == IM.IMStatus.SendFail) {
            resendView.setVisibility(View.VISIBLE);
        } else {
            resendView.setVisibility(View.GONE);
        }
        contentView.setText(textMsg.text);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productUrl is read when the row is tapped, so the link opened is the one from
                // the latest bind.
                URLSchemeEngine.openScheme(context, productUrl);
            }
        });
        resendView.setOnClickListener(new ProductResendListener(msg));
    }

    @NBSInstrumented
    private class ProductResendListener extends ResendClickListener {

        ProductResendListener(IM resendIM) {
            super(resendIM);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The button is hidden even when super.onClick returned early because the tap was
            // judged rapid.
            resendView.setVisibility(View.GONE);
        }

    }

}
