/*
 * Shows a tabbed list of expert categories fetched from the server, with one tab button and one
 * FindExpertFragment per category. initPages binds the title bar and pager views, registers a page
 * listener, and then requests the categories. A non-empty response builds the tab strip and the
 * fragments, attaches the pager adapter, and clicks the first tab. Tab clicks and pager swipes
 * both end in set, which slides the indicator, switches the page and scrolls the strip, and page
 * selections also record a page-view statistic. The lifecycle overrides forward events to
 * analytics and tracing agents around the super calls.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.FindExpertTable;
import com.jm.android.selrelor.social.collection.FindExpertFragment;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 发现达人
 *
 * @see com.jm.android.selrelor.social.collection.FindExpertFragment
 */
@NBSInstrumented
public class SocialFindExpertActivity extends SelreLorBaseActivity {

    ImageView ivIndicator;
    HorizontalScrollView mHsv;
    RadioGroup mRadioGroup;
    ViewPager mViewPager;
    TextView tvCancel;
    TextView tvRight;
    TextView tvTitle;
    View lineView;
    /**
     * Width of each tab button and of the indicator image, computed in initIndicator before any
     * button is created.
     */
    int indicatorWidth;
    /**
     * Start x of the next indicator slide; set keeps it at the left edge of the last chosen tab.
     */
    int currentIndicatorLeft = 0;

    TabFragmentPagerAdapter mAdapter;
    FindExpertTable mFindExpertTable;
    /**
     * Kept in the same order as the radio buttons, so button index i is also pager page i; the
     * adapter reads this list directly.
     */
    List<FindExpertFragment> fragments = new ArrayList<>();

