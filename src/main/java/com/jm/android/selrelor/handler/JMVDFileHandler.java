/*
 * Holds one response of a file-service request, and the type passed to the constructor selects
 * which keys parse reads. parse sets the inherited code and the optional info, then fills only the
 * fields for that request type. The getters expose those fields, and getCode reports code relative
 * to 1000.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Arrays;

import org.json.JSONObject;

public class JMVDFileHandler extends BaseJsonData {

    public static final int TYPE_GET_TOKEN = 0;
    public static final int TYPE_GET_OFFSET = 1;
    public static final int TYPE_FILE_UPLOAD = 2;
    public static final int TYPE_VIDEO_TRANSFER = 3;
    public static final int TYPE_VIDEO_TRFSTATUS = 4;
    public static final int TYPE_FILE_QUERY = 5;
    public static final int TYPE_FILE_DELETE = 6;

    /**
     * Selects the parse branch. TYPE_FILE_DELETE and any value outside the switch read only code
     * and info.
     */
    public int type = TYPE_GET_TOKEN;
    private String token;//服务器返回的文件存储token
    /**
     * Stays -1 until an offset or upload response is parsed; optLong gives 0, not -1, when that
     * response lacks start.
     */
    private long start = -1;//分片开始的位置
    private String url;//	:	文件id
    public String audioFileId;//	:	音频文件id
    public String audioTaskId;//		音频任务id
    private String taskId;//		视频转码的任务id
    private int[] fileIds;
    private int processStatus;//视频转码状态
    private int notifyStatus;//视频转码回调状态
    private String info;//错误信息

    public JMVDFileHandler(int type) {
        this.type = type;
    }

    @Override
    public void parse(JSONObject json) {
        // A null json changes nothing, so every field keeps its previous value.
        if (json != null) {
            this.code = json.optInt("code");

            // info is only overwritten when the key exists, so an earlier value survives a
            // response without it.
            if (json.has("info")) {
                info = json.optString("info");
            }

            switch (type) {
                case TYPE_GET_TOKEN:
                    token = json.optString("token");
                    break;

                // Offset and upload responses share keys; fileId is stored in url and task_id in
                // taskId.
                case TYPE_GET_OFFSET:
                case TYPE_FILE_UPLOAD:
                    start = json.optLong("start");
                    url = json.optString("fileId");
                    taskId = json.optString("task_id");
                    audioFileId = json.optString("audio_fileId");
                    audioTaskId = json.optString("audio_task_id");
                    break;

                case TYPE_VIDEO_TRANSFER:
                    taskId = json.optString("taskId");
                    break;

                case TYPE_VIDEO_TRFSTATUS:
                    processStatus = json.optInt("processStatus");
                    notifyStatus = json.optInt("notifyStatus");
                    break;

                case TYPE_FILE_QUERY:
                    json.optJSONObject("fields");

                    break;
            }
        }
    }


    @Override
    public String toString() {
        return "JMVDFileHandler{" +
                "type=" + type +
                ", token='" + token + '\'' +
                ", start=" + start +
                ", url='" + url + '\'' +
                ", taskId='" + taskId + '\'' +
                ", fileIds=" + Arrays.toString(fileIds) +
                ", processStatus=" + processStatus +
                ", notifyStatus=" + notifyStatus +
                ", info='" + info + '\'' +
                '}';
    }

    public String getToken() {
        return token;
    }

    public long getStart() {
        return start;
    }

    public String getTaskId() {
        return taskId;
    }

    public int[] getFileIds() {
        return fileIds;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int getCode() {
        // Reports code offset by 1000, so 1000 gives 0 and 1003 gives 3; getRealCode returns the
        // raw value.
        return code - 1000;
    }

    public int getRealCode() {
        return code;
    }
}
