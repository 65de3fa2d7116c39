/*
 * Screen listing live broadcasts in a pull-to-refresh list that loads more at its bottom. onCreate
 * builds the views and requests the first page with an empty cursor; loadMore requests further
 * pages with the cursor field, and LiveListCallback and LiveAddMoreCallback receive the results.
 * Pull-down refresh only posts message 2, two seconds later, to a handler backed by
 * LiveMessageHandler. The close title button finishes the activity, while isDoubleClick and
 * showToast give click debouncing and a reused toast.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.Entity.LiveVideoInfo;
import com.jm.android.jmav.R2;
import com.jm.android.jmav.adapter.LiveVideoListAdapter;
import com.jm.android.jmav.api.AvApi;
import com.jm.android.jmav.views.AddMoreListView;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveActivity extends AvBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    String cursor;
    private Context activityContext = null;
    LinearLayout emptyLayout;
    LiveVideoListAdapter adapter = null;
    List<LiveVideoInfo> liveList = new ArrayList<LiveVideoInfo>();
    LiveVideoInfo currentLive = null;
    AddMoreListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot schedule tasks again.
     */
    private final Timer timer = new Timer();
    private TimerTask timerTask = new LiveRefreshTask(this);
    private TextView closeView;
    private long lastClickTime;
    private Toast toast;
    public Handler handler = new Handler(new LiveMessageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_live);
        activityContext = this;
        initViews();

        loadLiveList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Header refresh callback
     */
    @Override
    public void onRefresh() {
        // Message 2 arrives two seconds later; what it triggers is decided by LiveMessageHandler.
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R2.id.empty_layout);
        closeView = (TextView) findViewById(R2.id.title_close);
        listView = (AddMoreListView) findViewById(R2.id.live_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R2.id.refresh_layout);
        adapter = new LiveVideoListAdapter(getBaseContext(), R2.layout.item_live_video, liveList);
        listView.setAdapter(adapter);
        refreshLayout.a(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new LiveItemClickListener(this));

        closeView.setOnClickListener(this);
        //bottom load callback
        listView.setListener(new LoadMoreListener(this));
    }

    /**
     * Returns true for a click less than a second after the last accepted one, without moving
     * lastClickTime. Example: accepted at 5000 ms, a click at 5400 gives diff 400 and true, and
     * one at 6100 gives 1100, false, and becomes the new reference. The first click compares
     * against 0 and is accepted.
     */
    public boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        if (0 < diff && diff < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The first call creates the toast; later calls reuse it with the new text and show it again.
     */
    public void showToast(Context context, String str) {
        // The context argument is only used on the first call.
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    /**
     * Load live broadcast list
     */
    final void loadLiveList() {
        Logger.getInstance().debug("LiveActivity", "getLiveVideoList");
        listView.startLoadingMore();
        AvManager.getInstance().getAvRoomManager();
        // Passes true with an empty cursor, unlike loadMore, which passes false and the current
        // cursor.
        AvApi.getLiveList(this, true, "", new LiveListCallback(this));

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == R2.id.title_close) {
            finish();
        }
    }

    /**
     * Show the empty view
     */
    final void showEmpty() {
        // Swaps the refresh list out for the empty layout and calls updateFooterNoMore with 0 on
        // the list.
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        listView.updateFooterNoMore(0);
    }

    /**
     * Load more
     */
    final void loadMore() {
        Logger.getInstance().debug("LiveActivity", "getLiveVideoList");
        AvManager.getInstance().getAvRoomManager();
        AvApi.getLiveList(this, false, cursor, new LiveAddMoreCallback(this));

    }

}
