/*
 * Shows a list of message types and opens the page for each one when it is tapped. The presenter
 * loads the whole list on every resume and on every page request. The result reaches
 * onGetMsgCenterItems, which builds a FootAdapter with its click handler the first time only. It
 * then replaces the adapter's items and passes the response to the optional OnQueryDataListener.
 * Pull-to-refresh is turned off and pull-up is turned on, and the presenter ends the refresh state
 * through stopRefresh.
 */
package com.selrelor.usercenter.component.activities.messagebox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.router.UrlRouter;
import com.jm.android.selrelor.baselib.statistics.Statistics;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.messagebox.MessageBoxListHolder;
import com.selrelor.usercenter.component.activities.messagebox.presenter.MessageBoxListFragmentPresenter;
import com.selrelor.usercenter.component.activities.messagebox.view.MessageBoxListFragmentView;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.widget.footadapter.FootAdapter;

public class MessageBoxListFragment extends BaseListFragment<MessageBoxListResp.MessageBox, MessageBoxListFragmentPresenter>
        implements MessageBoxListFragmentView {

    /**
     * Filled in by MessageBoxListFragment_ViewBinding, and handed to the base class through
     * getEmptyFrameStub.
     */
    @BindView(R2.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;

    /**
     * Optional and may stay null; it is told about each list that arrives, after the adapter has
     * been updated.
     */
    OnQueryDataListener queryDataListener;

    public void setQueryDataListener(OnQueryDataListener queryDataListener) {
        this.queryDataListener = queryDataListener;
    }

    @Override
    protected void requestCurPage(int pageIndex, boolean needClear, boolean initiative) {
        // pageIndex, needClear and initiative are all ignored, so every page request reloads the
        // same full list.
        getPresenter().queryList();
    }

    @Override
    protected boolean isItemsEqual(MessageBoxListResp.MessageBox obj1, MessageBoxListResp.MessageBox obj2) {
        // Two rows count as the same item when their type_id matches, even if their other fields
        // differ.
        return obj1.type_id == obj2.type_id;
    }

    @Override
    protected int getItemPageNum(MessageBoxListResp.MessageBox obj) {
        // Every item reports page 0, which fits a list that always arrives in a single response.
        return 0;
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public MessageBoxListFragmentPresenter createPresenter() {
        return new MessageBoxListFragmentPresenter();
    }

    @Override
    protected void initPages() {
        // Pull-down is turned off, so new loads come from onResume or a pull-up request.
        mRefreshGroup.setPullDownEnabled(false);
        mRefreshGroup.setPullUpEnabled(true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, so counts and contents stay
        // current after coming back from a detail page.
        getPresenter().queryList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_message_box;
    }

    @Override
    public void onGetMsgCenterItems(MessageBoxListResp msgCenterItems) {

        // The adapter and its click listener are created only on the first result; later results
        // reuse them.
        if (getAdapter() == null) {
            setAdapter(MessageBoxListHolder.class, new OnMsgCenterListItemClickListener() {
                @Override
                public void onClick(MessageBoxListResp.MessageBox item) {
                    // When type_name equals this fixed string, the item's own scheme is opened.
                    // Any other type opens the fixed message page with tab, type_id, empty_text
                    // and fp extras.
                    if (TextUtils.equals(item.type_name, "社区消息")) {
                        UrlRouter.build(item.scheme).open(getActivity());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tab", item.type_name);
                        bundle.putInt("type_id", item.type_id);
                        bundle.putString("empty_text", item.empty_text);
                        bundle.putString("fp", "news_home");
                        UrlRouter.build("jumeimall://page/messagebox/selrelor").withExtras(bundle).open(getActivity());
                    }
                    // The custom event is sent only when the server supplied an event name.
                    if (!TextUtils.isEmpty(item.click_event_name)) {
                        Statistics.onEvent(item.click_event_name, null, getContext());
                    }
                    // Statistics failures are caught and printed here. Navigation has already
                    // started, so a tracking error cannot undo or break the click.
                    try {
                        Statistics.onLabelEvent(getContext(), "消息盒子首页", item.type_name, true);
                        Statistics.trackEvent("click_news_type", "news_home", System.currentTimeMillis(), "newsType=" + item.type_id, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Relies on setAdapter having produced a FootAdapter.
        FootAdapter adapter = (FootAdapter) getAdapter();
        // The footer is hidden because nothing more loads after this response.
        adapter.getFooterView().setVisibility(View.GONE);
        // Replaces all rows with message_box and redraws the whole list.
        adapter.setItems(msgCenterItems.message_box);
        adapter.notifyDataSetChanged();
        if (queryDataListener != null) {
            queryDataListener.onQueryData(msgCenterItems);
        }
    }

    @Override
    public void stopRefresh() {
        // The presenter calls this after every success, failure or error.
        mRefreshGroup.onRefreshComplete();
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }


    /**
     * Gives the adapter created in onGetMsgCenterItems a callback for taps on a message type.
     */
    public interface OnMsgCenterListItemClickListener {
        void onClick(MessageBoxListResp.MessageBox messageBox);
    }

    /**
     * Lets a host receive each loaded response.
     */
    public interface OnQueryDataListener {
        void onQueryData(MessageBoxListResp data);
    }
}
