/*
 * Item-click handler for a post's product list. It routes to the clicked product's productUrl
 * through UrlSchemeRouter and does nothing when the detail or its products are not loaded.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$37 implements AdapterView.OnItemClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$37(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // This guards against a detail or product list that has not loaded yet. The position is
        // used as a direct index, which assumes the adapter lists products in the same order and
        // count.
        if (this.activity.mDetail != null && this.activity.mDetail.products != null) {
            SocialDetailRsp.Products item = this.activity.mDetail.products.get(position);
            // A null entry ends the click early. The exit trace call is repeated on this path so
            // the enter call is still paired with an exit.
            if (item == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            UrlSchemeRouter.route(this.activity, item.productUrl);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
