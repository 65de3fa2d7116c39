/*
 * Topic page activity. It shows a label header, two tabs of TopicFragment lists in a ViewPager,
 * and a floating enter button. Header text, the blurred background and the billboard icon are
 * filled in when showLabelInfo is called with the label data. The AppBarLayout offset listener
 * fades the collapsed title in and out and sets the toolbar scrim from the same blurred bitmap.
 * Vertical drags seen in dispatchTouchEvent slide the enter button off screen and back. Lifecycle
 * calls are forwarded to the TieziVideoHelper and presenter, and the NBS calls wrap each lifecycle
 * step for tracing.
 */
package com.jm.android.selrelor.topic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.BitmapUtil;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.pojo.TopicBean;
import com.selrelor.list.active.view.indicator.TabLayout;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.share.Share;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.ui.widget.JMViewPager;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewTopicActivity extends SensorBaseFragmentActivity implements AppBarLayout.OnOffsetChangedListener,
        TopicView {
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.topic_text)
    TextView topicTextTv;
    @BindView(R.id.reading_num)
    TextView readingNumTv;
    @BindView(R.id.discussed_num)
    TextView discussedNumTv;
    @BindView(R.id.topic_describe)
    TextView describeTv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.topic_title)
    TextView topicTitleTv;

    @BindView(R.id.topic_tabLayout)
    TabLayout topic_tabLayout;

    @BindView(R.id.topic_jm_viewPager)
    JMViewPager topic_jm_viewPager;
    @BindView(R.id.enter_topic)
    ImageButton enterTopic;

    @BindView(R.id.iv_go_to_hint)
    ImageView iv_go_to_hint;

    /**
     * Null until showLabelInfo is called; the share and enter actions do nothing while it is null.
     */
    private TopicBean.LabelInfo labelInfo;
    private TopicPresenter presenter;
    private TieziVideoHelper videoHelper;

    @BindView(R.id.topic_title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.float_tab_bar_root)
    public FloatTabBar floatTabBar;

    String title = "";

    /**
     * Parallel lists: the title at index i labels the fragment at index i, and the pager adapter
     * reads both.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<TopicFragment> tabFragments = new ArrayList<>();

    /**
     * The blurred header image, shared by the title layout background and the toolbar scrim; it is
     * recycled in onDestroy.
     */
    private Bitmap labelBitmap;
    private String labelName;
    /**
     * True until the first button animation, so the first drag past the threshold animates
     * whatever its direction.
     */
    private boolean headerVisible = true;
    private boolean lastScrollUp = false;
    /**
     * Y of the last anchor point for drag detection, reset on ACTION_DOWN and each time the
     * threshold is crossed.
     */
    private int lastTouchY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //新埋点
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        CommonUtils2.setTranslucentStatusBar(this);

        setContentView(R.layout.topic_activity_new);
        // Binding must follow setContentView and precede initTabs and the listeners, because those
        // read the bound views.
        ButterKnife.bind(this);
        presenter = new TopicPresenter(this);
        initTabs();
        appbar.addOnOffsetChangedListener(this);
        videoHelper = new TieziVideoHelper(this);
        bindListeners();
        //新埋点
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initTabs() {
        // Two fixed tabs; the fragment at index i gets sort index i, so 0 is the first title and 1
        // the second.
        tabTitles.add("最热");
        tabTitles.add("最新");
        for (int i = 0; i < tabTitles.size(); i++) {
            TopicFragment topicFragment = new TopicFragment();
            topicFragment.setSortByIndex(i);
            tabFragments.add(topicFragment);
        }
        TopicPagerAdapter fragmentAdapter = new
                TopicPagerAdapter(getSupportFragmentManager());
        topic_jm_viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the titles
        // must be filled before this call.
        topic_tabLayout.setupWithViewPager(topic_jm_viewPager);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Drag tracking only runs once enterTopic has been bound.
        if (enterTopic != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = (int) ev.getY();
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int currY = (int) ev.getY();
                // A smaller Y than the anchor means the finger moved up the screen.
                boolean isUp = lastTouchY > currY ? true : false;
                // Small moves are ignored. With a down at 500, a move to 440 differs by 60 (over
                // 50) and counts as an upward drag, while a later move to 420 differs by only 20
                // from the new anchor 440 and is ignored.
                if (Math.abs(lastTouchY - currY) > 50) {
                    // Animates only on the first qualifying drag or when the direction reverses,
                    // so repeated drags the same way do not restart the animation.
                    if (headerVisible || lastScrollUp != isUp) {
                        lastScrollUp = isUp;
                        animateEnterButton(isUp);
                    }
                    lastTouchY = currY;
                }
            }
        }
        // The event is always passed on, so the tracking never consumes touches meant for the
        // lists.
        return super.dispatchTouchEvent(ev);
    }

    private void animateEnterButton(boolean isUpScroll) {
        headerVisible = false;
        // An upward drag moves translationY from 0 to 300 pixels, sliding the button down out of
        // view; a downward drag moves it from 300 back to 0 over 250 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(isUpScroll ? 0 : 300, isUpScroll ? 300 : 0);
        valueAnimator.setDuration(250);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (enterTopic != null) {
                    enterTopic.setTranslationY(value);
                }
            }
        });
        valueAnimator.start();
    }

    private void bindListeners() {
        // The page listener only reports selections to instrumentation, and the tab listener below
        // has no behavior.
        topic_jm_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        topic_tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onStart() {
        //卡顿监控
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        if (videoHelper != null) {
            // Video playback follows the activity lifecycle through the helper in start, resume,
            // pause and destroy.
            videoHelper.onStart();
        }
        //新埋点
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        //新埋点
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (videoHelper != null) {
            videoHelper.onResume();
        }
        // Runs on every resume, so tab widths and margins are re-applied after the tabs are laid
        // out again.
        adjustTabIndicator(topic_tabLayout);
        //新埋点
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoHelper != null) {
            videoHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoHelper != null) {
            videoHelper.onDestroy();
        }
        // The presenter is released and dropped here, so no presenter call may happen after
        // destroy.
        presenter.onDestroy();
        presenter = null;
        // isRecycled is checked first; onOffsetChanged checks it too before using the bitmap as a
        // scrim.
        if (labelBitmap != null && !labelBitmap.isRecycled()) {
            labelBitmap.recycle();
        }
    }

    class TopicPagerAdapter extends FragmentPagerAdapter {

        TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments created in initTabs rather than new ones, so each tab keeps
            // the instance with its sort index.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    // ========================================= operater ===============================

    @OnClick({R.id.topic_share, R.id.topic_back, R.id.enter_topic})
    public void onViewClicked(View view) {
        // Share first stops video in every tab fragment, then opens the share popup over the root
        // layout if label data has arrived. Back finishes the activity, and enter opens the upload
        // page.
        switch (view.getId()) {
            case R.id.topic_share:
                for (int i = 0; i < tabFragments.size(); i++) {
                    TopicFragment topicFragment = tabFragments.get(i);
                    if (topicFragment != null) {
                        topicFragment.stopVideo();
                    }
                }
                if (labelInfo != null) {
                    final Share share = new Share(this, labelInfo.shareInfos);
                    share.setShareResultListener(new ShareResultListener() {
                        @Override
                        public void shareFail(ShareResultDetail detail) {
                        }

                        @Override
                        public void shareComplete() {
                            // Reads the field when sharing completes, and falls back to "" if it
                            // has become null.
                            String id = labelInfo != null ? labelInfo.id : "";
                            // Logs the share with the platform the Share object reports for the
                            // completed share.
                            presenter.logShareClick(id, share.getPlatForm());
                        }
                    });
                    share.showAtLocation(rootLayout);
                }
                break;
            case R.id.topic_back:
                finish();
                break;
            case R.id.enter_topic:
                if (labelInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("label_origin_name", labelInfo.origin_name);
                    bundle.putString("label_id", labelInfo.id);
                    // The target URL is wrapped by requestLoginChecker before routing; the label's
                    // origin name and id travel as extras. It starts from getContext, which is the
                    // application context.
                    Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/newvideo/upload_selected")).withExtras(bundle).start(this.getContext());
                }
                break;
        }
    }

    // ========================================= view ===============================
    @Override
    public void showLabelInfo(final TopicBean.LabelInfo labelInfo) {
        // Stored before the null check, so a null argument also clears the stored label and
        // disables share and enter.
        this.labelInfo = labelInfo;
        if (labelInfo != null) {
            if (!TextUtils.isEmpty(labelInfo.pic)) {
                // The picture is fetched through ImageLoader2 and blurred once; the same bitmap is
                // reused later as the collapsed toolbar scrim.
                labelBitmap = BitmapUtil.blur(ImageLoader2.getInstance().getBitmap(labelInfo.pic), 15, 4);
                titleLayout.setBackground(new BitmapDrawable(labelBitmap));
            } else {
                // Without a picture, a fixed grey is used, the same grey onOffsetChanged falls
                // back to.
                titleLayout.setBackgroundColor(Color.parseColor("#aaaaaa"));
            }
            // Kept for onOffsetChanged, which shows it as the collapsed toolbar title.
            labelName = labelInfo.name;
            topicTextTv.setText(labelInfo.name);
            readingNumTv.setVisibility(View.VISIBLE);
            readingNumTv.setText(labelInfo.view_desc);
            discussedNumTv.setVisibility(View.VISIBLE);
            discussedNumTv.setText(labelInfo.discuss_desc);
            describeTv.setText(labelInfo.description);
            // The billboard icon is shown and made clickable only when an h5_url is present;
            // clicking routes to that URL.
            if (labelInfo.billboard_cfg.h5_url != null) {
                iv_go_to_hint.setVisibility(View.VISIBLE);
                Glide.with(this).load(labelInfo.billboard_cfg.icon).into(iv_go_to_hint);
                iv_go_to_hint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Router.create(labelInfo.billboard_cfg.h5_url)
                                .start(NewTopicActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                iv_go_to_hint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showTieziList(List<Tiezi> list, String from) {
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity itself.
        return getApplicationContext();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // fully collapsed.
        if (topicTitleTv != null) {
            // 计算比例
            float offset = verticalOffset + appBarLayout.getTotalScrollRange();
            // Gives 1 when expanded and 0 when collapsed. With a range of 400 and an offset of
            // -100, the result is 300/400 = 0.75, so the title alpha is 0.25.
            offset = offset / (float) appBarLayout.getTotalScrollRange();
            // 改变透明度
            topicTitleTv.setAlpha(1 - offset);
            // 改变中间text的状态
            if (offset == 1.0) {
                // Fully expanded: the small title is hidden and cleared, since the header itself
                // shows the name.
                topicTitleTv.setVisibility(View.GONE);
                topicTitleTv.setText("");
            } else {
                topicTitleTv.setVisibility(View.VISIBLE);
                topicTitleTv.setText(labelName);
                // 把toolbar变成图
                if (labelBitmap != null && !labelBitmap.isRecycled()) {
                    // The scrim is reset on every offset change while not fully expanded, using
                    // the blurred bitmap while it is still usable.
                    collapsingToolbar.setContentScrim(new BitmapDrawable(labelBitmap));
                } else {
                    collapsingToolbar.setContentScrimColor(Color.parseColor("#aaaaaa"));
                }
            }
        }
    }

    /**
     * 调整tab间距
     *
     * @param tabLayout TabLayout
     */
    public void adjustTabIndicator(final TabLayout tabLayout) {
        // Posted so that it runs after the tab views have been laid out and the text widths can be
        // read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {

                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = null;
                    // The first child of the TabLayout is taken to be the strip holding one view
                    // per tab.
                    mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    //计算一边的间距
                    int dp10 = UIUtil.dip2px(tabLayout.getContext(), 60);

                    // Each tab gets a margin of 60 dp, converted to pixels, on both sides; the
                    // variable keeps the name dp10.
                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {

                        View tabView = mTabStrip.getChildAt(j);

                        //获取mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // mTextView is a private field, so reflection with setAccessible is the
                        // only way to read it here.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet. measure(0, 0) passes
                        // UNSPECIFIED specs, so the measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Sizing the tab view to its text width makes the tab exactly as wide as
                        // its label, with spacing coming only from the margins.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();

                    }

                } catch (NoSuchFieldException e) {
                    // If a tab view lacks the field, the exception only prints; the loop ends, and
                    // tabs before it keep their new layout.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //新埋点
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        // Only reported for tracing; key handling stays with the default behavior.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        //新埋点
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        //新埋点
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        //卡顿监控
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        // The stall monitor is told the activity stopped before the default onStop runs.
        super.onStop();
    }
}
