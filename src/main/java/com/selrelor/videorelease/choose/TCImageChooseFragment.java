package com.selrelor.videorelease.choose;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.listener.NextStepListener;
import com.selrelor.videorelease.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chooser's picture tab: the phone's pictures in a 4-column grid, picked in order; compose
 * makes a video of them and opens the publish page with it.
 */
public class TCImageChooseFragment extends Fragment implements PLVideoSaveListener {
    TCImageEditerListAdapter mAdapter;
    PLShortVideoComposer mShortVideoComposer;
    private final ArrayList<TCImageEditerListAdapter.Selectedimage> selectData = new ArrayList<>();
    private NextStepListener nextStepListener;
    private ProgressDialog progressDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setNextStepListener(NextStepListener listener) {
        nextStepListener = listener;
        if (mAdapter != null) {
            mAdapter.setmNextStepListener(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), TCVideoChooseFragment.SPAN_COUNT));
        mAdapter = new TCImageEditerListAdapter(inflater.getContext());
        mAdapter.setSelectData(selectData);
        mAdapter.setMultiplePick(true);
        mAdapter.setmNextStepListener(nextStepListener);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mShortVideoComposer = new PLShortVideoComposer(getActivity());
        final TCVideoEditerMgr mgr = new TCVideoEditerMgr(getActivity());
        new Thread(() -> {
            final ArrayList<TCVideoFileInfo> pictures = mgr.getAllPictrue();
            mainHandler.post(() -> {
                if (mAdapter != null) {
                    mAdapter.addAll(pictures);
                }
            });
        }).start();
    }

    public ArrayList<TCImageEditerListAdapter.Selectedimage> getSelectData() {
        return selectData;
    }

    /** Makes a video of the picked pictures, in pick order. */
    public void onClickCompose() {
        ArrayList<TCVideoFileInfo> picked = mAdapter.getMultiSelected();
        if (picked.isEmpty()) {
            ToastUtils.showShort(getActivity(), "请选择照片");
            return;
        }
        List<String> paths = new ArrayList<>();
        for (TCVideoFileInfo info : picked) {
            paths.add(info.getFilePath());
        }
        new File(VideoReleaseCache.RECORD_DIR).mkdirs();
        String dest = VideoReleaseCache.RECORD_DIR + File.separator + "compose_" + System.currentTimeMillis() + ".mp4";
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("生成视频中...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ComposeCancelListener(this));
        progressDialog.show();
        mShortVideoComposer.composeImages(paths, dest, this);
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        dismissProgress();
        Bundle extras = new Bundle();
        extras.putString("video_url_path", filePath);
        extras.putString("video_image_path", "");
        extras.putString("publish_text", "");
        Router.create(TCVideoChooseFragment.PUBLISH_VIDEO).withExtras(extras).start(getActivity());
        getActivity().finish();
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        dismissProgress();
        ToastUtils.toastErrorCode(getActivity(), errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        dismissProgress();
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
