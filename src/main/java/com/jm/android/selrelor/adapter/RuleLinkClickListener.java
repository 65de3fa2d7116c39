/*
 * Handles a click on a rule row that carries a url tag, choosing among three destinations by the
 * form of the tag. It first notifies the adapter's optional listener and logs the click with the
 * tag. An app scheme url is then parsed and opened through UrlSchemeRouter, and a network url
 * opens the in-app web page route with the rule title. Anything else is passed as a label to
 * ProductDetailsHelp2Activity. Every path ends with NBSEventTraceEngine.onClickEventExit to pair
 * the enter call.
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.ProductDetailsHelp2Activity;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RuleLinkClickListener implements View.OnClickListener {
    final RuleListAdapter adapter;
    final String url, title;

    RuleLinkClickListener(RuleListAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick();
        }
        StatUtils.trackDetailed(adapter.activity, "详情页", "说明信息点击量", "信息类型", url);
        if (UrlSchemeRouter.isSchemeUrl(url)) {
            final UrlSchemeRouter.SchemeEntity entity = UrlSchemeRouter.parseUrl(url);
            // When parseUrl cannot map the scheme url it returns null. The user then gets a long
            // toast, and the method returns early, so the exit marker has to be called here as
            // well.
            if (entity == null) {
                ToastHelper.makeToast(adapter.activity, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            final UrlSchemeRouter router = new UrlSchemeRouter(adapter.activity);
            router.openWithSource(entity, "");
        } else if (URLUtil.isNetworkUrl(url)) {
            Bundle extras = new Bundle();
            extras.putString(ImgURLActivity.urlExtraKey, url);
            extras.putString(ImgURLActivity.pageTitleKey, title);
            extras.putString(ImgURLActivity.fixTitleKey, "1");
            RouteBuilder.create("jumeimall://page/web").putExtras(extras).start(adapter.activity);
        } else {
            Intent intent = new Intent(adapter.activity, ProductDetailsHelp2Activity.class);
            intent.putExtra("key_title", title);
            intent.putExtra("key_lable", url);
            adapter.activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
