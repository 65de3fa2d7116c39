/*
 * Shows an alphabetical list of social labels that the caller passes in through the Intent, with a
 * letter strip on the side for jumping through the list. Touching a letter looks up the first
 * position for that letter in a precomputed map, scrolls there, and shows the letter large in the
 * centre. A reused Runnable on a handler hides that letter again 1.5 seconds after the last valid
 * touch. Listeners and the adapter are set up only when initData accepts the extras. Tapping a
 * label sends a statistics event chosen by the show type and opens SocialLabelActivity, and the
 * lifecycle overrides wrap their super calls in performance-monitoring and analytics hooks.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.LabelAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.LetterView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@NBSInstrumented
public class SocialListCategorysActivity extends SelreLorBaseActivity {

    /**
     * Intent extra key; its value must be a serializable ArrayList<SocialLabel>, which initData
     * casts without a check.
     */
    public static final String KEY_LABEL_INFO = "label_info";
    /**
     * Intent extra key for a HashMap from an index letter to the list position of the first label
     * under that letter.
     */
    public static final String KEY_LABEL_INDEX = "label_hash_index";
    public NBSTraceUnit _nbs_trace;
    /**
     * Replaced in initData from the "CATEGORY_TYPE" extra; it decides the title text and which
     * statistics event a label tap sends.
     */
    private SocialGridCategorysActivity.ShowType mShowType = SocialGridCategorysActivity.ShowType.TYPE_ACTIVE;
    // data start
    private ArrayList<SocialLabel> mDatas;
    private LabelAdapter mAdapter;
    private HashMap<String, Integer> mHashIndexes;// 首字母position


    private ScroolListView mListView;

    private LetterView letterView;
    private TextView mCenterLetterView;// 显示当前字母
    /**
     * The same handler and Runnable instance are reused, so removeCallbacks can cancel a pending
     * hide before a new one is posted.
     */
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler();
    private OverlayThread overlayThread = new OverlayThread();
    // data end

    private TextView mTvBack;
    private TextView mTvContent;

    @Override
    protected void onClickListener(int i) {
        switch (i) {
            case R.id.tv_title_bar_back:
                finish();
                break;
        }
    }

    @Override
    public void initPages() {
        // initView must run first because initData writes the title into mTvContent.
        initView();
        // initData shows its own dialog on every failure path.
        if (initData()) {
            setListener();
            setListData();
        }

    }

    public int setLayoutId() {
        return R.layout.social_text_categorys_activity;
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mListView = (ScroolListView) findViewById(R.id.lv_label_name_list);

        letterView = (LetterView) findViewById(R.id.lv_labellist_index_letterview);
        mCenterLetterView = (TextView) findViewById(R.id.tv_label_index_letter);
    }

    private boolean initData() {
        boolean result = true;
        Intent intent = getIntent();
        if (intent == null) {
            alertDialog("参数错误哦！", true);
            result = false;

        } else {
            mDatas = (ArrayList<SocialLabel>) intent.getSerializableExtra(KEY_LABEL_INFO);
            mHashIndexes = (HashMap<String, Integer>) intent.getSerializableExtra(KEY_LABEL_INDEX);
            // An empty label list counts as no data even when the index map is present, so no
            // listener or adapter is set up.
            if (mDatas == null || mHashIndexes == null || mDatas.size() == 0) {
                alertDialog("没有数据哦", true);
                result = false;
            } else {
                // The type arrives as an int; when the extra is absent, the TYPE_ACTIVE ordinal is
                // used.
                int type = intent.getIntExtra("CATEGORY_TYPE", SocialGridCategorysActivity.ShowType.TYPE_ACTIVE.ordinal());
                mShowType = SocialGridCategorysActivity.ShowType.value(type);
                // Any other type leaves the title text as the layout set it.
                switch (mShowType) {
                    case TYPE_ACTIVE:
                        mTvContent.setText("活动列表");
                        break;
                    case TYPE_CATEGORY:
                        mTvContent.setText("类别列表");
                        break;
                }
            }
        }
        return result;
    }

    private void setListener() {
        mTvBack.setOnClickListener(this);
        // 相应事件
        letterView
                .setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Letters with no entry in the map have no labels, so touching them
                        // neither moves the list nor shows the overlay.
                        if (!TextUtils.isEmpty(s) && mHashIndexes.containsKey(s)) {
                            int position = mHashIndexes.get(s);
                            // The bounds check stops a map that disagrees with the list; e.g. if
                            // "M" maps to 40 but only 30 labels were passed, nothing happens.
                            if (position >= 0 && position < mDatas.size()) {
                                mCenterLetterView.setText(s);
                                mCenterLetterView.setVisibility(View.VISIBLE);
                                mListView.setSelection(position);
                                // Cancelling the pending hide first means rapid letter changes
                                // keep the overlay up until 1.5 s after the last valid touch.
                                mThreadHandler.removeCallbacks(overlayThread);
                                // 延迟1.5秒后执行，让overlay为不可见
                                mThreadHandler.postDelayed(overlayThread, 1500);
                            }
                        }
                    }
                });
    }

    private void setListData() {
        // The first call builds the adapter and its click listener; a later call reuses the
        // adapter and hands it the current list.
        if (mAdapter == null) {
            mAdapter = new LabelAdapter(SocialListCategorysActivity.this, mDatas);
            mAdapter.setOnLabelClickListener(new LabelAdapter.OnLabelClickListener() {
                @Override
                public void onClick(SocialLabel label) {
                    // Types other than these two send no event but still open the label page.
                    if (mShowType == SocialGridCategorysActivity.ShowType.TYPE_ACTIVE) {
                        Statistics.onEvent2(SocialListCategorysActivity.this, "cm_click_discovery_hotList");
                    } else if (mShowType == SocialGridCategorysActivity.ShowType.TYPE_CATEGORY) {
                        Statistics.onEvent2(SocialListCategorysActivity.this, "cm_click_discovery_recommendList");
                    }
                    Intent intent = new Intent(SocialListCategorysActivity.this, SocialLabelActivity.class);
                    intent.putExtra("label", label);
                    // Tags the opened page with the source of the navigation.
                    intent.putExtra("key_from_where", "c_page_tag_grid");
                    startActivity(intent);
                }
            });

            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setLabels(mDatas);
        }
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume and the analytics call, so the measured
        // time covers both.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 延迟执行，隐藏中间的字母提示
    class OverlayThread implements Runnable {

        @Override
        public void run() {
            // Runs on mThreadHandler 1500 ms after the last valid letter touch.
            mCenterLetterView.setVisibility(View.GONE);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace covers the base class's creation
        // work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
