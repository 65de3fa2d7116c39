/*
 * Crash record serialized to JSON with fastjson. The constructor fills every field, then caches
 * the JSON in text and its computed size.
 */
package com.jm.android.watcher.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.utils.DeviceUtils;

import java.io.Serializable;

public class CrashWatcherEntity implements Serializable {
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "size")
    public Double size;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "crashName")
    public String crashName;
    @JSONField(name = "crashStacks")
    public String crashStacks;
    @JSONField(name = "crashReason")
    public String crashReason;
    @JSONField(name = "watchID")
    public String watchID;
    @JSONField(name = "endDateString")
    public String endDateString;
    @JSONField(name = "startDateString")
    public String startDateString;

    /**
     * Excluded from serialization so the cached JSON never contains itself.
     */
    @JSONField(serialize = false)
    public String text;

    public CrashWatcherEntity(String uuid, String uid, String type, String crashName, String crashReason, String crashStacks, String startDateString, String endDateString) {
        this.watchID = uuid;
        this.uid = uid;
        this.type = type;
        this.crashName = crashName;
        this.crashReason = crashReason;
        this.crashStacks = crashStacks;
        this.startDateString = startDateString;
        this.endDateString = endDateString;
        // Order matters: text is built while size is still null, so it holds the JSON without
        // size. size is then computed from that text.
        text = this.toString();
        size = DeviceUtils.calculateSize(this.text);
    }

    @Override
    public String toString() {
        String jsonString = JSON.toJSONString(this);
        // The empty-string fallback means text and calculateSize never receive null.
        return jsonString == null ? "" : jsonString.toString();
    }

}