    @Override
    protected void onClickListener(int viewId) {
        // The back button closes the screen, and every click id still reaches the superclass
        // handler.
        switch (viewId) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            default:
                break;
        }
        super.onClickListener(viewId);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_social_findexpert;
    }

    @Override
    public void initPages() {
        // The views must be bound before the listener is attached to mViewPager, and the request
        // runs last because its callback uses those views.
        initView();
        setListener();
        findAllExpertTable();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title_bar_content);
        tvCancel = (TextView) findViewById(R.id.tv_title_bar_back);
        tvRight = (TextView) findViewById(R.id.tv_title_bar_naire);

        tvTitle.setText("发现达人");
        tvRight.setVisibility(View.GONE);
        tvCancel.setOnClickListener(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mHsv = (HorizontalScrollView) findViewById(R.id.mHsv);
        lineView = findViewById(R.id.divider_line2);
    }

    private void initNavigationHSV(List<FindExpertTable.DataEntity> mFindExpertTables) {
        lineView.setVisibility(View.VISIBLE);
        initIndicator(mFindExpertTables);
        // Child indexes must equal category indexes, because set and onPageSelected look buttons
        // up with getChildAt.
        mRadioGroup.removeAllViews();
        for (int i = 0; i < mFindExpertTables.size(); i++) {

            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radiobutton_find_expert, null);
            // The tag holds the index that the click handler reads back and passes to set.
            rb.setId(i);
            rb.setText(mFindExpertTables.get(i).name);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            rb.setTag(i);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    int checkedId = (Integer) view.getTag();
                    set(checkedId);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mRadioGroup.addView(rb);
            // Each fragment receives its own category entry, and list position i matches tab i.
            FindExpertFragment fragment = new FindExpertFragment(mFindExpertTables.get(i));
            fragments.add(fragment);
        }
    }

    /**
     * Indicator动画宽度
     *
     * @param mFindExpertTables 数据
     */
    private void initIndicator(List<FindExpertTable.DataEntity> mFindExpertTables) {
        int screenWidth = DensityUtils.getScreenWidth(this);
        // At most four tabs fit across the screen. With 1080 px and six categories each tab is 270
        // px; with three it is 360 px. Callers pass only non-empty lists, so the divisor is never
        // zero.
        if (mFindExpertTables.size() > 4) {
            indicatorWidth = screenWidth / 4;
        } else {
            indicatorWidth = screenWidth / mFindExpertTables.size();
        }
        // The indicator image gets the same width as one tab so it covers exactly one button.
        ViewGroup.LayoutParams cursor_Params = ivIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        ivIndicator.setLayoutParams(cursor_Params);
    }

    private void setListener() {
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Index-driven tab switch, shared by tab clicks and page changes.
     */
    private void set(int checkedId) {
        // Indexes with no matching button are ignored, so nothing moves.
        if (mRadioGroup.getChildAt(checkedId) == null)
            return;

        // The slide runs from the previous tab's left edge to index times tab width. Fill-after
        // leaves the image drawn at the end point, because the animation does not move its layout
        // position.
        TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, indicatorWidth * checkedId, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        ivIndicator.startAnimation(animation);
        mViewPager.setCurrentItem(checkedId);
        // Each button is indicatorWidth wide, so this left edge normally equals the animation's
        // end x.
        currentIndicatorLeft = mRadioGroup.getChildAt(checkedId).getLeft();
        // The strip scrolls only when there are more than four tabs, which is when it can
        // overflow. For index 5 at 270 px the target is 1350 - 540 = 810, so the chosen tab sits
        // in the third slot. For index 0 or 1 the target is negative, which scrolls to the start.
        if (mRadioGroup.getChildCount() > 4) {
            mHsv.smoothScrollTo(
                    (checkedId > 1 ? mRadioGroup.getChildAt(checkedId).getLeft() : 0)
                            - mRadioGroup.getChildAt(2).getLeft(), 0);
        }

    }

    /**
     * Shows a progress dialog and loads the category list asynchronously. Each callback path
     * dismisses the dialog.
     */
    public void findAllExpertTable() {
        showProgressDialog();
        SocialRequests2.loadExpertTypes(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                cancelProgressDialog();

            }

            @Override
            public void onFailed(RequestResult result) {
                super.onFailed(result);
                cancelProgressDialog();

            }

            @Override
            public void onSuccess(RequestResult result) {
                super.onSuccess(result);
                cancelProgressDialog();
                mFindExpertTable = (FindExpertTable) getRsp(result);
                // A null or empty result builds no tabs and attaches no adapter, so the pager
                // stays blank.
                if (mFindExpertTable != null && mFindExpertTable.data != null && mFindExpertTable.data.size() != 0) {
                    initNavigationHSV(mFindExpertTable.data);
                    // The adapter is created only after initNavigationHSV has filled the fragments
                    // list, because getCount reads that list.
                    mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
                    mViewPager.setAdapter(mAdapter);
                    if(mRadioGroup != null){
                        (mRadioGroup.getChildAt(0)).performClick();
                        doPageStatistics(mFindExpertTable.data.get(0).name);
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A page view is recorded only when the intent names a source page. The source-page attribute
     * is filled only for the home page, using its page-flag extra.
     */
    private void doPageStatistics(String type){
        if (getIntent() == null || ! getIntent().hasExtra("key_from_where"))
            return;

        String fromPage = getIntent().getStringExtra("key_from_where");
        String pageflag = getIntent().getStringExtra("key_page_flag");
        // The category name of the shown tab becomes this screen's page flag.
        String pageAttribute = "pageflag=" + type;
        String fromPageAttribute = "";
        if(TextUtils.equals("c_page_home", fromPage)){
            fromPageAttribute = "pageflag=" + pageflag;
        }
        Statistics.recordPageView("c_page_find_talent", fromPage, "", "", System.currentTimeMillis(), pageAttribute, fromPageAttribute);
    }

    @NBSInstrumented
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
            NBSActionInstrumentation.onPageSelectedEnter(i, this);
            if(mRadioGroup != null && mRadioGroup.getChildCount() > i) {
                (mRadioGroup.getChildAt(i)).performClick();
                // The category list is indexed the same way as the buttons, so i names the page
                // now shown.
                doPageStatistics(mFindExpertTable.data.get(i).name);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Serves pages straight from the activity's fragments list; the page count is that list's
     * size.
     */
    public class TabFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied after super.onDestroy so it holds no references to the fragments.
        fragments.clear();
    }
    public NBSTraceUnit _nbs_trace;

	/**
	 * The tracing start is made before super.onCreate and the end after it, so the trace covers
	 * the superclass setup.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Reports the key press to the tracing agent, then keeps the default key handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onRestart() {
 	// Begin and end calls bracket super.onRestart so the agent can time it.
 	NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
 	  super.onRestart();
 	NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The application-state monitor is told about the start before super runs; the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
	super.onStart();
	NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the default stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
	super.onStop();
    }

    
	
}
