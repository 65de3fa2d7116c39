/*
 * Activity base that adds swipe-to-go-back through SwipeBackHelper and reports each overridden
 * lifecycle step to CrashTracker before calling super. The helper is created in onCreate, so
 * getSwipeBackLayout and every method using it work only after that. onPostCreate sets the swipe
 * mode and edge tracking and widens the edge to half the screen width.
 */
package com.jm.android.selrelor.baselib.swipeback;

import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.owl.core.instrument.CrashTracker;

public class SwipeBackActivity extends SensorBaseFragmentActivity {

    private SwipeBackHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CrashTracker is told before super runs, matching the other lifecycle overrides.
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs before the layout is configured.
        mHelper.onPostCreate();
        getSwipeBackLayout().setSwipeMode(1);
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
        getSwipeBackLayout().setEdgeSize(DisplayUtils.getScreenWidth()/2);
    }

    @Override
    public View findViewById(int id) {
        // mHelper is null until super.onCreate returns, so lookups made during it skip the helper
        // fallback.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    //可以直接开启或关闭左友滑动功能
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    //滚业finish Activity
    public void scrollToFinishActivity() {
        // prepare is called before the layout starts its finishing scroll.
        SwipeFinisher.prepare(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    //添加回退监听事件
    public void addSwipeListener(SwipeBackLayout.SwipeListener swipeListener){
        if (getSwipeBackLayout() != null){
            getSwipeBackLayout().addSwipeListener(swipeListener);
        }
    }

    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
    }
    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }
}
