/*
 * Shows one topic label's page: a collapsing header with the label's image, a blurred copy of it
 * as background, its name, participation text, description and an optional billboard icon, above a
 * two-column staggered grid of videos that pages in on scroll. onCreate inflates the layout and
 * sets up the views, listeners and adapter in initViews, then creates LabelVideoPresenter with
 * this activity and asks it for the first page. Results come back through showLabelVideos: the
 * first call fills the header and replaces the list, and later calls only append. The hasMore flag
 * from each result decides whether the next load-more event asks the presenter again. The label id
 * and origin name taken from the first result are later forwarded to the publish flow.
 */
package com.jm.component.shortvideo.activities.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.CompactImageView;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.BitmapUtil;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.label.adapter.VideoListAdapter;
import com.jm.component.shortvideo.activities.label.presenter.LabelVideoPresenter;
import com.jm.component.shortvideo.activities.label.presenter.LabelVideoView;
import com.jm.component.shortvideo.pojo.BillboardLabel;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailLabel;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Serves as the LabelVideoView handed to LabelVideoPresenter in onCreate; lifecycle methods and
 * click handlers are wrapped in NBS and Sensors tracking calls.
 */
@NBSInstrumented
public class LabelVideoActivity extends SensorBaseFragmentActivity implements LabelVideoView {

    private TextView titleView;
    private ImageView backgroundImage;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private LoadMoreRecyclerView videoList;
    private ImageView publishButton;
    private CompactImageView labelImage;
    private ImageView billboardImage;
    private TextView nameView;
    private TextView descView;
    private TextView contentText;
    private VideoListAdapter adapter;
    /**
     * True until the first showLabelVideos call; it picks whether a result fills the header and
     * replaces the list, or only appends.
     */
    private boolean firstLoad = true;
    private LabelVideoPresenter presenter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set from the first result; the collapsed app bar shows it in the title, and while it is
     * empty the title stays at defaultTitle.
     */
    private String labelName;
    /**
     * Title text while the app bar is fully expanded, and until a label name arrives.
     */
    private String defaultTitle = "话题挑战";
    /**
     * Last value the presenter reported; the load-more listener requests another page only while
     * it is true.
     */
    private boolean hasMore;
    /**
     * Filled from the first result together with originName and passed to the music selection
     * page; both stay null until that result arrives.
     */
    private String labelId;
    private String originName;

    /**
     * Exposes the adapter so other code can reach the loaded items through getItems.
     */
    public VideoListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        CommonUtils2.setTranslucentStatusBar(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.sv_activity_label_video,
                null);
        setContentView(contentView);
        // initViews has to run before the presenter loads, because showLabelVideos writes into the
        // views and the adapter that it creates.
        initViews();
        presenter = new LabelVideoPresenter(this);
        presenter.loadLabelVideos();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initViews() {
        titleView = (TextView) ViewUtils.findView(this, R.id.tv_title);
        backgroundImage = (ImageView) ViewUtils.findView(this, R.id.iv_background_image);
        appBarLayout = (AppBarLayout) ViewUtils.findView(this, R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) ViewUtils.findView(this, R.id.collapsing_toolbar);
        videoList = (LoadMoreRecyclerView) ViewUtils.findView(this, R.id.rv_video_list);
        publishButton = (ImageView) ViewUtils.findView(this, R.id.iv_publish_video);
        titleView.setText(defaultTitle);
        videoList = (LoadMoreRecyclerView) ViewUtils.findView(this, R.id.rv_video_list);
        labelImage = (CompactImageView) ViewUtils.findView(this, R.id.iv_label_image);
        billboardImage = (ImageView) ViewUtils.findView(this, R.id.label_video_img_billboard);
        nameView = (TextView) ViewUtils.findView(this, R.id.tv_label_name);
        descView = (TextView) ViewUtils.findView(this, R.id.tv_label_desc);
        contentText = (TextView) ViewUtils.findView(this, R.id.tv_label_content);
        bindListeners();
        // Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout manager move
        // items between columns to close the gaps left by items of uneven height.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        videoList.setLayoutManager(layoutManager);
        // Offsets are in pixels. With 8, a left-column item gets left 8 and right 4, a right-column
        // one left 4 and right 8, so the middle gap (4 + 4) matches the outer edges.
        SpaceItemDecoration2 decoration = new SpaceItemDecoration2(8);
        videoList.addItemDecoration(decoration);
        // The adapter starts empty, and showLabelVideos fills it once the presenter answers.
        adapter = new VideoListAdapter(this);
        videoList.setAdapter(adapter);
    }

    /**
     * 设置item之间的间隔
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

        /**
         * Horizontal spacing in pixels; the inner sides get half of it, and integer division
         * rounds an odd value down.
         */
        private int spacing;

