/*
 * Runs the second-level menu bar of a social feed fragment. Two horizontal lists, one inside the
 * scrolling content and one pinned "ceiling" copy, share one adapter over the header response's
 * secondmenu list and follow each other's scroll position. Picking a menu item saves the feed's
 * scroll position for the old idmenu, writes the new menu to a file, drops the cached posts and
 * asks the fragment to request data again, then restores any position saved for the new idmenu
 * after a short delay. EventBus handlers, once registered, update the red dot after loads and
 * attach or detach the feed scroll listener that shows or hides the ceiling bar.
 */
package com.jm.android.selrelor.social.index.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jm.android.jmav.adapter.BaseListAdapter2;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.event.LoadDataFinishEvent;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SecondNavgiTabChangeEvent;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.index.views.SecondNavigHorizontalListView;
import com.jm.android.selrelor.social.index.views.SecondNavigTextView;
import com.jm.android.selrelor.social.index.views.observablescrollview.ObservableRecyclerView;
import com.jm.android.selrelor.social.utils.SerializeUtil;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondNavigationController {
    private static final String TAG = SecondNavigationController.class.getSimpleName();
    /**
     * Computed when the class loads, so the application context must already exist; the last
     * picked menu is read from here once in the constructor and written again on every selection.
     */
    private static final String SAVED_MENU_PATH = SelreLorApplication.getAppContext().getFilesDir().getPath() + "/social_saved_menu.dat";

    ObservableRecyclerView mRecyclerView;
    /**
     * Last positive on-screen Y of the ceiling bar, used in place of a later negative reading.
     */
    int tmpCeilingY;

    SecondNavigHorizontalListView mSecondNavigationBarScroll;
    SecondNavigHorizontalListView mSecondNavigationBarCeiling;
    View mSecondNavigationBarCeilingWrapper;
    BaseAdapter mSecondNavAdapter;
    /**
     * Index into secondmenu; the adapter uses it for the selected state and the dot rule, and
     * refreshCurrentMenu reloads the item at this index.
     */
    int mCurSelectPos = 0;//当前选择二级菜单位置
    SaveScroller mSaveScroller = new SaveScroller();
    /**
     * Holds the load result only while the current menu's idmenu is not "1"; while it is non-null
     * and its dynamic_count is not "0", the "1" item shows a dot.
     */
    SocialIndexAttentionDynamicRsp mAttentionDynamicRsp;
    SocialIndexAttentionFragment mSocialIndexAttentionFragment;
    SocialIndexHeaderRsp.SecondMenu mCurSecondMenu;// 当前选择二级菜单
    SocialIndexData mSocialIndexData;

    /**
     * Keeps the fragment's data reference, not a copy, so later changes to its header response are
     * seen here; the fragment's data must be set before this runs.
     */
    public SecondNavigationController(SocialIndexAttentionFragment socialIndexAttentionFragment) {
        mSocialIndexAttentionFragment = socialIndexAttentionFragment;
        mSocialIndexData = socialIndexAttentionFragment.mSocialIndexData;
        initView();
    }

    private void initView() {
        // With no activity yet, no views are looked up and no adapter is built.
        if (getActivity() != null) {
            mSecondNavigationBarCeilingWrapper = getActivity().findViewById(R.id.social_second_nav_bar_ceiling_wrapper);
            mSecondNavigationBarCeiling = getActivity().findViewById(R.id.social_second_nav_listview);
            // getList is called live, so the bar shows whatever secondmenu list the header
            // response holds when the adapter is notified, with no need to rebuild the adapter.
            mSecondNavAdapter = new BaseListAdapter2<SocialIndexHeaderRsp.SecondMenu>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.social_second_nav_item, null);
                    }
                    final SocialIndexHeaderRsp.SecondMenu secondMenu = getItem(position);
                    if (secondMenu != null) {
                        SecondNavigTextView nameTv = getViewByHolder(convertView, R.id.navgi_item_name);
                        nameTv.setText(secondMenu.name);

                        // Only the item with idmenu "1" can get a dot, and only when it is not the
                        // selected item; for example, count "3" with selection at 2 and the "1"
                        // item at 0 draws a dot, and selecting 0 removes it.
                        if ("1".equals(secondMenu.idmenu) && mAttentionDynamicRsp  != null) {
                            boolean hasNewAttention = !"0".equals(mAttentionDynamicRsp.dynamic_count);// 是否有新的动态推送，只在动态这个tab右上角显示红点。
                            boolean isAttentionMenu = mCurSelectPos == position;//是否是当前点击的动态tab
                            nameTv.setDrawDot(hasNewAttention && !isAttentionMenu);
                        } else {
                            nameTv.setDrawDot(false);
                        }

                        nameTv.setSelected(mCurSelectPos == position);
                        nameTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // A click on the already selected item changes nothing; both exits
                                // still call the instrumentation exit and tracking so each enter
                                // is paired with an exit.
                                if (view.isSelected()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    return;
                                }

                                setSecondMenu(secondMenu);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    return convertView;
                }

                @Override
                public List<SocialIndexHeaderRsp.SecondMenu> getList() {
                    return mSocialIndexData.mSocialIndexHeaderRsp.secondmenu;
                }
            };

            saveCurrentMenu();
        }
    }

    /**
     * Selects the first item whose idmenu is "1" and does nothing if none matches; the header
     * response and its list must be non-null here, since this loop does not check them.
     */
    public void setAttentionMenu() {
        for (SocialIndexHeaderRsp.SecondMenu secondMenu : mSocialIndexData.mSocialIndexHeaderRsp.secondmenu) {
            if ("1".equals(secondMenu.idmenu)) {
                setSecondMenu(secondMenu);
                break;
            }
        }
    }

    private void setSecondMenu(SocialIndexHeaderRsp.SecondMenu secondMenu) {
        if (secondMenu == null ||
                mSocialIndexData == null ||
                mSocialIndexData.mSocialIndexHeaderRsp == null ||
                mSocialIndexData.mSocialIndexHeaderRsp.secondmenu == null) {
            return;
        }

        // While a request is running, the click is refused with a toast and no state changes.
        if (mSocialIndexAttentionFragment.getSocialIndexApiManager().isExecuting()) {// 当前正在请求网络数据，点击tab无效
            ToastUtils.showText("正在请求网络数据中，请稍后");
            return ;
        }

        if (mAttentionDynamicRsp != null) {
            boolean hasNewAttention = !"0".equals(mAttentionDynamicRsp.dynamic_count);// 是否有新的动态推送，只在动态这个tab右上角显示红点。
            // Going to the "1" menu while new dynamics exist clears the API cache before the new
            // request is made.
            if ("1".equals(secondMenu.idmenu) && hasNewAttention) {// 点击动态并且有新消息，需要清空缓存。
                mSocialIndexAttentionFragment.getSocialIndexApiManager().clearApiCache();
            }
        }

        // Order matters: the scroll position is saved while mCurSecondMenu is still the old menu,
        // refreshSecondMenu then switches it, and the delayed restore reads the new one.
        EventBus.getDefault().post(new SecondNavgiTabChangeEvent());
        mSaveScroller.saveCurrentIdMenu();
        refreshSecondMenu(secondMenu);
        doEventStatistics(secondMenu);

        // Persists the choice so the next controller starts on this menu.
        SerializeUtil.writeObjectToFile(SAVED_MENU_PATH, secondMenu);

        List<SocialIndexHeaderRsp.SecondMenu> secondmenuList = mSocialIndexData.mSocialIndexHeaderRsp.secondmenu;
        // Matches by reference, so only an object taken from this same list updates mCurSelectPos;
        // any other object leaves the old index in place.
        for (int i = 0; i < secondmenuList.size(); i++) {
            if (secondMenu == secondmenuList.get(i)) {
                mCurSelectPos = i;
                break;
            }
        }
        mSecondNavAdapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, this loads the menu saved by setSecondMenu; a null result keeps
     * mCurSecondMenu null so setAdapter later falls back to the first item.
     */
    private void saveCurrentMenu() {
        SocialIndexHeaderRsp.SecondMenu savedSecondMenu = (SocialIndexHeaderRsp.SecondMenu) SerializeUtil.readObjectFromFile(SAVED_MENU_PATH);
        if (savedSecondMenu != null) {
            mCurSecondMenu = savedSecondMenu;
        }
    }

    /**
     * Reports a subchannel click; a menu with parentscode "a" and sel_code "b" sends
     * "channel=a&subchannel=b" with page flag "pageflag=a".
     */
    private void doEventStatistics(SocialIndexHeaderRsp.SecondMenu secondMenu) {
        if (secondMenu != null) {
            Statistics.sendEagleEyeEvent("c_event_click_subchannel", "c_page_home",
                    System.currentTimeMillis(), String.format("channel=%s&subchannel=%s", secondMenu.parentscode, secondMenu.sel_code), "pageflag=" + secondMenu.parentscode);
        }
    }

    /**
     * Reloads the current index only when the list is present and the index is in range.
     */
    public void refreshCurrentMenu() {
        if (mSocialIndexData.mSocialIndexHeaderRsp != null &&
                mSocialIndexData.mSocialIndexHeaderRsp.secondmenu != null &&
                mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size() > mCurSelectPos) {
            refreshSecondMenu(mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.get(mCurSelectPos));
        }
    }

    /**
     * Sets the current menu, drops the old post response, shows the progress dialog and requests
     * fresh data; the fragment's activity must be a SocialIndexActivityV2 for the cast to succeed.
     */
    private void refreshSecondMenu(SocialIndexHeaderRsp.SecondMenu secondMenu) {
        mCurSecondMenu = secondMenu;
        if (mSocialIndexData.mSocialPostsRsp != null && mSocialIndexData.mSocialPostsRsp.socialPostList != null) {
            mSocialIndexData.mSocialPostsRsp = null;
        }
        if (mSocialIndexAttentionFragment != null) {
            SocialIndexActivityV2 activity = (SocialIndexActivityV2) mSocialIndexAttentionFragment.getActivity();
            if (activity != null) {
                activity.showProgressDialog();
            }
            mSocialIndexAttentionFragment.requestData(false);
        }
    }

    public void setAdapter() {
        // With no saved menu, the first item becomes current, and it is reported only while the
        // fragment is visible to the user.
        if (mCurSecondMenu == null && mSocialIndexData.mSocialIndexHeaderRsp != null &&
                mSocialIndexData.mSocialIndexHeaderRsp.secondmenu != null && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size() > 0) {
            mCurSecondMenu = mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.get(0);
            if (mSocialIndexAttentionFragment != null && mSocialIndexAttentionFragment.getUserVisibleHint()) {
                doEventStatistics(mCurSecondMenu);
            }
        }

        if (mSecondNavigationBarCeiling != null && mSecondNavAdapter != null) {
            // The adapter is attached only once; on that first attach the saved menu's position is
            // found and scrolled to, and later calls just refresh the items.
            if (mSecondNavigationBarCeiling.getAdapter() == null) {
                mSecondNavigationBarCeiling.setAdapter(mSecondNavAdapter);
                setDefaultMenuPos();
            }

            mSecondNavAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches by sel_code rather than by reference, because a menu read from the file is a
     * separate object from the list entries; both bars scroll only if the in-content bar has
     * already been set.
     */
    private void setDefaultMenuPos() {
        if (mCurSecondMenu != null && mSocialIndexData.mSocialIndexHeaderRsp != null &&
                mSocialIndexData.mSocialIndexHeaderRsp.secondmenu != null && mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size() > 0) {
            int size = mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.size();
            for (int i = 0; i < size; i++) {
                SocialIndexHeaderRsp.SecondMenu secondMenu = mSocialIndexData.mSocialIndexHeaderRsp.secondmenu.get(i);
                if (mCurSecondMenu.sel_code.equals(secondMenu.sel_code)) {
                    mCurSelectPos = i;
                    if (mSecondNavigationBarScroll != null) {
                        mSecondNavigationBarScroll.scrollToPosition(mCurSelectPos);
                        mSecondNavigationBarCeiling.scrollToPosition(mCurSelectPos);
                    }

                    break;
                }
            }
        }
    }

    public Activity getActivity() {
        return mSocialIndexAttentionFragment == null ? null : mSocialIndexAttentionFragment.mActivity;
    }

    public SocialIndexHeaderRsp.SecondMenu getCurSecondMenu() {
        return mCurSecondMenu;
    }

    /**
     * The ceiling bar must exist from initView, since it is used here without a null check; the
     * in-content bar gets the same adapter and both start at the selected index.
     */
    public void setSecondNavigationBarScroll(SecondNavigHorizontalListView secondNavigationBar) {
        this.mSecondNavigationBarScroll = secondNavigationBar;
        if (mSecondNavAdapter != null) {
            if (this.mSecondNavigationBarScroll.getAdapter() == null) {
                this.mSecondNavigationBarScroll.setAdapter(mSecondNavAdapter);

                this.mSecondNavigationBarScroll.scrollToPosition(mCurSelectPos);
                mSecondNavigationBarCeiling.scrollToPosition(mCurSelectPos);
            }
            mSecondNavAdapter.notifyDataSetChanged();
        }

        this.mSecondNavigationBarScroll.setOnScrollStateChangedListener(new SecondNavigHorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(SecondNavigHorizontalListView parent, ScrollState scrollState) {//滚动时，滑动二级通航条
                // When one bar stops scrolling, the other moves to its mNextX, so both show the
                // same part of the menu; syncing only on idle moves the other bar once per
                // gesture.
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    mSecondNavigationBarCeiling.scrollToWithNotifyListener(parent.mNextX, false);
                }
            }
        });

        this.mSecondNavigationBarCeiling.setOnScrollStateChangedListener(new SecondNavigHorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(SecondNavigHorizontalListView parent, ScrollState scrollState) {//滚动时，小屏能来回滑动
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    mSecondNavigationBarScroll.scrollToWithNotifyListener(parent.mNextX, false);
                }
            }
        });
    }

    /**
     * Every feed scroll rechecks whether the pinned bar should show.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            checkCeilingBarNeedShow();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentLoadDataFinish(LoadDataFinishEvent event) {
        // Missing event data or no current menu clears the dot source.
        if (event == null || event.mSocialIndexData == null || mCurSecondMenu == null) {
            mAttentionDynamicRsp = null;
            mSecondNavAdapter.notifyDataSetChanged();
            return;
        }

        // While the "1" menu itself is shown, its dot data is dropped.
        if ("1".equals(mCurSecondMenu.idmenu)) {// 动态
            mAttentionDynamicRsp = null;
        } else {
            mAttentionDynamicRsp = event.mSocialIndexData.mSocialIndexAttentionDynamicRsp;
        }

        mSecondNavAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        JavLogger.debug(TAG, "onTabSelected, event.mSelectedBaseFragment=%s", event.mSelectedBaseFragment);
        if (event.mSelectedBaseFragment == mSocialIndexAttentionFragment) {
            mRecyclerView = event.mSelectedBaseFragment.getRecyclerView();
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            checkCeilingBarNeedShow();
            doEventStatistics(mCurSecondMenu);
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.removeOnScrollListener(mOnScrollListener);
            }
            if (mSecondNavigationBarCeilingWrapper != null) {
                mSecondNavigationBarCeilingWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检查二级导航长的位置是否超过屏幕，如果超过，需要显示小的二级导航条
     */
    private void checkCeilingBarNeedShow() {
        if (mSecondNavigationBarScroll == null || mSecondNavigationBarCeiling == null || mSecondNavigationBarCeilingWrapper == null) {
            return;
        }

        int[] ceilingLocation = new int[2];
        mSecondNavigationBarCeiling.getLocationOnScreen(ceilingLocation);

        int[] scrollLocation = new int[2];
        mSecondNavigationBarScroll.getLocationOnScreen(scrollLocation);

        JavLogger.debug(TAG, "ceilingLocation=[%s, %s], scrollLocation=[%s, %s]",
                ceilingLocation[0], ceilingLocation[1], scrollLocation[0], scrollLocation[1]);

        int ceilingY = ceilingLocation[1];
        int scrollY = scrollLocation[1];

        // Keeps the last positive reading; if the ceiling later reports a negative Y, the stored
        // value is used instead. For example, a stored 200 with a new reading of -1 compares 200
        // against the in-content bar's Y.
        if (ceilingY > 0) {
            tmpCeilingY = ceilingY;
        }

        if (ceilingY < 0 && tmpCeilingY > 0) {
            ceilingY = tmpCeilingY;
        }

        // When the in-content bar's Y is above the ceiling's Y (for example 150 against 200), the
        // pinned bar is shown; otherwise it is hidden.
        if (ceilingY > scrollY) {
            mSecondNavigationBarCeilingWrapper.setVisibility(View.VISIBLE);
            mSecondNavAdapter.notifyDataSetChanged();// 需要的时候小的二级导航条上才会显示dot
        } else {
            mSecondNavigationBarCeilingWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps, per idmenu and only in memory, the first visible adapter position and the top offset
     * of its view, so each menu's feed reopens where it was left.
     */
    private class SaveScroller {
        private Map<String, Pair<Integer, Integer>> mSavedScrollPos = new HashMap<>();

        private void saveCurrentIdMenu() {
            if (mCurSecondMenu == null || mRecyclerView == null || mSocialIndexAttentionFragment == null || mSocialIndexAttentionFragment.mActivity == null) {
                return;
            }

            // The toolbar is shown before the position is measured.
            mSocialIndexAttentionFragment.mActivity.getSocialScrollerHelper().showToolbar();

            LinearLayoutManager llm = ((LinearLayoutManager)mRecyclerView.getLayoutManager());
            int curPos = llm.findFirstVisibleItemPosition();
            View view = llm.findViewByPosition(curPos);
            if (view != null) {
                // The view's Y inside the list is negative when its top is scrolled off; position
                // 5 at -40 is stored as (5, -40) and later restored with
                // scrollToPositionWithOffset(5, -40).
                int offset = (int)view.getY();
                String curId = mCurSecondMenu.idmenu;
                mSavedScrollPos.put(curId, Pair.create(curPos, offset));
                JavLogger.debug(TAG, "save pos, idmenu=%s, curPos=%s, offset=%s", curId, curPos, offset);
               }

            // The restore runs 100 ms later and reads mCurSecondMenu then, by which time
            // refreshSecondMenu has set the new menu.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToSavedPosition();
                }
            }, 100);
        }

        private void scrollToSavedPosition() {
            if (mCurSecondMenu != null) {
                String newId = mCurSecondMenu.idmenu;
                Pair<Integer, Integer> posPair = mSavedScrollPos.get(newId);
                // A menu with no saved entry opens at position 0 with offset 0.
                int scrollPos = posPair == null ? 0 : posPair.first;
                int offset = posPair == null ? 0 : posPair.second;
                LinearLayoutManager llm = ((LinearLayoutManager)mRecyclerView.getLayoutManager());
                llm.scrollToPositionWithOffset(scrollPos, offset);

                JavLogger.debug(TAG, "restore pos, idmenu=%s, scrollPos=%s, offset=%s", newId, scrollPos, offset);
            }
        }
    }
}
