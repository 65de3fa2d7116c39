/*
 * Places a fixed plain-text clip labeled HG_ID on the system clipboard and confirms with a short
 * toast; the copied text is a constant, not read from any state.
 */
package com.jm.android.selrelor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class HgIdCopyClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;

    HgIdCopyClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("HG_ID", "YOUR_HG_ID");
        // setPrimaryClip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity.mContext, "已复制 HG ID 到粘贴板", Toast.LENGTH_SHORT).show();
    }
}
