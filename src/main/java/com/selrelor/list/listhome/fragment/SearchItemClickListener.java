/*
 * Opens the social profile page of a user tapped in the recommendation list. That list view shows
 * a header row at position 0, so every tap position is shifted by one before the adapter lookup.
 * Tracing enter and exit calls are paired on each return path.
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
 * 点击推荐列表中的用户（位置 0 为列表头）
 */
@NBSInstrumented
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final UserSearchFragment fragment;

    SearchItemClickListener(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The header row has no user behind it, so a tap on it does nothing.
        if (position == 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Shifts past the header. For example, position 3 reads adapter item 2.
        SearchUserRsp.UsersEntity pack = (SearchUserRsp.UsersEntity) this.fragment.mRecommentAdapter.getItem(position - 1);
        if (pack == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        if (!TextUtils.isEmpty(pack.uid)) {
            RouteBuilder.create("jumeimall://page/socialusercenter?key_from_where=c_page_search&uid=" + pack.uid).start(this.fragment.getActivity());
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
