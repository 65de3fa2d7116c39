/*
 * Handles the download that playNext starts when the next queued sound is missing. Success plays
 * the adapter's playingMsg through playCurrent; failure logs, shows a toast and deletes the file.
 */
package com.jm.android.jmchat.adapter;

import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.interfaces.IJmIM;

import java.io.File;

class SoundReplayCallback implements IJmIM.IMCallBack {


    final ChatMessageAdapter owner;
    final File file;

    SoundReplayCallback(ChatMessageAdapter owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    /**
     * playCurrent reads owner.playingMsg as it is when the download finishes.
     */
    public void onDownloaded(Void v) {
        // sound file is now available: play the current message
        owner.playCurrent();
    }

    public void onDownloadFailed(int errorCode, String errorMessage, Void v) {
        JavLogger.error("JmIM.IMChatMsgAdapter", "download sound error\n" +
                "errorCode: " + errorCode + "\n" +
                "errorMessage: " + errorMessage);
        Toast.makeText(owner.context, "声音文件已损坏,点击下载", Toast.LENGTH_SHORT).show();
        // Deleted so that a later attempt finds the file missing and downloads again.
        file.delete();
    }

    @Override
    public void onError(int i, String s, Object o) {
        onDownloadFailed(i, s, (Void) o);
    }

    @Override
    public void onSuccess(Object o) {
        onDownloaded((Void) o);
    }
}
