/*
 * Handles the "more" footer of the home comment list. With a non-empty more link, it routes to
 * that link, passing the owner's item id as the "item_id" parameter, and then notifies the owner's
 * comment listener if one is set. An empty link suppresses both the route and the callback.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class CommentMoreClickListener implements View.OnClickListener {

    final HomeCommentListView owner;

    CommentMoreClickListener(HomeCommentListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(owner.moreLink)) {
            // The map holds one entry, so the routed page receives the item id even when itemId is
            // null.
            Map<String, String> parmas = new HashMap<>();
            parmas.put("item_id", owner.itemId);
            UrlSchemeRouter.routeWithParams(owner.context, owner.moreLink, parmas);
            if (owner.itemListener != null) {
                owner.itemListener.onCommentAction();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
