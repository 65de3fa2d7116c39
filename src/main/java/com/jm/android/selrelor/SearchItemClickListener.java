/*
 * Turns a tap on an effect list row into a search deep link that carries the row's category id and
 * title, and opens it through SchemeUtil.
 */
package com.jm.android.selrelor;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.tools.SchemeUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MallEffectDetailActivity activity;

    SearchItemClickListener(MallEffectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes effectItems directly, so the list must show the items in the same
        // order.
        String categoryId = ((MallEffectDetailActivity.EffectItem) activity.effectItems.get(position)).id;
        String title = ((MallEffectDetailActivity.EffectItem) activity.effectItems.get(position)).title;

        StringBuilder builder = new StringBuilder();
        builder.append("jumeimall://page/search?");
        builder.append("search_source").append("=").append("mSearch");
        // Both values are percent-encoded so that spaces, ampersands or non-ASCII text cannot
        // break the query. For example, id 12 and title "a&b" give "&category_id=12&search=a%26b".
        builder.append("&").append("category_id").append("=").append(Uri.encode(categoryId));
        builder.append("&").append("search").append("=").append(Uri.encode(title));
        SchemeUtil.openScheme(activity, builder.toString());
        NBSEventTraceEngine.onItemClickExit();
    }
}
