/*
 * Shows a list of live rooms fetched from SocialLiveApi.getHotLives, with pull-to-refresh and
 * load-more paging. The first load replaces liveInfos, and each load-more appends the next page
 * using the maxId cursor taken from the previous response. When the activity is started with a
 * "jumpUid" extra, handleLiveList checks every page that arrives for that host. If the host is
 * missing and the page was not empty, it fetches another page, and so on until the host is found
 * or the pages run out; scrollToJumpUid then selects the row. Tapping a row passes its room fields
 * to LiveEntrance, behind a one-second guard against rapid taps.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.adapter.SocialLiveAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.views.AddMoreListView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Live 直播界面列表
 */
@NBSInstrumented
public class LiveListActivity extends AvBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private ImageView backButton;	// 后退按钮
    LinearLayout emptyView;	// 空列表

    AddMoreListView listView;	// 列表
    SwipeRefreshLayout refreshLayout;

    /**
     * Built over liveInfos in initViews, so every loader changes liveInfos in place and then calls
     * notifyDataSetChanged.
     */
    SocialLiveAdapter adapter = null;
    /**
     * Backing rows for the adapter; the field is never reassigned, only cleared and refilled, so
     * the adapter and this class keep seeing the same list.
     */
    private List<SocialIndexLiveRsp.LiveInfo> liveInfos = new ArrayList<>();
    /**
     * Set only by a row tap, to the LiveInfo whose room is being opened.
     */
    SocialIndexLiveRsp.LiveInfo selectedLive = null;

    /**
     * Time of the last accepted row tap. It starts at 0, so the first tap is always accepted.
     */
    private long lastClickTime;

    /**
     * Cached so repeated warnings update one toast instead of stacking new ones.
     */
    private Toast toast;

    /**
     * Paging cursor copied from rsp.max on every successful response, first page or later, and
     * sent by loadMoreLives to get the following page.
     */
    private String maxId;

    // 启动时是否带有需要定位的主播uid
    boolean hasJumpUid = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        
        // Tracing is started before super.onCreate so the whole creation is timed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);

        Intent intent = getIntent();
        // Only the presence of the extra is checked; an empty value still sets this to true, and
        // scrollToJumpUid later blanks the extra without clearing this flag.
        hasJumpUid = (intent != null && intent.hasExtra("jumpUid"));

        // initViews must run first because loadLiveList calls listView.startLoading and the
        // callbacks touch the views.
        initViews();
        loadLiveList();
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRefresh() {
        // A pull does not reload at once: it posts message 2, and after 2000 ms messageHandler
        // calls loadLiveList and stops the spinner.
        messageHandler.sendEmptyMessageDelayed(2, 2000);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_livelist_back);

        emptyView = (LinearLayout) findViewById(R.id.linear_list_empty);
        listView = (AddMoreListView) findViewById(R.id.list_view_live_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
        adapter = new SocialLiveAdapter(getBaseContext(), R.layout.social_list_item_live_large, liveInfos);
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> mListView, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Every early return below also calls the exit and track hooks, so enter and exit
                // stay paired.
                if (isRapidClick()) {
                    showToast(LiveListActivity.this, "亲，不要猛戳哦~");
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(mListView, view, position);
                    return;
                }

                // Positions outside the data rows, or negative ones, are ignored so that
                // liveInfos.get cannot go out of bounds.
                if (position >= liveInfos.size() || position < 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(mListView, view, position);
                    return;
                }
                selectedLive = liveInfos.get(position);
                Statistics.sendEagleEyeEvent("c_join_live", "", System.currentTimeMillis(),
                        "join_from=home_material_more&room_id=" + selectedLive.room_id, "");
                MobclickAgent.onEvent(LiveListActivity.this, "cm_click_praise_live_viewer");

                // Copies room id, host uid, IM group id, cover and SDK type from the tapped item
                // into the parameters that start the live room.
                LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                liveStartParam.mRoomId = selectedLive.room_id;
                liveStartParam.mHostUid = selectedLive.uid;
                liveStartParam.mImGroupId = selectedLive.im_id;
                liveStartParam.mCover = selectedLive.room_cover;
                liveStartParam.setSdkType(selectedLive.sdkType);
                LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();
                statisticsParam.mJoinFrom = "home_material_more";

                LiveEntrance.newInstance().startLive(LiveListActivity.this, liveStartParam, statisticsParam, null);
                LogManager.getInstance().logDebug("LiveListActivity", "you click item " + position + "roomid " + selectedLive.room_id);

                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(mListView, view, position);
            }

        });

        backButton.setOnClickListener(this);

        // Turns on the list's load-more mode; its onLoadMore callback below drives loadMoreLives.
        listView.setAddMoreStatus(true);
        listView.setPerPageSize(5);
        listView.setOnLoadingListener(new AddMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreLives();
            }
        });
    }

    /**
     * Returns true when a tap comes less than 1000 ms after the last accepted one; only accepted
     * taps move lastClickTime. Example: taps at 0, 600 and 1200 ms give accepted, rejected (600 <
     * 1000), accepted (1200 - 0). A zero or negative gap, such as after a clock change, counts as
     * not rapid and resets the timer.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long divTime = currentTime - lastClickTime;
        boolean isSame = (0 < divTime) && (divTime < 1000);
        if (!isSame) {
            lastClickTime = currentTime;
        }
        return isSame;
    }

    /**
     * The first call builds the toast; later calls reuse it with the new text and show it again.
     */
    public void showToast(Context activity, String text) {
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Loads the first page: the first argument is true and the cursor is empty. The results
     * replace the whole list.
     */
    void loadLiveList() {
        LogManager.getInstance().logInfo("LiveListActivity", "getLiveVideoList");
        listView.startLoading();
        SocialLiveApi.getHotLives(true, "", new RspRequestListener() {
            @Override
            public void onError(JMNewError paramJMError) {
                LogManager.getInstance().logInfo("LiveListActivity", "getLiveVideoList onError" + paramJMError.getJMErrorMessage());
                // Any error or failure hides the list and shows the empty view, even if rows from
                // an earlier load are on screen.
                showEmptyView();
            }

            @Override
            public void onFailed(RequestResult paramRequestResult) {
                super.onFailed(paramRequestResult);
                LogManager.getInstance().logInfo("LiveListActivity", "getLiveVideoList onFailed");
                showEmptyView();
            }

            @Override
            public void onSuccess(RequestResult paramRequestResult) {
                super.onSuccess(paramRequestResult);
                SocialIndexLiveRsp rsp = (SocialIndexLiveRsp) getRsp(paramRequestResult);

                // A response that cannot be parsed changes nothing, not even maxId.
                if (rsp != null) {
                    List<SocialIndexLiveRsp.LiveInfo> liveVideoList = rsp.live_item;

                    maxId = rsp.max;

                    // Empty first page: the empty view is shown, and a pending jump is still tried
                    // against whatever liveInfos already holds.
                    if (null == liveVideoList || 0 == liveVideoList.size()) {
                        showEmptyView();

                        if (hasJumpUid) {
                            scrollToJumpUid();
                        }
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Clears the old rows so a reload replaces them rather than appending.
                        liveInfos.clear();

                        liveInfos.removeAll(liveVideoList);

                        liveInfos.addAll(liveVideoList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Reports the new row count to the list so it can update its loading
                        // state.
                        listView.applyLoadResult(liveInfos.size());
                        // Starts, or continues, the search for the jumpUid host across pages.
                        handleLiveList(liveVideoList);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when this page, not the whole list, has an entry whose uid equals the
     * jumpUid extra ignoring case. It returns false for a null or empty page, a missing or empty
     * extra, and it skips null entries.
     */
    private boolean containsJumpUid(List<SocialIndexLiveRsp.LiveInfo> liveVideoList) {
        boolean contains = false;
        if (liveVideoList != null && !liveVideoList.isEmpty()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("jumpUid")) {
                String jumpUid = intent.getStringExtra("jumpUid");
                if (!TextUtils.isEmpty(jumpUid)) {

                    for (SocialIndexLiveRsp.LiveInfo liveInfo : liveVideoList) {
                        if (liveInfo != null && jumpUid.equalsIgnoreCase(liveInfo.uid)) {
                            contains = true;
                            break;
                        }
                    }
                }
            }
        }

        return contains;
    }

    /**
     * Called only with a non-null page. A non-empty page means more may follow, so the next page
     * is fetched; an empty page ends the search and scrolls using what has been loaded.
     */
    private void loadMoreOrScroll(List<SocialIndexLiveRsp.LiveInfo> liveVideoList) {
        // 本页有数据则继续加载下一页查找，否则直接定位
        if (liveVideoList.size() > 0) {
            loadMoreLives();
        } else {
            scrollToJumpUid();
        }
    }

    /**
     * Searches all loaded rows for the jumpUid host. position counts up from -1, so a match at the
     * fourth row stops it at 3 and selects row 3. On a match the extra is set to "", so later
     * calls do nothing. With no match, nothing is scrolled.
     */
    private void scrollToJumpUid() {
        boolean find = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("jumpUid")) {
            String jumpUid = intent.getStringExtra("jumpUid");
            if (!TextUtils.isEmpty(jumpUid)) {

                int position = -1;
                for (SocialIndexLiveRsp.LiveInfo liveInfo : liveInfos) {
                    position++;
                    if (jumpUid.equalsIgnoreCase(liveInfo.uid)) {
                        find = true;
                        intent.putExtra("jumpUid", "");
                        break;
                    }
                }

                if (!liveInfos.isEmpty() && listView != null && find) {
                    listView.setSelection(position);
                }
            }
        }
    }

    /**
     * Also reports zero rows to the list, so load-more has nothing to continue from.
     */
    void showEmptyView() {
        // 展示空列表框
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        listView.applyLoadResult(0);
    }

    /**
     * Fetches the page after maxId. On an error or failure load-more is switched off, so the user
     * cannot retry from the footer.
     */
    private void loadMoreLives() {
        LogManager.getInstance().logInfo("LiveListActivity", "getLiveVideoList");
        SocialLiveApi.getHotLives(false, maxId, new RspRequestListener() {
            @Override
            public void onError(JMNewError paramJMError) {
                LogManager.getInstance().logInfo("LiveListActivity", "addLiveVideoList onError" + paramJMError.getJMErrorMessage());
                listView.setHasMore(false);
            }

            @Override
            public void onFailed(RequestResult paramRequestResult) {
                super.onFailed(paramRequestResult);
                LogManager.getInstance().logInfo("LiveListActivity", "addLiveVideoList onFailed");
                listView.setHasMore(false);
            }

            @Override
            public void onSuccess(RequestResult paramRequestResult) {
                super.onSuccess(paramRequestResult);
                SocialIndexLiveRsp rsp = (SocialIndexLiveRsp) getRsp(paramRequestResult);

                if (rsp != null) {
                    List<SocialIndexLiveRsp.LiveInfo> liveVideoList = rsp.live_item;
                    maxId = rsp.max;
                    // Last-page branch: the list is null or the server did not mark a next page
                    // with "1". Whatever items came are appended, load-more is switched off, and a
                    // pending jump gets one final scroll attempt.
                    if (null == liveVideoList || !("1".equals(rsp.haveNextPage))) {
                        if (liveVideoList != null) {
                            // removeAll before addAll drops earlier copies of incoming items (by
                            // LiveInfo.equals), so a repeated item moves to the end instead of
                            // showing twice.
                            liveInfos.removeAll(liveVideoList);
                            liveInfos.addAll(liveVideoList);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        listView.setHasMore(false);

                        if (hasJumpUid) {
                            scrollToJumpUid();
                        }
                    } else {
                        // Same de-duplicating append as the last-page branch, for a page that has
                        // more after it.
                        liveInfos.removeAll(liveVideoList);
                        liveInfos.addAll(liveVideoList);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Always true here, because this branch is only reached when haveNextPage
                        // is "1".
                        listView.setHasMore("1".equals(rsp.haveNextPage));
                        handleLiveList(liveVideoList);
                    }
                }
            }
        });
    }

    /**
     * Runs after each non-empty page arrives. If the jump host is in this page it scrolls now;
     * otherwise loadMoreOrScroll fetches another page or gives up and scrolls. Nothing happens
     * when no jump was requested or the page is null.
     */
    void handleLiveList(List<SocialIndexLiveRsp.LiveInfo> liveVideoList) {
        // 加载完毕，并且是需要跳转到某个直播间
        if (hasJumpUid && liveVideoList != null) {
            if (containsJumpUid(liveVideoList)) {
                scrollToJumpUid();
            } else {
                loadMoreOrScroll(liveVideoList);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // The back arrow is the only view wired to this listener, and it closes the activity.
        if (id == R.id.iv_livelist_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Created with the activity, so it runs on the thread that built the activity. Message 2
     * reloads the list and message 8 only redraws the rows. Returning false also lets the
     * Handler's own handleMessage run.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 请求列表
                case 2:
                    loadLiveList();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The spinner stops as soon as the reload has been started, not when the
                    // response arrives.
                    refreshLayout.setRefreshing(false);
                    break;
                case 8:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

}
