/*
 * Click handler for a recommended group item. It routes the item's URL through the scheme router
 * and then reports the item's tid to the adapter's optional listener.
 */
package com.jm.android.selrelor.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.handler.entity.RecommendGroupBean;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendGroupClickListener
  implements View.OnClickListener
{
  final RecommendGroupAdapter adapter;
  final RecommendGroupBean.RecommendGroupItem item;

  RecommendGroupClickListener(RecommendGroupAdapter paramRecommendGroupAdapter, RecommendGroupBean.RecommendGroupItem paramRecommendGroupItem)
  {
    this.adapter = paramRecommendGroupAdapter;
    this.item = paramRecommendGroupItem;
  }

  public void onClick(View paramView)
  {
    // The trace engine's enter and exit calls bracket the handler. There is no early return, so
    // exit runs on both paths.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // An item with an empty URL does nothing, and the listener is not told about it either.
    if (!TextUtils.isEmpty(this.item.getUrl()))
    {
      UrlSchemeRouter.route(this.adapter.context, this.item.getUrl());
      // The listener is optional and is only notified after routing.
      if (this.adapter.listener != null)
        this.adapter.listener.onClick(this.item.getTid());
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
