package com.selrelor.videorelease.choose;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The chooser's video tab: the phone's videos in a 4-column grid; picking one opens the publish
 * page with it.
 */
public class TCVideoChooseFragment extends Fragment {
    static final String PUBLISH_VIDEO = "jumeimall://page/newvideo/publish_video";
    static final int SPAN_COUNT = 4;

    TCImageEditerListAdapter mAdapter;
    TCVideoEditerMgr mTCVideoEditerMgr;
    Handler mMainHandler = new VideoListHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        mAdapter = new TCImageEditerListAdapter(inflater.getContext());
        mAdapter.setSelectData(new ArrayList<TCImageEditerListAdapter.Selectedimage>());
        mAdapter.setMultiplePick(false);
        mAdapter.setmChooseVideoCall(new PickVideoCall(this));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTCVideoEditerMgr = new TCVideoEditerMgr(getActivity());
        new Thread(new TCVideoChooseFragment$2(this)).start();
        new Thread(new LoadVideosRunnable(this)).start();
    }

    /**
     * Opens the publish page with the picked video: from Android Q on, its content URI, which the
     * publish reads (as the community's video picker hands it), else its path; and its first frame
     * as the cover, saved as the video editor saves it (empty when no frame can be read).
     */
    void doSelect() {
        TCVideoFileInfo info = mAdapter.getSingleSelected();
        if (info == null) {
            ToastUtils.showShort(getActivity(), "请选择视频");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("video_url_path", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? info.getFileUri() : info.getFilePath());
        extras.putString("video_image_path", saveCover(info.getFilePath()));
        extras.putString("publish_text", "");
        Router.create(PUBLISH_VIDEO).withExtras(extras).start(getActivity());
        getActivity().finish();
    }

    private static String saveCover(String videoPath) {
        PLMediaFile mediaFile = new PLMediaFile(videoPath);
        PLVideoFrame frame = mediaFile.getVideoFrameByTime(0L, true);
        mediaFile.release();
        Bitmap bitmap = frame == null ? null : frame.toBitmap();
        return bitmap == null ? "" : BitmapUtils.saveBitmap(bitmap, VideoReleaseCache.TEMP_COVER_DIR,
                "video_cover_" + System.currentTimeMillis() + ".jpg", 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
