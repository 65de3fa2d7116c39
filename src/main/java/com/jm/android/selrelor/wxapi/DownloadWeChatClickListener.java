/*
 * Dialog button callback that sends the user to get the WeChat client. It first tries to open the
 * download page with a VIEW intent. If starting that activity throws, it shows a toast and asks
 * DownloadService to fetch the client package instead. Either way the activity finishes with
 * result code 11.
 */
package com.jm.android.selrelor.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.service.DownloadService;

class DownloadWeChatClickListener implements SelreLorDialog.OnClickListener {
    final WXEntryActivity activity;

    DownloadWeChatClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            Uri uri = Uri.parse("http://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            this.activity.startActivity(intent);
            // setResult and finish come after startActivity, so they run here only if the launch
            // did not throw; the catch block repeats them.
            this.activity.setResult(11);
            this.activity.finish();
        } catch (Exception e) {
            // No app can open the download page, so download the client in the background
            Toast.makeText(this.activity, "正在为您下载微信客户端", Toast.LENGTH_SHORT).show();
            Intent serviceIntent = new Intent(this.activity, DownloadService.class);
            serviceIntent.putExtra("url", "https://dldir1.qq.com/foxmail/weixin503android354.apk");
            serviceIntent.putExtra("appName", "微信客户端");
            this.activity.startService(serviceIntent);
            this.activity.setResult(11);
            this.activity.finish();
        }

    }
}
