/*
 * Opens the text currently on the clipboard as a URL inside the app, choosing the target screen
 * from the static DeveloperOptionsActivity.socialWebviewOpen flag that
 * DebugModeToggleClickListener flips.
 */
package com.jm.android.selrelor;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class ClipboardUrlClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;

    ClipboardUrlClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence data = clipboard.getText();
        // A clipboard with no text yields null and the click does nothing; text that is present
        // but empty only shows a short toast.
        if (data != null) {
            String url = data.toString();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(activity, "url empty", Toast.LENGTH_SHORT).show();
            } else {
                // The toast echoes the flag and the URL, e.g. "true:" followed by the URL, so the
                // tester sees which path is taken.
                Toast.makeText(activity, DeveloperOptionsActivity.socialWebviewOpen + ":" + url, Toast.LENGTH_LONG).show();
                if (DeveloperOptionsActivity.socialWebviewOpen) {
                    Intent intent = new Intent(activity, SocialJsActivity.class);
                    intent.putExtra("key_web_url", url);
                    intent.putExtra("key_web_title_type", 1);
                    intent.putExtra("key_web_cookie", false);
                    activity.startActivity(intent);
                } else {
                    // With the flag off the URL goes to ImgURLActivity, started from
                    // activity.mContext rather than from the activity itself.
                    Intent intent = new Intent(activity.mContext, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.URL_EXTRA, url);
                    activity.mContext.startActivity(intent);
                }
            }
        }
    }
}
