/*
 * Edit text whose paste menu action is handed to its host when the context is a
 * CustomServiceChatActivity that is not finishing; every other context menu item keeps the default
 * behaviour.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jm.android.selrelor.CustomServiceChatActivity;

public class EmojiPasteEditText extends EditText {
    private Context context;
    public EmojiPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Both paths return true, so the default paste never runs, even when the host is another
        // activity or is finishing.
        if (id == android.R.id.paste){
            if (context instanceof CustomServiceChatActivity) {
                CustomServiceChatActivity customServiceChatActivity = (CustomServiceChatActivity) context;
                if (customServiceChatActivity != null && !customServiceChatActivity.isFinishing()){
                    customServiceChatActivity.pasteFromClipboard();
                    return true;
                }
            }
            return true;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
