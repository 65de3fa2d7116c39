/*
 * Lets the user pick one local video from the device's media buckets and hand it to
 * PublishVideoActivity. initPages loads the buckets from MediaBucketUtil, shows the first bucket's
 * items in a grid, and builds the set of accepted formats. A dropdown list switches which bucket
 * feeds the grid. A tap checks the video's duration and extension before toggling its selection.
 * The finish button forwards the selected path and thumbnail to the publish screen, and a long
 * press plays the file in an external viewer.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.BucketSpinnerAdapter;
import com.jm.android.selrelor.social.adapter.VideoGridAdapter;
import com.jm.android.selrelor.social.media.bucket.MediaBucket;
import com.jm.android.selrelor.social.media.bucket.MediaBucketUtil;
import com.jm.android.selrelor.social.media.bucket.MediaItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;

public class ChoseVideoActivity extends SelreLorBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * 选择的视频的最大时长
     */
    public static int SELECTED_VIDEO_MAX_DURATION = (int) 5 * 60 * 1000;

    /**
     * 选择的视频的最小时长
     */
    public static int SELECTED_VIDEO_MIN_DURATION = (int) 10 * 1000;

    /**
     * 选择视频的大小约束
     */
    public static int SELECTED_VIDEO_SIZE_IN_MB = 800 * 1024 * 1024;

    public static int SELECTED_VIDEO_MAX_HEIGHT_RATE = 1080;
    public static int SELECTED_VIDEO_MAX_WITH_RATE = 1920;

    /**
     * Result codes passed to setResult for whichever screen started this one.
     */
    public static final int RESULT_CODE_FINISH = 112;
    public static final int RESULT_CODE_BACK = 64;

    private ImageView mSpinnerIcon;

    TextView mSpinner;

    private LinearLayout mSpinnerLl;

    private TextView mBackBtn;

    private TextView mFinishBtn;

    private GridView mGridView;

    private BucketSpinnerAdapter mSpinnerAdapter;

    /**
     * The item most recently toggled on, or null once it is toggled off; the finish button acts
     * only when it is non-null.
     */
    private MediaItem mSelectedMedia;

    private MediaBucketUtil mBucketUtil;

    ListView mBucketListView;

    ArrayList<MediaBucket> mMediaBucketList;

    /**
     * Copy of the current bucket's items. Grid positions index directly into this list, so it must
     * be the same list handed to the adapter.
     */
    ArrayList<MediaItem> mVideoList;

    VideoGridAdapter mGridViewAdapter;

    /**
     * Upper-case file extensions matched against the end of the upper-cased path in JudgeRule.
     */
    public ArrayList<String> SELETED_VIDEO_TYPE = new ArrayList<String>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_video_gridview;
    }

    /**
     * Appends to the list rather than replacing it, so it relies on running once per activity,
     * from initPages.
     */
    private void initVideoType() {
        if (!TextUtils.isEmpty(UgcInfoRsp.allowFormat)) {
            // A server-supplied comma-separated list such as "MP4,MOV" becomes ["MP4", "MOV"];
            // blank entries from doubled commas are dropped.
            String[] allowFormat = UgcInfoRsp.allowFormat.split(",");
            if (allowFormat != null && allowFormat.length > 0) {
                for (String string : allowFormat) {
                    if (!TextUtils.isEmpty(string)) {
                        SELETED_VIDEO_TYPE.add(string);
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

    /**
     * Assumes getMediaBuckets returns at least one bucket, because both the grid data and the
     * spinner label read index 0.
     */
    @Override
    public void initPages() {
        mBucketUtil = MediaBucketUtil.getInstance();
        mBucketUtil.init(this);
        mMediaBucketList = new ArrayList<MediaBucket>(mBucketUtil.getMediaBuckets(true));
        mVideoList = new ArrayList<MediaItem>(mMediaBucketList.get(0).getMediaItems());
        initView();
        initVideoType();
    }

    private void initView() {
        mBackBtn = (TextView) findViewById(R.id.activity_video_grid_back);
        mBackBtn.setOnClickListener(this);
        mFinishBtn = (TextView) findViewById(R.id.activity_video_grid_finish);
        mFinishBtn.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.activity_video_gridview);
        mGridViewAdapter = new VideoGridAdapter(this);
        mGridViewAdapter.setData(mVideoList);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        // The grid's scroll listener pauses this loader while flinging and resumes it when the
        // grid is idle.
        mGridViewAdapter.getLoader().setLoadMode(2);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnScrollListener(new GridViewOnScrollListener());

        mSpinnerLl = (LinearLayout) findViewById(R.id.spinner_ll);
        mSpinnerLl.setOnClickListener(this);
        mSpinner = (TextView) findViewById(R.id.spinner);
        MediaBucket bucket = mMediaBucketList.get(0);
        // Slashes are stripped for display, so a bucket named "/Camera/" shows as "Camera".
        mSpinner.setText(bucket.getName().replaceAll("/", ""));
        mSpinnerIcon = (ImageView) findViewById(R.id.arrow);
        mBucketListView = (ListView) findViewById(R.id.list);
        mBucketListView.setVisibility(View.GONE);
        mSpinnerAdapter = new BucketSpinnerAdapter(this, mMediaBucketList);
        mBucketListView.setAdapter(mSpinnerAdapter);
        mBucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every path through this handler pairs the trace enter call with onItemClickExit.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                MediaBucket selectedBucket = mMediaBucketList.get(position);
                // Replaces mVideoList with a copy of the chosen bucket's items and rebinds the
                // adapter, keeping grid positions and list indices aligned.
                mVideoList = new ArrayList<MediaItem>(selectedBucket.getMediaItems());
                mGridViewAdapter.setData(mVideoList);
                mSpinner.setText(selectedBucket.getName().replaceAll("/", ""));
                mBucketListView.setVisibility(View.GONE);
                // Passing true hides the bucket list and turns the arrow back to 0 degrees.
                startAnimation(true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * true rotates the arrow from 180 to 0 and hides the bucket list; false rotates it from 0 to
     * 180 and shows the list. fillAfter keeps the arrow at its final angle after the 300 ms
     * animation ends.
     */
    final void startAnimation(boolean isExpanding) {

        Animation anim;
        if (isExpanding) {
            anim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mBucketListView.setVisibility(View.GONE);
        } else {
            anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mBucketListView.setVisibility(View.VISIBLE);
        }
        anim.setDuration(300);
        anim.setFillAfter(true);
        mSpinnerIcon.startAnimation(anim);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        MediaItem videoItem = mVideoList.get(position);
        // A true result means the item was refused and a toast was already shown, so the selection
        // state is left as it was.
        if (JudgeRule(videoItem)) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Toggling the same item again clears mSelectedMedia, which disables the finish action.
        videoItem.selected = !videoItem.selected;
        mGridViewAdapter.setItemSelected(position, videoItem.selected);
        mSelectedMedia = videoItem.selected ? videoItem : null;
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Returns true to reject the item. Duration limits are checked first, then the extension.
     * Example: "/sdcard/a.mp4" upper-cases to "/SDCARD/A.MP4", which ends with "MP4", so it
     * passes.
     */
    private boolean JudgeRule(MediaItem item) {
        boolean canPublish = false;
        if (item.duration >= SELECTED_VIDEO_MAX_DURATION) {
            Toast.makeText(mContext, "请上传" + SELECTED_VIDEO_MAX_DURATION / 60 / 1000 + "min以内的视频",
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        if (item.duration <= SELECTED_VIDEO_MIN_DURATION) {
            Toast.makeText(mContext, "请上传" + SELECTED_VIDEO_MIN_DURATION / 1000 + "s以上的视频",
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        boolean has = false;

        for (String videoType : SELETED_VIDEO_TYPE) {
            if (item.path.toUpperCase().endsWith(videoType)) {
                has = true;
            }
        }

        // An extension mismatch is refused only when UgcInfoRsp.allowFormat is non-null; that
        // string is also the text shown in the toast.
        if (!has) {
            if (UgcInfoRsp.allowFormat != null) {
                Toast.makeText(mContext, "请上传格式为" + UgcInfoRsp.allowFormat + "的视频",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return canPublish;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        MediaItem videoItem = mVideoList.get(position);
        File file = new File(videoItem.path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        mContext.startActivity(intent);
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.activity_video_grid_back:
                onBackPressed();
                break;
            case R.id.spinner_ll:
                // An open list is closed (true) and a closed one is opened (false), so each tap
                // flips the dropdown.
                startAnimation(mBucketListView.getVisibility() == View.VISIBLE);
                break;
            case R.id.activity_video_grid_finish:
                if (mSelectedMedia != null) {
                    // The publish screen starts first, and then this screen finishes through
                    // onBackPressed.
                    lanuchPublishVideoActivity();
                    setResult(RESULT_CODE_FINISH);
                    onBackPressed();
                } else {
                    Toast.makeText(this, "请选择您要的视频", Toast.LENGTH_LONG).show();
                }
                break;
            default:

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void lanuchPublishVideoActivity() {
        Intent intent = new Intent(this, PublishVideoActivity.class);
        // The extras carry the file path, the thumbnail path, and the caller's "key_page_name"
        // value, which is passed through unchanged.
        intent.putExtra("video_url_path", mSelectedMedia.path);
        intent.putExtra("video_image_path", mSelectedMedia.thumbnailPath);
        intent.putExtra("key_page_name", getIntent().getStringExtra("key_page_name"));
        startActivity(intent);
    }

    private void LaunchVideoPreview(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("MediaPath", path);
        mContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Any exit through back, including the one after finishing, sets RESULT_CODE_BACK before
        // the activity closes.
        setResult(RESULT_CODE_BACK, null);
        super.onBackPressed();
    }

    /**
     * Pauses thumbnail loading during a fling. When scrolling stops, it resumes loading and
     * refreshes the grid so that cells passed over during the fling get their images. Touch
     * scrolling leaves the loader in whatever state it was already in.
     */
    private class GridViewOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mGridViewAdapter.getLoader().pause();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mGridViewAdapter.getLoader().resume();
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    }

    private long convertStringToLong(String duration) {
        long number = 0L;

        try {
            number = Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }
}
