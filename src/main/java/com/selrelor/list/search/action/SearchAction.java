/*
 * Sends a search route to one of four page routes, chosen by the bundle's search_source, then by
 * the tab bar variant and search_source_ex. The incoming bundle is forwarded unchanged as extras
 * on every path.
 */
package com.selrelor.list.search.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.route.ActionSupport;

public class SearchAction extends ActionSupport {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        String searchSource = bundle.getString("search_source");
        // This match ignores case, but the category check below uses exact TextUtils.equals.
        if ("starstore".equalsIgnoreCase(searchSource)) {
            Router.create("jumeimall://page/starstore").withExtras(bundle).start(context);
        } else if ("itemcf_push".equalsIgnoreCase(searchSource)) {
            Router.create("jumeimall://page/recommend/list").withExtras(bundle).start(context);
        } else {
            String source = bundle.getString("search_source");
            String sourceEX = bundle.getString("search_source_ex");
            // Needs variant "a" plus a category source or the search_list_new extra; variant "b"
            // with source "category" still opens the normal page.
            if (TextUtils.equals(AppConfig.tabBarVariant, "a") && (TextUtils.equals(source, "category") || TextUtils.equals(sourceEX, "search_list_new"))) {
                Router.create("jumeimall://page/search/list_new").withExtras(bundle).start(context);
            } else {
                Router.create("jumeimall://page/search/normal").withExtras(bundle).start(context);
            }
        }
    }
}
