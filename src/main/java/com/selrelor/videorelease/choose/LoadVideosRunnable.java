/*
 * Gets the full video list from the fragment's mTCVideoEditerMgr. It sends the list to
 * mMainHandler as the obj of a new message, with what left at 0.
 */
package com.selrelor.videorelease.choose;

import android.os.Message;

import java.util.ArrayList;

class LoadVideosRunnable implements Runnable {
    final TCVideoChooseFragment fragment;
    
    LoadVideosRunnable(TCVideoChooseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public void run() {
        final ArrayList<TCVideoFileInfo> allVideo = this.fragment.mTCVideoEditerMgr.getAllVideo();
        final Message message = new Message();
        message.obj = allVideo;
        this.fragment.mMainHandler.sendMessage(message);
    }
}
