/*
 * Voice message metadata plus a download that saves the audio to this message's own path field,
 * once setSoundElem has attached the SDK's TIMSoundElem. Before downloading, it creates the sound
 * directory under external storage. Failures are logged and passed on with the SDK's code, and a
 * missing element fails at once with -400.
 */
package com.jm.android.jmchat.msg;

import android.os.Environment;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.tencent.TIMCallBack;
import com.tencent.TIMSoundElem;

import java.io.File;
import java.util.Locale;

public class IMSoundMsg extends IM {
    private static final String TAG = "JmIM.IMSoundMsg";
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String IM_SOUND_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/chat/sound/";
    public String uuid = null;
    public long dataSize;
    public long duration;
    public String path;
    public byte[] data = null;
    public int taskId;
    @JSONField(deserialize = false, serialize = false)
    private File soundFile = new File(IM_SOUND_FILE_DIR);

    @JSONField(deserialize = false, serialize = false)
    private TIMSoundElem soundElem;

    public void setSoundElem(TIMSoundElem elem) {
        this.soundElem = elem;
    }

    public void downloadSound(final IJmIM.IMCallBack<Void> callBack) {
        if (soundElem == null) {
            if (callBack != null) {
                callBack.onError(-400, "TIMSoundElem is null", null);
            }
            return;
        }

        // The result of mkdirs is not checked; it also returns false when the directory already
        // exists.
        soundFile.mkdirs();
        // Writes to the path field rather than to soundFile, so path must already be set before
        // this call.
        soundElem.getSoundToFile(path, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                JavLogger.error(TAG, String.format(Locale.getDefault(), "sound download failed, errorCode:%d, desc:%s", i, s));
                if (callBack != null) {
                    callBack.onError(i, s, null);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