        public SpaceItemDecoration2(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The span the item was laid out in picks the side: span 0 is the left column, span 1
            // the right.
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanIndex() == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
            // Top and bottom both get the full spacing, so with 8 two rows sit 16 apart while the
            // first row is 8 from the top.
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }


    private void bindListeners() {
        findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A user who is not logged in is sent to the login page and nothing else happens;
                // the tracking exit calls are repeated because the return skips the ones at the
                // end.
                if (!UserUtil.isLogin(LabelVideoActivity.this)) {
                    Router.create("jumeimall://page/login").start(LabelVideoActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle extras = new Bundle();
                // With draftCount exactly 1 the user goes to music selection, carrying this
                // label's id and origin name; any other count opens the video selection page
                // tagged with this page's name.
                if (AppConfig.draftCount == 1) {
                    extras.putString("from", "record");
                    extras.putString("label_id", labelId);
                    extras.putString("label_origin_name", originName);
                    Router.create("jumeimall://page/select_music").withExtras(extras).start(LabelVideoActivity.this);
                } else {
                    extras.putString("key_page_name", "c_page_label_video");
                    Router.create("jumeimall://page/video_select").withExtras(extras).start(LabelVideoActivity.this);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. At 0 the white default title comes back. Once its absolute value
                // reaches the total scroll range, the label name is shown. For example, with a
                // range of 300, an offset of -300 shows the name and -150 leaves the title as it
                // was.
                if (verticalOffset == 0) {
                    titleView.setTextColor(Color.WHITE);
                    titleView.setText(defaultTitle);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        // 折叠后显示标题
                        if (!TextUtils.isEmpty(labelName)) {
                            titleView.setText(labelName);
                        }
                    }
                }
            }
        });
        videoList.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When hasMore is false the event is ignored, so nothing more is requested after
                // the last page.
                if (hasMore) {
                    presenter.loadLabelVideos();
                }
            }
        });
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLabelVideos(VideoDetailLabel labelInfo, List<VideoDetail> dataList, boolean hasMore, String has_next) {
        // hasMore is stored before branching, so both the first and later pages update it before
        // notifyMoreFinish reads it.
        this.hasMore = hasMore;
        if (firstLoad) {
            firstLoad = false;
            // The billboard stays hidden when the label info, its billboard config or the config's
            // icon is missing. Otherwise Glide loads the icon and a tap routes to the config's
            // h5_url, which is captured through the final local.
            if (labelInfo == null || labelInfo.billboard_cfg == null || TextUtils.isEmpty(labelInfo.billboard_cfg.icon)) {
                billboardImage.setVisibility(View.GONE);
            } else {
                final BillboardLabel billboard_cfg = labelInfo.billboard_cfg;
                billboardImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(billboard_cfg.icon).into(billboardImage);
                billboardImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Router.create(billboard_cfg.h5_url).start(LabelVideoActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (labelInfo != null) {
                if (!TextUtils.isEmpty(labelInfo.pic)) {
                    FileLogger.debug("LabelVideoActivity", "labelInfo.pic:" + labelInfo.pic);
                    // The label view shows the picture, and the same URL's bitmap from
                    // ImageLoader2 is blurred once and used both as the header background and as
                    // the collapsed toolbar's scrim.
                    ImageLoader2.getInstance().displayImage(labelInfo.pic, labelImage, true);
                    Bitmap doBlurBitmap = BitmapUtil.blur(ImageLoader2.getInstance().getBitmap(labelInfo.pic),
                            15, 10);
                    backgroundImage.setImageBitmap(doBlurBitmap);
                    collapsingToolbar.setContentScrim(new BitmapDrawable(doBlurBitmap));
                }
                labelId = labelInfo.id;
                originName = labelInfo.origin_name;
                labelName = labelInfo.name;
                // A non-empty name goes into both the title and the name view; an empty one hides
                // the name view and leaves the title unchanged.
                if (!TextUtils.isEmpty(labelName)) {
                    titleView.setText(labelName);
                    nameView.setText(labelName);
                    nameView.setVisibility(View.VISIBLE);
                } else {
                    nameView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(labelInfo.participation)) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(labelInfo.participation);
                }
                if (TextUtils.isEmpty(labelInfo.description)) {
                    contentText.setVisibility(View.GONE);
                } else {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(labelInfo.description);
                }
            }
            // Only the first result replaces the adapter's items and passes has_next on; later
            // results are appended as further pages.
            adapter.updateData(dataList, has_next);
        } else {
            adapter.appendData(dataList);
        }
        // Ends the list's loading state and tells it whether more pages can follow.
        videoList.notifyMoreFinish(hasMore);
    }

    @Override
    public void showError() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to NBS and then falls back to the default handling, so back and other
        // keys behave as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume, start and stop overrides each report to NBS around the matching
        // super call and add no other behaviour.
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
}
