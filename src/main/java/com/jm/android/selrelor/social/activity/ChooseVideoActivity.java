/*
 * Lets the user pick one local video from a grid of folders and hands the chosen file to the
 * publish screen. A dropdown list switches between the folders. initPages loads the folders from
 * VideoBucketManager, shows the first folder's videos and wires up the views. Tapping a cell runs
 * the duration and resolution checks in JudgeRule before toggling selection, and long-pressing
 * opens the file in an external player. The finish button needs a selection; it starts
 * PublishVideoActivity with the file, cover and forwarded label extras, then closes the screen.
 * The static limits are shared by every instance and can be changed through the static setters.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.BucketSpinnerAdapter;
import com.jm.android.selrelor.social.adapter.MediaGridAdapter;
import com.jm.android.selrelor.social.publish.PublishVideoActivity;
import com.jm.android.selrelor.social.utils.BucketUtil.ImageBucket;
import com.jm.android.selrelor.social.utils.BucketUtil.MediaInfo;
import com.jm.android.selrelor.social.utils.BucketUtil.VideoBucketManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

@NBSInstrumented
public class ChooseVideoActivity extends SelreLorBaseActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener {

    /**
     * Result codes this screen reports to its caller through setResult.
     */
    public final static int RESULT_CODE_FINISH = 0x70;
    public final static int RESULT_CODE_BACK = 0x40;
    /**
     * These limits are static and mutable, so a setter call affects every later check in any
     * instance; durations are compared directly against MediaInfo.mDuration in JudgeRule.
     */
    public static int SELECTED_VIDEO_MAX_DURATION = 5 * 60 * 1000;//5分钟
    public static int SELECTED_VIDEO_MIN_DURATION = 10 * 1000;//10秒
    /**
     * Compared against the smaller of a video's height and width, so a 1920x1080 video counts as
     * 1080.
     */
    public static int SELECTED_VIDEO_MAX_RESOLUTION = 1440;
    /**
     * Holds a byte count despite the name: 800 × 1024 × 1024 = 838,860,800, which still fits in an
     * int.
     */
    public static int SELECTED_VIDEO_SIZE_IN_MB = 800 * 1024 * 1024;//800M
    public static int SELECTED_VIDEO_MAX_HEIGHT_RATE = 1080;
    public static int SELECTED_VIDEO_MAX_WITH_RATE = 1920;
    public NBSTraceUnit _nbs_trace;
    /**
     * Accepted format names filled by initVideoType; each initPages call appends to this list
     * rather than replacing it.
     */
    public ArrayList<String> SELETED_VIDEO_TYPE = new ArrayList<String>();
    /**
     * 最大视频时长
     */
    public static void setVideoMaxDuration(int selected_video_max_duration) {
        SELECTED_VIDEO_MAX_DURATION = selected_video_max_duration;
    }

    /**
     * 最大分辨率
     */
    public static void setMaxResolution(int selected_video_max_duration) {
        // Replaces the limit used by the smaller-side check in JudgeRule.
        SELECTED_VIDEO_MAX_RESOLUTION = selected_video_max_duration;
    }

    /**
     * 最小视频时长
     */
    public static void setVideoMinDuration(int selected_video_min_duration) {
        SELECTED_VIDEO_MIN_DURATION = selected_video_min_duration;
    }
    private TextView mSpinner;
    private ImageView mSpinnerIcon;

    private LinearLayout mSpinnerLl;
    private ListView mBucketListView;
    private BucketSpinnerAdapter mSpinnerAdapter;
    private TextView mFinishBtn, mBackBtn;
    private GridView mGridView;
    private MediaGridAdapter mGridViewAdapter;

    private VideoBucketManager mBucketUtil;
    /**
     * Items of the folder currently shown; grid positions index directly into this list, so it is
     * replaced whenever the adapter's items change.
     */
    private ArrayList<MediaInfo> mVideoList;
    private ArrayList<ImageBucket> mMediaBucketList;

    /**
     * The item picked for publishing, or null when nothing is selected; the finish button checks
     * it.
     */
    private MediaInfo mSelectedMedia;

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_gridview;
    }

    /**
     * Fills SELETED_VIDEO_TYPE from the comma-separated UgcInfoRsp.allowFormat and drops empty
     * pieces, so "MP4,,MOV" yields MP4 and MOV. When that setting is empty or null, a fixed list
     * of ten format names is used instead.
     */
    private void initVideoType() {
        String allowFormat = UgcInfoRsp.allowFormat;
        if (!TextUtils.isEmpty(allowFormat)) {
            String[] ext = allowFormat.split(",");
            if (ext != null && ext.length > 0) {
                for (String i : ext) {
                    if (!TextUtils.isEmpty(i)) {
                        SELETED_VIDEO_TYPE.add(i);
                    }
                }
            }
        } else {
            SELETED_VIDEO_TYPE.add("MP4");
            SELETED_VIDEO_TYPE.add("AVI");
            SELETED_VIDEO_TYPE.add("NAVI");
            SELETED_VIDEO_TYPE.add("DV-AVI");
            SELETED_VIDEO_TYPE.add("DIVX");
            SELETED_VIDEO_TYPE.add("MOV");
            SELETED_VIDEO_TYPE.add("ASF");
            SELETED_VIDEO_TYPE.add("WMV");
            SELETED_VIDEO_TYPE.add("RM");
            SELETED_VIDEO_TYPE.add("RMVB");
        }
    }

    @Override
    public void initPages() {
        SocialLiveApi.loadGlobalConfigForCurrentUser();
        mBucketUtil = VideoBucketManager.getInstance();
        // The manager receives this activity through init before any bucket is read from it.
        mBucketUtil.init(this);

        mMediaBucketList = new ArrayList<ImageBucket>(mBucketUtil.getBuckets(true));
        // Assumes at least one folder exists: get(0) is the first bucket, and its items are copied
        // into a fresh list that the grid and the click handlers share.
        mVideoList = new ArrayList<MediaInfo>(mMediaBucketList.get(0).getImages());

        // initView reads mVideoList and mMediaBucketList, so both must be set before it runs.
        initView();
        initVideoType();
    }

    private void initView() {
        mBackBtn = (TextView) findViewById(R.id.activity_video_grid_back);
        mBackBtn.setOnClickListener(this);

        mFinishBtn = (TextView) findViewById(R.id.activity_video_grid_finish);
        mFinishBtn.setOnClickListener(this);

        mGridView = (GridView) findViewById(R.id.activity_video_gridview);
        mGridViewAdapter = new MediaGridAdapter(this);
        mGridViewAdapter.setItems(mVideoList);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        // Two loader threads fetch thumbnails; GridViewOnScrollListener pauses and resumes this
        // same loader.
        mGridViewAdapter.getThumbnailLoader().setThreadCount(2);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnScrollListener(new GridViewOnScrollListener());

        mSpinnerLl = (LinearLayout) findViewById(R.id.spinner_ll);
        mSpinnerLl.setOnClickListener(this);
        mSpinner = (TextView) findViewById(R.id.spinner);
        ImageBucket bucket = mMediaBucketList.get(0);
        // Every slash is stripped from the folder name, so "/Camera/" shows as "Camera".
        mSpinner.setText(bucket.getBucketName().replaceAll("/", ""));
        mSpinnerIcon = (ImageView) findViewById(R.id.arrow);
        mBucketListView = (ListView) findViewById(R.id.list);
        // The folder list starts hidden; startAnimation toggles it together with the arrow.
        mBucketListView.setVisibility(View.GONE);
        mSpinnerAdapter = new BucketSpinnerAdapter(this, mMediaBucketList);
        mBucketListView.setAdapter(mSpinnerAdapter);
        mBucketListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                ImageBucket bucket = mMediaBucketList.get(position);
                // A copy of the chosen folder's items replaces mVideoList before the adapter gets
                // it, keeping click positions aligned with what the grid shows.
                mVideoList = new ArrayList<MediaInfo>(bucket.getImages());
                mGridViewAdapter.setItems(mVideoList);
                mSpinner.setText(bucket.getBucketName().replaceAll("/", ""));
                mBucketListView.setVisibility(View.GONE);
                // Passing true hides the list and turns the arrow back to its closed angle.
                startAnimation(true);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * With close=true the arrow rotates from 180 to 0 degrees and the folder list is hidden; false
     * does the reverse and shows the list. Both animations pivot on the icon's centre over 300 ms,
     * and fillAfter keeps the final angle after the animation ends.
     */
    private void startAnimation(boolean close) {
        Animation animation;
        if (close) {
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mBucketListView.setVisibility(View.GONE);
        } else {
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mBucketListView.setVisibility(View.VISIBLE);
        }
        animation.setDuration(300);
        animation.setFillAfter(true);
        mSpinnerIcon.startAnimation(animation);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        MediaInfo item = mVideoList.get(position);
        // A true result means the item broke a limit: a toast has already been shown, and the
        // item's selection is left unchanged.
        boolean isJudge = JudgeRule(item);
        if (isJudge) {
            // The instrumentation exit calls are repeated here so every enter call is matched on
            // the early-return path too.
            NBSActionInstrumentation.onItemClickExit();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Toggles the tapped item; mSelectedMedia follows the last toggle and becomes null when
        // that item is deselected.
        item.mIsSelected = !item.mIsSelected;
        mGridViewAdapter.setItemSelected(position, item.mIsSelected);
        mSelectedMedia = (item.mIsSelected ? item : null);
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Returns true when the video must be rejected. It checks in order: duration at or above the
     * maximum, duration at or below the minimum, then the smaller side above
     * SELECTED_VIDEO_MAX_RESOLUTION. With the defaults, 300000 ms is rejected and its toast shows
     * 300000 / 60 / 1000 = 5 min; 10000 ms is rejected too, since both bounds are inclusive. A
     * 3840x2160 video gives min 2160 > 1440 and is rejected.
     */
    private boolean JudgeRule(MediaInfo item) {
        boolean isJudge = false;
        if (item.mDuration >= SELECTED_VIDEO_MAX_DURATION) {
            Toast.makeText(mContext, "请上传" + SELECTED_VIDEO_MAX_DURATION / 60 / 1000 + "min以内的视频", Toast.LENGTH_SHORT).show();
            isJudge = true;
        } else if (item.mDuration <= SELECTED_VIDEO_MIN_DURATION) {
            Toast.makeText(mContext, "请上传" + SELECTED_VIDEO_MIN_DURATION / 1000 + "s以上的视频", Toast.LENGTH_SHORT).show();
            isJudge = true;
        } else {
            try {
                // convertStringToLong yields 0 for unparseable text, so a missing dimension makes
                // min 0 and the resolution check passes.
                long h = convertStringToLong(item.mHeight);
                long w = convertStringToLong(item.mWith);
                long min = Math.min(h, w);
                if (min > SELECTED_VIDEO_MAX_RESOLUTION) {
                    Toast.makeText(mContext, "请上传分辨率小于" + SELECTED_VIDEO_MAX_RESOLUTION + "的视频", Toast.LENGTH_SHORT).show();
                    isJudge = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isJudge;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MediaInfo item = mVideoList.get(position);
        String MediaPath = item.mMediaPath;
        File file = new File(MediaPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "video/*";
        intent.setDataAndType(Uri.fromFile(file), type);
        mContext.startActivity(intent);
        return false;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.activity_video_grid_back:
                onBackPressed();
                break;

            case R.id.spinner_ll:
                // Passing the current visibility makes the same tap close an open list and open a
                // closed one.
                boolean visiable = mBucketListView.getVisibility() == View.VISIBLE;
                startAnimation(visiable);
                break;
            case R.id.activity_video_grid_finish:
                // Finishing needs a selection; without one a toast is shown and the screen stays
                // open.
                if (mSelectedMedia == null) {
                    Toast.makeText(this, "请选择您要的视频", Toast.LENGTH_LONG).show();
                    break;
                }
                // The publish screen is started before this one closes through onBackPressed.
                lanuchPublishVideoActivity();
                setResult(RESULT_CODE_FINISH);
                onBackPressed();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Builds the publish intent from the video path and a cover image, which falls back to
     * mThumbnailPath when no file exists at mCoverPath. The label and page-name extras are copied
     * from the intent that opened this screen; getStringExtra gives null for any that are absent.
     */
    private void lanuchPublishVideoActivity() {
        Intent intent = new Intent(this, PublishVideoActivity.class);
        String videoPath = mSelectedMedia.mMediaPath;
        intent.putExtra("video_url_path", videoPath);
        String coverpath = mSelectedMedia.mCoverPath;
        if (!new File(coverpath).exists()) {
            coverpath = mSelectedMedia.mThumbnailPath;
        }
        intent.putExtra("label_name", getIntent().getStringExtra("label_name"));
        intent.putExtra("label_origin_name", getIntent().getStringExtra("label_origin_name"));
        intent.putExtra("label_id", getIntent().getStringExtra("label_id"));
        intent.putExtra("video_image_path", coverpath);
        intent.putExtra("key_page_name", getIntent().getStringExtra("key_page_name"));
        startActivity(intent);
    }

    /**
     * Sends the same path under both the "path" and "MediaPath" keys; an empty or null path
     * returns without starting anything.
     */
    private void LaunchVideoPreview(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", videoPath);
        intent.putExtra("MediaPath", videoPath);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_CODE_BACK, null);
        super.onBackPressed();
    }

    /**
     * Pauses thumbnail loading during a fling and resumes it when scrolling stops. On resume it
     * notifies the adapter so cells drawn while loading was paused are rebound; touch scrolling
     * leaves loading as it is.
     */
    private class GridViewOnScrollListener implements OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    mGridViewAdapter.getThumbnailLoader().resumeLoading();
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    mGridViewAdapter.getThumbnailLoader().pauseLoading();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    }

    /**
     * Parses a decimal string; any failure, including null or text such as "1080p", is printed and
     * returns 0.
     */
    private long convertStringToLong(String cash) {
        long longValue = 0;
        try {
            longValue = Long.parseLong(cash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longValue;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so the base class's creation work falls inside the
        // trace; the lifecycle overrides below likewise only wrap framework calls with monitoring
        // hooks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }


}
