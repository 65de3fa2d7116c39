package com.selrelor.videorelease.activity;

import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selrelor.ui.progress.RoundProgressBar;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.tusdk.TuEffectListAdapter;
import com.selrelor.videorelease.tusdk.TuSDKManager;
import com.selrelor.videorelease.view.AudioMixSettingDialog;
import com.selrelor.videorelease.view.TipsDialog;
import com.selrelor.videorelease.view.TrimMusicView;
import com.selrelor.videorelease.view.VolumeSettingView;
import com.selrelor.videorelease.view.tusdk.filter.BeautySeekBarLayout;
import com.selrelor.videorelease.view.tusdk.filter.FilterCellView;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;

import java.io.File;
import java.util.Arrays;

/**
 * Edits a shot or chosen video (extra video_path; is_selected_local when it came from the phone):
 * colour filters, beauty sliders, scene effects pressed over the playback, the background music
 * (extra music_path from mix_start_time) with its volumes and range. Next saves the video, saves
 * its first frame as cover and opens the publish page with both.
 */
public class NewVideoEditActivity extends SensorBaseFragmentActivity implements PLVideoSaveListener {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final String EXTRA_MUSIC_PATH = "music_path";
    public static final String EXTRA_MIX_START_TIME = "mix_start_time";
    public static final String EXTRA_IS_SELECTED_LOCAL = "is_selected_local";

    static final String[] VIDEOFILTERS = {"Normal", "Fresh", "Warm", "Cold", "Retro", "Mono"};
    static final String[] VIDEOEFFECTS = {"Shake", "Flash", "Zoom", "Mirror"};
    static final int[] EFFECT_COLORS = {Color.parseColor("#FE4070"), Color.parseColor("#FFB300"),
            Color.parseColor("#39C5BB"), Color.parseColor("#7E57C2")};

    static final int MSG_SAVE_FAILED = 10;
    static final int MSG_SAVE_DONE = 20;
    static final int MSG_HIDE_PROGRESS = 30;
    static final int MSG_PROGRESS = 40;
    static final int MSG_SAVE_COVER = 50;

    PLShortVideoEditor mShortVideoEditor;
    TuSDKManager mTuSDKManager = new TuSDKManager();
    TuSDKFilterEngine.TuSDKFilterEngineDelegate mFilterDelegate = new BeautyFilterEngineDelegate(this);
    FilterWrap mSelesOutInput;

    String videoPath;
    String coverPath;
    String filterCode = VIDEOFILTERS[0];
    String mSelectedFilter;
    boolean isSelectedLocal;
    boolean mIsEffectShow;
    boolean mIsFirstEntry = true;
    boolean mIsVideoPlayCompleted;
    boolean mSceneMagicEditing;
    boolean mCancelSave;
    int mFocusPostion;
    int mixStartTime;
    int mixEndTime;
    long mMixDuration;
    float lastFgVolume = 1f;
    float lastBgVolume = 1f;
    float mSmoothingProgress = -1f;
    float mMixiedProgress = -1f;
    float mEyeSizeProgress = -1f;
    float mChinSizeProgress = -1f;

