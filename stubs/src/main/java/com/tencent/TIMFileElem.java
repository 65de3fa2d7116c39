package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import java.io.FileOutputStream;
import java.io.IOException;

public class TIMFileElem extends TIMElem {
    private byte[] data;
    private String path = "";
    private String fileName = "";

    public TIMFileElem() {
        type = TIMElemType.File;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return data == null ? 0 : data.length;
    }

    public int getTaskId() {
        return 0;
    }

    public String getUuid() {
        return path;
    }

    public void getFile(TIMValueCallBack<byte[]> callback) {
        if (data != null) {
            callback.onSuccess(data);
        } else {
            callback.onError(6004, "no file data");
        }
    }

    public void getToFile(String file, TIMCallBack callback) {
        write(data, file, callback);
    }

    static void write(byte[] data, String file, TIMCallBack callback) {
        if (data == null) {
            callback.onError(6004, "no file data");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            callback.onSuccess();
        } catch (IOException e) {
            callback.onError(6004, e.getMessage());
        }
    }
}
