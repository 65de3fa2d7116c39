/*
 * Opens the link of one trust row when clicked, first notifying the adapter's TrustClickCallback
 * if one is set. The url takes one of three routes. A scheme url goes through UrlSchemeRouter. A
 * network url opens ProductUsageShowActivity with title and url extras. Anything else opens
 * ProductDetailsHelp2Activity with the url passed as the label. Every route ends with the trace
 * engine's exit call.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.ProductDetailsHelp2Activity;
import com.jm.android.selrelor.ProductUsageShowActivity;
import com.jm.android.selrelor.tools.JmToast;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TrustItemClickListener implements View.OnClickListener {
    final TrustInfoAdapter adapter;
    final String url;
    final String title;

    TrustItemClickListener(TrustInfoAdapter trustInfoAdapter, String url, String title) {
        this.adapter = trustInfoAdapter;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (adapter.listener != null) {
            adapter.listener.onClick();
        }
        if (UrlSchemeRouter.isSchemeUrl(url)) {
            UrlSchemeRouter.SchemeEntity schemeEntity = UrlSchemeRouter.parseUrl(url);
            // A null parse result means this build cannot handle the scheme, so a long toast is
            // shown and the method returns early. The exit call is repeated here to match the
            // enter call.
            if (schemeEntity == null) {
                JmToast.makeText(adapter.activity, "此链接无效或当前版本较低，请访问d.store.example下载最新版本！", Toast.LENGTH_LONG).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            new UrlSchemeRouter(adapter.activity).openWithSource(schemeEntity, "");
        } else if (URLUtil.isNetworkUrl(url)) {
            Intent intent = new Intent(adapter.activity, ProductUsageShowActivity.class);
            intent.putExtra("key_title", title);
            intent.putExtra("key_lable", "");
            intent.putExtra("key_url", url);
            intent.putExtra("key_message", "详情页-信任区域-弹窗");
            intent.putExtra("key_nret", 1);
            adapter.activity.startActivity(intent);
        } else {
            // This is the fallback for a value that is neither a scheme url nor an http or https
            // url.
            Intent intent = new Intent(adapter.activity, ProductDetailsHelp2Activity.class);
            intent.putExtra("key_title", title);
            intent.putExtra("key_lable", url);
            adapter.activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
