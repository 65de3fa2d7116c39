/*
 * Handles the download that toggleSound starts when a message's sound file is missing. On success
 * it runs toggleSound's start steps for an existing file: it clears the countdown, starts the
 * animation, sets the playing pair and plays. On failure it logs the error, shows a toast and
 * deletes any partly written file.
 */
package com.jm.android.jmchat.adapter;

import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

import java.io.File;

class SoundDownloadCallback implements IJmIM.IMCallBack {

    final ChatMessageAdapter owner;
    final IM message;
    final ImageView view;
    final IMHeader header;
    /**
     * Holds the burn flag toggleSound computed from securityLevel "1", not a sender check; it is
     * passed as startAnimation's isBurn argument.
     */
    final boolean fromSelf;
    final IMSoundMsg sound;
    final File file;

    SoundDownloadCallback(ChatMessageAdapter owner, IM message, ImageView view, IMHeader header, boolean fromSelf, IMSoundMsg sound, File file) {
        this.owner = owner;
        this.message = message;
        this.view = view;
        this.header = header;
        this.fromSelf = fromSelf;
        this.sound = sound;
        this.file = file;
    }

    public void onDownloaded(Void v) {
        // sound file is now available: start playing it
        owner.burningMsgs.remove(message);
        owner.forgetMessage(message);

        // The sender check comes from header, so a sent message gets the send animation whatever
        // the burn flag says.
        owner.startAnimation(view, header.senderId.equals(owner.currentUser.uid), fromSelf);
        owner.playingMsg = message;
        owner.playingView = view;
        if (owner.playListener != null) {
            owner.playListener.onShow();
        }
        JmIMMediaHelper.getInstance(owner.context).unRegisterSensorEventListener();
        JmIMMediaHelper.getInstance(owner.context).releaseProximityWakeLock();
        JmIMMediaHelper.getInstance(owner.context).registerSensorEventListener();
        JmIMMediaHelper.getInstance(owner.context).play(sound.path, true);
    }

    public void onDownloadFailed(int errorCode, String errorMessage, Void v) {
        JavLogger.error("JmIM.IMChatMsgAdapter", "download sound error\n" +
                "errorCode==>" + errorCode + "\n" +
                "errorMessage==>" + errorMessage);
        Toast.makeText(owner.context, "声音文件已损坏,点击下载", Toast.LENGTH_SHORT).show();
        if (file.exists()) {
            // Deleting the file makes the next toggleSound find it missing and download again.
            file.delete();
        }
    }

    @Override
    public void onError(int i, String s, Object o) {
        // The callback's object is cast to Void, so only null passes.
        onDownloadFailed(i, s, (Void) o);
    }

    @Override
    public void onSuccess(Object o) {
        onDownloaded((Void) o);
    }


}
