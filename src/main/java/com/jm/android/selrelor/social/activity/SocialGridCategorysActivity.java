/*
 * Shows one category's labels as a grid and opens a label page when one is tapped. initPages binds
 * the views, checks the intent extras, wires the listeners, logs page statistics and shows a
 * progress dialog, then starts a request that fills a SocialCategoryHandler. The request callbacks
 * only post a message code to mThreadHandler, which dismisses the dialog and then either fills the
 * adapter or shows an alert. The title-bar button passes the handler's list data on to
 * SocialListCategorysActivity. The lifecycle overrides wrap the superclass calls with NBS
 * instrumentation and MobclickAgent.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.SocialCategoryGridAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.handler.SocialCategoryHandler;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class SocialGridCategorysActivity extends SelreLorBaseActivity {

    /**
     * Message codes posted by the request listener; the failed and error codes lead to the same
     * alert.
     */
    private final int CATEGORY_LOAD_SUCCESS = 1;
    private final int CATEGORY_LOAD_FAILED = 2;
    private final int CATEGORY_LOAD_ERROR = 3;
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "category_name";
    /**
     * Extra holding a ShowType ordinal; it is read here and forwarded to the list page.
     */
    public static final String KEY_CATEGORY_TYE = "CATEGORY_TYPE";
    public NBSTraceUnit _nbs_trace;
    //最新话题、分类列表的展示类型定义
    public enum ShowType {
        TYPE_ACTIVE, TYPE_CATEGORY;
        /**
         * Maps an int back to a constant, and any unmatched value falls back to TYPE_ACTIVE, so 1
         * gives TYPE_CATEGORY while 0 or 7 give TYPE_ACTIVE.
         */
        public static ShowType value(int type) {
            if(type == TYPE_ACTIVE.ordinal())
                return TYPE_ACTIVE;
            else if(type == TYPE_CATEGORY.ordinal())
                return TYPE_CATEGORY;
            return TYPE_ACTIVE;
        }
    }
    private ShowType mShowType = ShowType.TYPE_ACTIVE;
    private String mCategoryId;
    private String mCategoryName;
    /**
     * initData overwrites this with getStringExtra, so it becomes null when the intent has no
     * main_type.
     */
    private String mMainType = "";
    private ScroolListView mGridView;
    /**
     * Replaced with a new instance on each getCategorysData call and read by the message handler,
     * the grid click listener and the title-bar click.
     */
    private SocialCategoryHandler mJsonHandler;
    private TextView mTvBack;
    private TextView mTvContent;
    private TextView mTvNaire;

    private SocialCategoryGridAdapter mAdapter;
    /**
     * Handles the codes from getCategorysData and dismisses the progress dialog first, whatever
     * the outcome.
     */
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            cancelProgressDialog();
            switch (msg.what)
            {
                case CATEGORY_LOAD_SUCCESS :
                    setCategorysData();
                    break;
                case CATEGORY_LOAD_FAILED:
                case CATEGORY_LOAD_ERROR :
                    alertDialog("没有你想要的东西呢！", true);
                    break;
            }
            return false;
        }
    });

    /**
     * Must run before initData, which writes the category name into mTvContent.
     */
    private void intiView() {
        //在gridview后增加footer view
        View footerview = LayoutInflater.from(this).inflate(R.layout.social_grid_category_footerview, null);
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTvNaire = (TextView) findViewById(R.id.tv_title_bar_naire);
        mGridView = (ScroolListView) findViewById(R.id.gv_catetory_list);
        mGridView.addFooterView(footerview);
    }

    /**
     * Returns false after showing an alert if the intent, the category id or the category name is
     * missing; initPages then stops before any listener or request is set up, while main_type is
     * not checked.
     */
    private boolean initData() {
        Intent intent = getIntent();
        if(intent == null) {
            alertDialog("参数错误哦！", true);
            return false;
        }
        mCategoryId = intent.getStringExtra(KEY_CATEGORY_ID);
        mCategoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
        mMainType = intent.getStringExtra("main_type");
        if(mCategoryId == null) {
            alertDialog("参数错误哦！", true);
            return false;
        }
        if(mCategoryName == null) {
            alertDialog("参数错误哦！", true);
            return false;
        }
        mTvContent.setText(mCategoryName);
        // A missing extra gives 0, which logs the hot event; any other value logs the recommend
        // event, even one such as 5 that ShowType.value turns back into TYPE_ACTIVE.
        int type = intent.getIntExtra(KEY_CATEGORY_TYE, ShowType.TYPE_ACTIVE.ordinal());
        if(type == 0) {
            Statistics.onEvent2(this,"cm_page_discovery_more_hot");
        } else {
            Statistics.onEvent2(this,"cm_page_discovery_more_recommend");
        }
        mShowType = ShowType.value(type);
        return true;
    }

    private void setListener() {

        mTvBack.setOnClickListener(this);
        mTvNaire.setOnClickListener(this);

        // Each return path closes the NBS enter call with onItemClickExit and reports the tap to
        // SensorsData.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Ignores taps until a successful load has filled mCategorys.
                if(mJsonHandler == null || mJsonHandler.mCategorys == null || mJsonHandler.mCategorys.size() == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Positions outside mCategorys, such as one equal to its size, open nothing.
                if(position < 0 || position >= mJsonHandler.mCategorys.size()) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if(mShowType == ShowType.TYPE_ACTIVE) {
                    //最新话题点击话题统计项
                    Statistics.onEvent2(SocialGridCategorysActivity.this,"cm_click_discovery_hot");
                }else if(mShowType == ShowType.TYPE_CATEGORY) {
                    //分类点击标签统计项
                    Statistics.onEvent2(SocialGridCategorysActivity.this,"cm_click_discovery_recommend");
                }
                // The label comes from mCategorys by position and is sent on with main_type, which
                // the adapter's own callback below leaves out.
                SocialLabel category = mJsonHandler.mCategorys.get(position);
                Intent intent = new Intent(SocialGridCategorysActivity.this, SocialLabelActivity.class);
                intent.putExtra("label", category);
                intent.putExtra("key_from_where", "c_page_tag_grid");
                intent.putExtra("main_type", mMainType);
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Logs only when key_from_where is present; the tap name is "pageflag=" plus key_page_flag
     * only for c_page_home, so a flag of 3 gives "pageflag=3", and any other source gives an empty
     * string.
     */
    private void doPageStatistics() {
        if (null != getIntent() && getIntent().hasExtra("key_from_where")) {
            String fromPage = getIntent().getStringExtra("key_from_where");
            String pageflag = getIntent().getStringExtra("key_page_flag");
            String mTapName = TextUtils.equals("c_page_home",fromPage)?("pageflag="+pageflag):"";
            Statistics.trackPageEnterWithAbTest("c_page_hot_activity",fromPage,"","",System.currentTimeMillis(),"",mTapName);
        }
    }


    /**
     * The listener does no UI work itself and turns each outcome into a message code for
     * mThreadHandler.
     */
    private void getCategorysData() {
        mJsonHandler = new SocialCategoryHandler();
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mThreadHandler.sendEmptyMessage(CATEGORY_LOAD_FAILED);
            }

            @Override
            public void onSuccess(RequestResult data) {
                mThreadHandler.sendEmptyMessage(CATEGORY_LOAD_SUCCESS);
            }

            @Override
            public void onError(JMNewError error) {
                mThreadHandler.sendEmptyMessage(CATEGORY_LOAD_ERROR);
            }
        };

        // The same handler instance is given to the request, and the success path then reads its
        // lists.
        SocialRequests2.loadMoreLabels(mCategoryId, mJsonHandler, listener);
    }

    /**
     * Builds the adapter on the first non-empty result and later only swaps its data; an empty or
     * null result clears an existing adapter. Emptiness is checked on mCategorys, but the adapter
     * shows mGridShowCategorys.
     */
    private void setCategorysData() {
        if (mJsonHandler.mCategorys != null && mJsonHandler.mCategorys.size() != 0) {
            if (mAdapter == null) {
                mAdapter = new SocialCategoryGridAdapter(this, mJsonHandler.mGridShowCategorys, mShowType);
                //点击标签进入标签页,把标签数据传过去
                mAdapter.setOnItemClickListener(new SocialCategoryGridAdapter.OnCategoryItemClickListener() {
                    @Override
                    public void onItemClick(SocialLabel socialLabel) {
                        Intent intent = new Intent(SocialGridCategorysActivity.this, SocialLabelActivity.class);
                        intent.putExtra("label", socialLabel);
                        intent.putExtra("key_from_where", "c_page_tag_grid");
                        startActivity(intent);
                    }
                });
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(mJsonHandler.mGridShowCategorys);
            }
        } else {
            if(mAdapter != null)
                mAdapter.clear();
        }
    }

    @Override
    protected void onClickListener(int paramInt) {
        // Gets the ids of the views that setListener registered with this activity.
        switch (paramInt) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_naire:
                //进入分类列表页
                Intent intent = new Intent(this, SocialListCategorysActivity.class);
                // Forwards the handler's list data and letter index, so this relies on
                // mJsonHandler having been created.
                intent.putExtra("label_info", mJsonHandler.mListShowdCategorys);
                intent.putExtra("label_hash_index", mJsonHandler.mHashLetters);
                intent.putExtra(KEY_CATEGORY_TYE, mShowType.ordinal());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initPages() {
        intiView();
        if (!initData()) {
            return;
        }
        setListener();
        doPageStatistics();
        // Dismissed in handleMessage when any of the three codes arrives.
        showProgressDialog();
        getCategorysData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_photo_categorys_activity;
    }

    /**
     * NBS resume begin and end calls surround super.onResume and the Umeng resume call.
     */
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        MobclickAgent.onResume(this);

        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * Pairs with MobclickAgent.onResume so that Umeng can time the page.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Tracing starts before super.onCreate and ends after it, so the whole base-class creation is
     * measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for NBS before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // NBS restart begin and end calls surround super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    protected void onStart() {
        // Tells the NBS state monitor that the activity started, before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        // Tells the NBS state monitor that the activity stopped, before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

    }
}
