/*
 * Fetches a list of hot live rooms over a JSON request, shows them in a list, starts a preview of
 * the first room, and opens any tapped room in full activity display. Loading begins in onCreate;
 * showList expects liveList to be filled before it runs. Scroll callbacks record the list's state
 * so attachPreview only mounts the preview while the list is idle at the top. A delayed message
 * with code 1001 is posted whenever a preview starts and is removed on item click, full playback
 * and destroy.
 */
package com.jm.android.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.entity.HotLiveReq;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class LivePreviewTestActivity extends Activity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    @BindView(R.id.live_listview)
    public ListView mLiveListView;
    List<SocialIndexLiveRsp.LiveInfo> liveList;
    private LivePreviewAdapter adapter;
    private int firstVisibleItem = 0;
    private int scrollState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preview_test);
        ButterKnife.bind(this);
        mLiveListView.setOnScrollListener(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        loadLiveList();
    }

    private void loadLiveList() {
        HotLiveReq rqt = new HotLiveReq();
        rqt.max = "";
        // The request fields are strings, so the count 10 is sent as "10".
        rqt.size = 10 + "";
        SocialRequests.requestJson(
                new HotLiveCallback(this),
                rqt.toJsonString(), "rest/live/hot",
                new FastJsonCommonHandler(SocialIndexLiveRsp.class));
    }

    final void showList() {

        // liveList must be non-null and non-empty here, because get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        adapter = new LivePreviewAdapter(this, liveList);
        mLiveListView.setAdapter(adapter);
        playLive(true, liveList.get(0));
        // The click listener is set only after the first preview starts, so taps before the list
        // is shown do nothing.
        mLiveListView.setOnItemClickListener(this);
    }

    /**
     * Tied to the main looper, so its delayed messages run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler = new PreviewHandler(this, Looper.getMainLooper());

    // 播放直播
    private void playLive(boolean doingPreview, SocialIndexLiveRsp.LiveInfo profile) {
        // Copies the room's ids, cover and SDK type into the start parameters; doingPreview picks
        // PREVIEW or ACTIVITY display.
        LivePipe.LiveStartParam config = new LivePipe.LiveStartParam();
        config.mRoomId = profile.room_id;
        config.mHostUid = profile.uid;
        config.mImGroupId = profile.im_id;
        config.mCover = profile.room_cover;
        config.setSdkType(profile.sdkType);
        if (doingPreview) {
            config.mDisplayType = LivePipe.DisplayType.PREVIEW;
        } else {
            config.mDisplayType = LivePipe.DisplayType.ACTIVITY;
        }

        LivePipe.LiveStatisticsParam conParam = new LivePipe.LiveStatisticsParam();

        LiveEntrance.newInstance().startLive(this, config, conParam, playerListener);
        // A preview posts message 1001 for 15 * 1000 = 15000 ms later; full playback instead
        // clears any pending one so it cannot fire after the switch.
        if (doingPreview) {
            handler.sendEmptyMessageDelayed(1001, 15 * 1000);
        } else {
            handler.removeMessages(1001);
        }
    }

    final void stopPreview() {
        LiveEntrance.newInstance().stopPreviewLive();
    }

    @SuppressWarnings("ResourceType")
    final void attachPreview() {
        View selectedView = adapter.getPreviewView();
        // Mounts only when the list is not scrolling, its first row is at the top and the adapter
        // has a preview view; otherwise the call does nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && firstVisibleItem == 0 && selectedView != null) {
            ViewGroup preview_container = (ViewGroup) selectedView
                    .findViewById(R.id.live_preview_container);
            // The container gets a 360 x 360 dp size, converted to pixels for the screen density.
            LiveManager.getInstance().displayLive(LivePipe.DisplayType.PREVIEW, preview_container,
                    new ViewGroup.LayoutParams(BaseTool.dip2px(this, 360.0F), BaseTool.dip2px(this, 360.0F)));
        }
    }

    private LivePipe.StartLiveCallBack playerListener = new PlayerListener(this);


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Clears the pending preview message before switching to the tapped room at the same list
        // position.
        handler.removeMessages(1001);
        playLive(false, liveList.get(position));
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Saved for attachPreview's idle check.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Saved for attachPreview's top-of-list check.
        this.firstVisibleItem = firstVisibleItem;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 1001 message so it is not handled after the activity is gone.
        handler.removeMessages(1001);
        sendBroadcast(new Intent("action.user.close"));
    }
    
}
