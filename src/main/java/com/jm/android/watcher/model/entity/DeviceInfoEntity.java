/*
 * Device and app description for one watch session, rendered by hand into a JSON-like string
 * rather than through fastjson. The full constructor stores the fields, then caches that string in
 * text and its calculated size. The no-argument constructor leaves every field null, text and size
 * included. Getters expose the values, though the fields are also public.
 */
package com.jm.android.watcher.model.entity;

import com.jm.android.watcher.utils.DeviceUtils;

public class DeviceInfoEntity {

    public String watchID;
    public String uid;
    public String device;
    public String systemVersion;
    public String appVersion;
    public String resolution;
    public String carrier;
    public String time;

    public String text;
    public Double size;

    public DeviceInfoEntity(String watchID, String uid, String device,
                            String systemVersion, String appVersion, String resolution,
                            String carrier, String time) {
        super();
        this.watchID = watchID;
        this.uid = uid;
        this.device = device;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.resolution = resolution;
        this.carrier = carrier;
        this.time = time;
        text = this.toString();
        size = DeviceUtils.calculateSize(this.text);
    }

    public DeviceInfoEntity() {
        super();
    }

    @Override
    public String toString() {
        // Produces quoted "key":"value" pairs joined by commas, with no enclosing braces. Values
        // are appended as they are, so a null field appears as "null" in quotes. Example: watchID
        // abc and uid 7 start the text as "watchID":"abc","uid":"7",...
        StringBuilder sb = new StringBuilder();
        sb.append("\"watchID\":").append("\"").append(watchID).append("\"").append(",")
                .append("\"uid\":").append("\"").append(uid).append("\"").append(",")
                .append("\"device\":").append("\"").append(device).append("\"").append(",")
                .append("\"systemVersion\":").append("\"").append(systemVersion).append("\"").append(",")
                .append("\"appVersion\":").append("\"").append(appVersion).append("\"").append(",")
                .append("\"resolution\":").append("\"").append(resolution).append("\"").append(",")
                .append("\"carrier\":").append("\"").append(carrier).append("\"").append(",")
                .append("\"time\":").append("\"").append(time).append("\"");
        // Newlines inside any value are removed after assembly, keeping the whole record on one
        // line.
        return sb.toString().replace("\n", "");
    }

    public String getWatchID() {
        return watchID;
    }

    public String getUid() {
        return uid;
    }

    public String getDevice() {
        return device;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getTime() {
        return time;
    }

    public Double getSize() {
        return size;
    }

    public String getText() {
        return text;
    }


}
