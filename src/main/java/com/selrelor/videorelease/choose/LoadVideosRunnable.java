package com.selrelor.videorelease.choose;

import android.os.Message;

import java.util.ArrayList;

class LoadVideosRunnable implements Runnable {
    final TCVideoChooseFragment this$0;
    
    LoadVideosRunnable(TCVideoChooseFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
	public void run() {
        final ArrayList<TCVideoFileInfo> allVideo = this.this$0.mTCVideoEditerMgr.getAllVideo();
        final Message message = new Message();
        message.obj = allVideo;
        // The list reaches the adapter through mMainHandler, not from here; what stays 0.
        this.this$0.mMainHandler.sendMessage(message);
    }
}