    View fl_progress_layout;
    RoundProgressBar roundProgressBar;
    View mFilterBottomView;
    BeautySeekBarLayout mSmoothingBarLayout;
    BeautySeekBarLayout mEyeSizeBarLayout;
    BeautySeekBarLayout mChinSizeBarLayout;
    TipsDialog tipsDialog;
    private VideoEditHandler handler;
    private String musicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_video_edit);
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath)) {
            finish();
            return;
        }
        musicPath = getIntent().getStringExtra(EXTRA_MUSIC_PATH);
        mixStartTime = getIntent().getIntExtra(EXTRA_MIX_START_TIME, 0);
        isSelectedLocal = getIntent().getBooleanExtra(EXTRA_IS_SELECTED_LOCAL, false);
        handler = new VideoEditHandler(this, Looper.getMainLooper());

        new File(VideoReleaseCache.RECORD_DIR).mkdirs();
        String destPath = VideoReleaseCache.RECORD_DIR + File.separator + "edit_" + System.currentTimeMillis() + ".mp4";
        mShortVideoEditor = new PLShortVideoEditor((GLSurfaceView) findViewById(R.id.preview), videoPath, destPath);
        mShortVideoEditor.setVideoSaveListener(this);
        if (!TextUtils.isEmpty(musicPath)) {
            mShortVideoEditor.setAudioMixFile(musicPath);
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                retriever.setDataSource(musicPath);
                String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                mMixDuration = duration == null ? 0 : Long.parseLong(duration);
            } catch (RuntimeException e) {
                mMixDuration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException | RuntimeException e) {
                    // nothing held any more
                }
            }
            mixEndTime = (int) mMixDuration;
            mShortVideoEditor.setAudioMixFileRange(mixStartTime, mixEndTime);
        }

        fl_progress_layout = findViewById(R.id.fl_progress_layout);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.round_progress_bar);
        mFilterBottomView = findViewById(R.id.filter_bottom_view);
        initBeautyBars();
        initFilterList();
        initEffectList();

        VolumeSettingView volumeSettingView = (VolumeSettingView) findViewById(R.id.volume_setting_view);
        volumeSettingView.setVolumeSettingListener(new VideoEditVolumeListener(this));
        TrimMusicView trimMusicView = (TrimMusicView) findViewById(R.id.view_trim_music);
        trimMusicView.setTrimMusicListener(new VideoEditTrimMusicListener(this));

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            onBackPressed();
        });
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            saveVideo();
        });
        findViewById(R.id.iv_filter).setOnClickListener(v -> {
            showFilterPanel(true);
        });
        findViewById(R.id.iv_effect).setOnClickListener(v -> {
            mIsEffectShow = !mIsEffectShow;
            findViewById(R.id.effect_layout).setVisibility(mIsEffectShow ? View.VISIBLE : View.GONE);
        });
        findViewById(R.id.iv_volume).setOnClickListener(v -> {
            if (TextUtils.isEmpty(musicPath)) {
                AudioMixSettingDialog dialog = new AudioMixSettingDialog(NewVideoEditActivity.this);
                dialog.setMixDuration(mMixDuration);
                dialog.setOnAudioVolumeChangedListener(new MixVolumeChangedListener(NewVideoEditActivity.this));
                dialog.setOnPositionSelectedListener(new MixPositionSelectedListener(NewVideoEditActivity.this));
                dialog.show();
            } else {
                findViewById(R.id.rl_right_layout).setVisibility(View.GONE);
                findViewById(R.id.volume_setting_view).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.iv_cut_music).setVisibility(TextUtils.isEmpty(musicPath) ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_cut_music).setOnClickListener(v -> {
            findViewById(R.id.rl_right_layout).setVisibility(View.GONE);
            TrimMusicView trim = (TrimMusicView) findViewById(R.id.view_trim_music);
            trim.setVisibility(View.VISIBLE);
            trim.initCutRange(mixStartTime, mixEndTime, (int) mMixDuration);
        });
        mFilterBottomView.post(new InitialFilterRunnable(this));
    }

    private void initBeautyBars() {
        mSmoothingBarLayout = (BeautySeekBarLayout) findViewById(R.id.smoothing_bar);
        mEyeSizeBarLayout = (BeautySeekBarLayout) findViewById(R.id.eye_size_bar);
        mChinSizeBarLayout = (BeautySeekBarLayout) findViewById(R.id.chin_size_bar);
        mSmoothingBarLayout.setTitle("磨皮");
        mEyeSizeBarLayout.setTitle("大眼");
        mChinSizeBarLayout.setTitle("瘦脸");
        BeautySeekBarDelegate delegate = new BeautySeekBarDelegate(this);
        mSmoothingBarLayout.getSeekbar().setDelegate(delegate);
        mEyeSizeBarLayout.getSeekbar().setDelegate(delegate);
        mChinSizeBarLayout.getSeekbar().setDelegate(delegate);
    }

    @SuppressWarnings("unchecked")
    private void initFilterList() {
        TuSdkTableView<String, FilterCellView> filterList = (TuSdkTableView<String, FilterCellView>) findViewById(R.id.filter_list_view);
        filterList.setCellBinder(new FilterCellBinder());
        filterList.setItemClickDelegate(new FilterItemClickDelegate(this));
        filterList.setModeList(Arrays.asList(VIDEOFILTERS));
    }

    private void initEffectList() {
        RecyclerView effectList = (RecyclerView) findViewById(R.id.effect_list_view);
        effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TuEffectListAdapter adapter = new TuEffectListAdapter(Arrays.asList(VIDEOEFFECTS), EFFECT_COLORS);
        adapter.setOnEffectTouchListener(new EffectTouchListener(this));
        effectList.setAdapter(adapter);
    }

    void onFilterGroupSelected(String code, FilterCellView cellView, int position) {
        mFocusPostion = position;
        changeVideoFilterCode(code);
        TuSdkTableView<?, ?> list = (TuSdkTableView<?, ?>) findViewById(R.id.filter_list_view);
        list.getAdapter().notifyDataSetChanged();
    }

    void changeVideoFilterCode(String code) {
        filterCode = code;
        if (mTuSDKManager.getPreviewFilterEngine() != null) {
            mTuSDKManager.getPreviewFilterEngine().switchFilter(code);
        }
    }

    /** Writes one beauty value into the current filter. */
    void applyFilter(BeautySeekBarLayout barLayout, String key, float progress) {
        if (mSelesOutInput == null) {
            return;
        }
        SelesParameters parameters = mSelesOutInput.getFilterParameter();
        SelesParameters.FilterArg arg = parameters.getFilterArg(key);
        if (arg != null) {
            arg.setPrecentValue(progress);
            mSelesOutInput.setFilterParameter(parameters);
        }
    }

    void showBeautySeekBar() {
        findViewById(R.id.beauty_layout).setVisibility(View.VISIBLE);
        mSmoothingBarLayout.setProgress(Math.max(mSmoothingProgress, 0f));
        mEyeSizeBarLayout.setProgress(Math.max(mEyeSizeProgress, 0f));
        mChinSizeBarLayout.setProgress(Math.max(mChinSizeProgress, 0f));
    }

    void showRightLayout() {
        findViewById(R.id.rl_right_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.volume_setting_view).setVisibility(View.GONE);
    }

    private void showFilterPanel(boolean show) {
        mFilterBottomView.setVisibility(View.VISIBLE);
        float height = mFilterBottomView.getHeight();
        mFilterBottomView.setTranslationY(show ? height : 0);
        ViewCompat.animate(mFilterBottomView).translationY(show ? 0 : height).setDuration(200)
                .setListener(new FilterPanelAnimatorListener(this)).start();
        findViewById(R.id.rl_right_layout).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    void startPlayback() {
        mIsVideoPlayCompleted = false;
        mShortVideoEditor.startPlayback(new EditPreviewFilterListener(this));
    }

    void pausePlayback() {
        mShortVideoEditor.pausePlayback();
    }

    /** Drops every scene effect and plays from the start. */
    void resetEffects() {
        mTuSDKManager.clearMagicModels();
        mSceneMagicEditing = false;
        mShortVideoEditor.seekTo(0);
        mIsVideoPlayCompleted = false;
    }

    private void saveVideo() {
        pausePlayback();
        mCancelSave = false;
        fl_progress_layout.setVisibility(View.VISIBLE);
        mShortVideoEditor.save(new EditSaveFilterListener(this));
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        handler.sendEmptyMessage(MSG_SAVE_COVER);
        handler.sendMessage(Message.obtain(handler, MSG_SAVE_DONE, filePath));
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        handler.sendMessage(Message.obtain(handler, MSG_SAVE_FAILED, errorCode));
    }

    @Override
    public void onSaveVideoCanceled() {
        mCancelSave = true;
        handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
    }

    @Override
    public void onProgressUpdate(float percentage) {
        handler.sendMessage(Message.obtain(handler, MSG_PROGRESS, percentage));
    }

    /** Leaving asks first; a shot video is thrown away, a chosen one kept. */
    @Override
    public void onBackPressed() {
        tipsDialog = new TipsDialog.Set(this).title("小美提示").message("确定放弃编辑吗？")
                .cancelText("取消").cancelListener(new KeepEditingListener(this))
                .commitText("确定").commitListener(new GiveUpEditListener(this)).set();
        tipsDialog.show();
    }

    /** Leaves the editor once the publish page is open. */
    static void finishAfterPublishOpened(NewVideoEditActivity activity) {
        activity.finish();
    }

    /** Leaves the editor after the user gave it up. */
    static void finishAfterGiveUp(NewVideoEditActivity activity) {
        activity.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoEditor != null) {
            mShortVideoEditor.stopPlayback();
        }
        mTuSDKManager.destroyPreviewFilterEngine();
        mTuSDKManager.destroySaveFilterEngine();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Cells of the filter list, the focused filter marked. */
    class FilterCellBinder implements TuSdkTableView.CellBinder<String, FilterCellView> {
        @Override
        public FilterCellView createCell(ViewGroup parent) {
            FilterCellView cell = new FilterCellView(parent.getContext());
            int size = (int) (parent.getResources().getDisplayMetrics().density * 64);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return cell;
        }

        @Override
        public void bindCell(FilterCellView cell, String item, int position) {
            cell.bind(item, position == mFocusPostion);
        }
    }

    /** The builtin colour filters of the editor. */
    static class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final NewVideoEditActivity activity;
        private final PLBuiltinFilter[] filters;

        FilterListAdapter(NewVideoEditActivity activity, PLBuiltinFilter[] filters) {
            this.activity = activity;
            this.filters = filters;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterHolder(new FilterCellView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterCellView cell = (FilterCellView) holder.itemView;
            if (position == 0) {
                cell.bind("原图", activity.mSelectedFilter == null);
                cell.setOnClickListener(new ClearFilterClickListener(this));
            } else {
                PLBuiltinFilter filter = filters[position - 1];
                cell.bind(filter.getName(), TextUtils.equals(filter.getName(), activity.mSelectedFilter));
                cell.setOnClickListener(new BuiltinFilterClickListener(this, filter));
            }
        }

        @Override
        public int getItemCount() {
            return filters.length + 1;
        }
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        FilterHolder(FilterCellView cell) {
            super(cell);
        }
    }
}
