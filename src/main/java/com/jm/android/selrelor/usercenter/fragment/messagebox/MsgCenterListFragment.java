/*
 * Shows the message-center type list as one unpaged list that is fetched again whenever the
 * fragment resumes. Each request asks the presenter for the whole list, and the answer arrives in
 * onGetMsgCenterItems. That method builds the adapter on its first call, replaces the adapter's
 * data and toggles the empty view. Tapping a type opens its scheme or its message list, then
 * records statistics events.
 */
package com.jm.android.selrelor.usercenter.fragment.messagebox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.MessageBoxListActivity;
import com.jm.android.selrelor.usercenter.MessageTypeListActivity;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.messagebox.MsgCenterListPresenter;
import com.jm.android.selrelor.usercenter.messagebox.MsgCenterListView;
import com.jm.android.selrelor.usercenter.viewholder.MsgCenterListHolder;

import widget.recycler.adapter.base.LoadMoreAdapter;

import java.util.List;

public class MsgCenterListFragment extends BaseListFragment<MsgCenterListResp, MsgCenterListPresenter> implements MsgCenterListView {
    @Override
    protected void requestCurPage(int pageNumber, boolean addToBottom, boolean clearData) {
        // Page arguments are ignored; every request fetches the full list.
        getPresenter().queryList();
    }

    @Override
    protected boolean isItemsEqual(MsgCenterListResp msgCenterListResp, MsgCenterListResp t1) {
        return msgCenterListResp.getType_id() == t1.getType_id();
    }

    @Override
    protected int getItemPageNum(MsgCenterListResp msgCenterListResp) {
        // The list is not paged, so every item reports page 0.
        return 0;
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public MsgCenterListPresenter createPresenter() {
        return new MsgCenterListPresenter();
    }

    @Override
    protected void initPages() {
        // Load-more stays off because one request returns every type; pull-to-refresh stays on.
        mRefreshGroup.setLoadMoreEnable(false);
        mRefreshGroup.setRefreshEnable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is queried each time the user comes back to this screen.
        getPresenter().queryList();
    }

    @Override
    public void onGetMsgCenterItems(List<MsgCenterListResp> datas) {
        // The adapter is created on the first reply rather than in onViewCreated, and reused after
        // that.
        if (getAdapter() == null) {
            setAdapter(MsgCenterListHolder.class, new MessageBoxListActivity.OnMsgCenterListItemClickListener() {
                @Override
                public void onClick(MsgCenterListResp item) {
                    // The type named "社区消息" opens its scheme URL; every other type opens the
                    // per-type list with its name, id and empty text.
                    if (TextUtils.equals(item.getType_name(), "社区消息")) {
                        URLSchemeEngine.openScheme(getContext(), item.getScheme());
                    } else {
                        MessageTypeListActivity.launcherActivity(getContext(), item.getType_name(), item.getType_id(), item.getEmpty_text(), "news_home", "", "", "");
                    }

                    if (!TextUtils.isEmpty(item.getClick_event_name())) {
                        StatisticsTracker.onEventByName(item.getClick_event_name(), null, getContext());
                    }

                    // Tracking runs after navigation has started; an exception here is printed and
                    // does not undo it.
                    try {
                        StatisticsTracker.onEvent(getContext(), "消息盒子首页", item.getType_name(), true);
                        StatisticsTracker.onPageEvent("click_news_type", "news_home", System.currentTimeMillis(), "newsType=" + item.getType_id(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The adapter must be a LoadMoreAdapter for this cast; its load-more row is hidden because
        // this list never pages.
        LoadMoreAdapter adapter = (LoadMoreAdapter) getAdapter();
        adapter.getLoadMoreView().setVisibility(View.GONE);
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
        if (datas == null || datas.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showNotConnectTips(boolean isShow) {
        // Only toggles the tip; unlike the message list, it is not hidden after a delay.
        getRoot().findViewById(R.id.no_connect_tips).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopRefresh() {
        mRefreshGroup.finishRefreshing();
    }
}
