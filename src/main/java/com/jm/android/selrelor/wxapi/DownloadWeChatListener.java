/*
 * Dialog click listener that opens a client download page with a VIEW intent. If launching that
 * page fails, it shows a toast and starts DownloadService to fetch the installer in the background
 * instead. Both paths set result code 11 and finish the activity.
 */
package com.jm.android.selrelor.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrelor.share.DownloadService;
import com.selrelor.ui.dialog.SelreLorDialog;

class DownloadWeChatListener implements SelreLorDialog.OnClickListener {

    final WXEntryActivity activity;

    DownloadWeChatListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            Uri uri = Uri
                    .parse("https://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            // startActivity throws if no activity can handle the VIEW intent, and that exception
            // is what sends control into the catch branch.
            activity.startActivity(intent);
            activity.setResult(11);
            activity.finish();
        } catch (Exception e) {
            // 无法打开下载页时，改为在后台下载安装包
            Toast.makeText(activity, "正在为您下载微信客户端", Toast.LENGTH_SHORT)
                    .show();
            // The service is handed the installer location under the url extra and a display label
            // under appName.
            Intent serviceIntent = new Intent(activity,
                    DownloadService.class);
            serviceIntent.putExtra(
                    "url",
                    "https://dldir1.qq.com/foxmail/weixin503android354.apk");
            serviceIntent.putExtra("appName", "微信客户端");
            activity.startService(serviceIntent);
            // The result code and finish are repeated here because the calls in the try block were
            // skipped when startActivity threw.
            activity.setResult(11);
            activity.finish();
        }

    }

}
