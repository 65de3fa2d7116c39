/*
 * Long-press menu for a chat message that, through showCopy, offers only a copy action. showCopy
 * stores the text, hides the divider and delete views and shows the dialog. A tap on copy reads
 * that stored text, puts it on the system clipboard as plain text, dismisses the dialog and shows
 * a short toast. The delete view is looked up but gets no listener here.
 */
package com.jm.android.selrelor.social.customerservice.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jm.android.selrelor.R;

public class CSLongPressDialog extends Dialog {

    private String mMsgContent;
    private Context mContext;

    private View mCopy;
    private View mDivider;
    private View mDel;

    public CSLongPressDialog(Context context) {
        super(context, R.style.CustomerServiceCategorySelect);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_chat_msg_long_click_layout);
        mCopy = findViewById(R.id.copy);
        mDivider = findViewById(R.id.divider);
        mDel = findViewById(R.id.del);
        initListener();
    }

    /**
     * Call this before each show so the copy action uses this message; each call replaces the text
     * stored before.
     */
    public void showCopy(String msgContent) {
        mMsgContent = msgContent;
        mDivider.setVisibility(View.GONE);
        mDel.setVisibility(View.GONE);
        mCopy.setVisibility(View.VISIBLE);
        show();
    }

    private void initListener() {
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null or empty content becomes an empty string, so the clip always gets a
                // non-null text.
                if (TextUtils.isEmpty(mMsgContent)) {
                    mMsgContent = "";
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null; only the text is used when pasting.
                cm.setPrimaryClip(ClipData.newPlainText(null, mMsgContent));
                dismiss();
                Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
