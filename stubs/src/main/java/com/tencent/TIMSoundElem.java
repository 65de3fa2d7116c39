package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import java.io.FileOutputStream;
import java.io.IOException;

public class TIMSoundElem extends TIMElem {
    private byte[] data;
    private String path = "";
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDataSize() {
        return data == null ? 0 : data.length;
    }

    public int getTaskId() {
        return 0;
    }

    public String getUuid() {
        return path;
    }

    /** Writes the sound held here to a file; there is no server copy to download. */
    public void getSoundToFile(String file, TIMCallBack callback) {
        TIMFileElem.write(data, file, callback);
    }
}
