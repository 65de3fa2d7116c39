/*
 * Click handler for a hot tag in TopicSearchFragment. It reads the item stored in the TextView's
 * tag and opens the label detail page through the router. The item's id and a fixed jump type are
 * passed in a Bundle, and the page URI is wrapped by the login checker.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopicSearchFragmentClickListener implements android.view.View.OnClickListener {

    final TextView tv;
    final TopicSearchFragment fragment;

    TopicSearchFragmentClickListener(TopicSearchFragment topicsearchfragment, TextView textview) {
        super();
        fragment = topicsearchfragment;
        tv = textview;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (tv.getTag() == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The tag must be a HotTagHandler.Item; any other tag object throws a ClassCastException
        // here.
        com.selrelor.list.listhome.handler.HotTagHandler.Item item = (com.selrelor.list.listhome.handler.HotTagHandler.Item) tv.getTag();
        Bundle bundle = new Bundle();
        // Appending to an empty string turns the id into text, so id 42 becomes "42".
        bundle.putString("labelid", (new StringBuilder()).append(item.id).append("").toString());
        bundle.putString("jumeitype", "word_url");
        RouteBuilder.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/sociallabeldetail")).putExtras(bundle).start(fragment.getContext());
        NBSEventTraceEngine.onClickEventExit();
        return;
    }
}
