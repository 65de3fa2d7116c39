/*
 * Opens the social profile page of a user tapped in the search result list, passing the uid and a
 * fixed source key in the route. The tracing engine's enter and exit calls are paired on every
 * return path, including the early one.
 */
package com.selrelor.list.listhome.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看具体个人主页
 */
@NBSInstrumented
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final UserSearchFragment fragment;

    RecommendItemClickListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position goes to mSearchAdapter unchanged, with no header offset, unlike
        // SearchItemClickListener, which subtracts one.
        SearchUserRsp.UsersEntity pack = (SearchUserRsp.UsersEntity) this.fragment.mSearchAdapter.getItem(position);
        if (pack == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // With an empty or null uid there is no navigation, but the trace is still closed below.
        if (!TextUtils.isEmpty(pack.uid)) {
            RouteBuilder.create("jumeimall://page/socialusercenter?key_from_where=c_page_search&uid=" + pack.uid).start(this.fragment.getActivity());
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
