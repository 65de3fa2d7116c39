package com.selrelor.videorelease.choose;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class VideoListHandler extends Handler {
    final TCVideoChooseFragment fragment;
    
    VideoListHandler(TCVideoChooseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void handleMessage(final Message message) {
        // Unchecked cast: every message sent here must carry an ArrayList of TCVideoFileInfo, as
        // LoadVideosRunnable sends.
        final ArrayList<TCVideoFileInfo> list = (ArrayList<TCVideoFileInfo>) message.obj;
        this.fragment.mAdapter.addAll(list);
    }
}
