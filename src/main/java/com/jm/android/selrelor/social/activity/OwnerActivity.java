/*
 * Hosts OwnerCenterFragment in a swipe-back screen and acts as a DanmuHostView. It reports a fixed
 * page type, a top margin and the content frame as the host view group. The fragment is added only
 * on a fresh start. The many public constants are codes, request codes and colours declared for
 * other code to share. The remaining overrides only report lifecycle and key events to the
 * performance agent around the super calls.
 */
package com.jm.android.selrelor.social.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.swipeback.SwipeBackActivity;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.selrelor.social.collection.OwnerCenterFragment;
import com.jm.android.selrelor.tools.UiUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class OwnerActivity extends SwipeBackActivity implements DanmuHostView {
    /** The blacklist state the action menu last set for this user: "1" blocked, "2" not blocked. */
    public String isBlacked;

    public static final String TAG = OwnerActivity.class.getSimpleName();

    public NBSTraceUnit _nbs_trace;

    public static final String KEY_USER_ID = "uid";

    /**
     * Numeric content types; MAIN_TYPE_* below holds the same four values as strings.
     */
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_MID = 2;
    public static final int TYPE_PRAISE = 3;
    public static final int TYPE_VIDEO = 4;

    public static final String MAIN_TYPE_SHARE = "1";
    public static final String MAIN_TYPE_SPECIAL = "2";
    public static final String MAIN_TYPE_LIKE = "3";
    public static final String MAIN_TYPE_VIDEO = "4";

    /**
     * Result codes for follow, video, column, user-info, share, like, praise and attention
     * requests. Each value from 1 to 27 is used exactly once, so any of them can be told apart in
     * one switch.
     */
    public static final int FAILED_ADDFOLLOW = 22;
    public static final int ERROR_ADDFOLLOW = 23;
    public static final int SUCCESS_ADDFOLLOW = 21;
    public static final int SUCCESS_DELFOLLOW = 24;

    public static final int LOAD_VIDEO_FAIL = 26;
    public static final int LOAD_VIDEO_ERROR = 27;
    public static final int LOAD_VIDEO_SUCCESS = 25;

    public static final int LOAD_COLUMN_FAIL = 19;
    public static final int LOAD_COLUMN_ERROR = 20;
    public static final int LOAD_COLUMN_SUCCESS = 18;

    public static final int LOAD_USERINFO_SUCCESS = 1;
    public static final int LOAD_USERINFO_FAIL = 2;
    public static final int LOAD_USERINFO_ERROR = 3;

    public static final int LOAD_SHARES_SUCCESS = 4;
    public static final int LOAD_SHARES_FAIL = 5;
    public static final int LOAD_SHARES_ERROR = 6;

    public static final int LOAD_LIKES_SUCCESS = 7;
    public static final int LOAD_LIKES_FAIL = 8;
    public static final int LOAD_LIKES_ERROR = 9;

    public static final int LOAD_PRAISE_SUCCESS = 10;
    public static final int LOAD_PRAISE_FAIL = 11;

    public static final int LOAD_PRAISEDEL_SUCCESS = 12;
    public static final int LOAD_PRAISEDEL_FAIL = 13;

    public static final int LOAD_ATTENTION_SUCCESS = 14;
    public static final int LOAD_ATTENTION_FAIL = 15;

    public static final int LOAD_CANCEL_ATTENTION_SUCCESS = 16;
    public static final int LOAD_CANCEL_ATTENTION_FAIL = 17;


    /**
     * Distinct request codes, 2001 to 2006, for telling activity results apart.
     */
    public static final int REQUEST_CODE_BLOG = 2001;
    public static final int REQUEST_CODE_EDIT = 2002;
    public static final int REQUEST_CODE_SIG_DETAIL = 2003;
    public static final int REQUEST_CODE_MY_ATTENTION = 2004;
    public static final int REQUEST_CODE_MY_FANS = 2005;
    public static final int REQUEST_CODE_PUBULISH = 2006;
    /**
     * Parsed once per instance into an ARGB int, while the two hex colours below stay as strings.
     */
    public final int mWhiteColor = Color.parseColor("#ffffff");
    public static final String UNSELECT_COLOR = "#666666";
    public static final String SELECT_COLOR = "#FE4070";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_owner);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, new OwnerCenterFragment());
            transaction.commit();
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getPageType() {
        // A constant, so every instance reports the same page type to the danmu host.
        return 65288;
    }

    @Override
    public int getMarginTop() {
        // 57 dp converted to pixels for the current screen density on each call.
        return UiUtils.dpToPx(57.0F);
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        // Gives the host the content frame that holds the layout set in onCreate.
        return (FrameLayout) findViewById(android.R.id.content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key to the agent; the return value is the base class's.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode,event);
    }
	
	
	

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with the agent's begin and end hooks and
        // adds no behaviour of its own.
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
	
	
	
   
} //class end
