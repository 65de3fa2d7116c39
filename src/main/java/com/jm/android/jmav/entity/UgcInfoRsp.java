/*
 * Response for the video and live info request; after parsing, onParsed turns the string switches
 * in videoInfoSwitch into booleans and ints and copies the video settings into static fields and
 * ChooseVideoActivity static setters. Those statics are shared process-wide and keep their
 * defaults until a parsed response overrides them; each later response overwrites earlier values
 * field by field. Any numeric switch that is not plain integer text makes Integer.valueOf throw
 * NumberFormatException, which ends onParsed before the remaining switches are applied.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.selrelor.social.activity.ChooseVideoActivity;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class UgcInfoRsp extends BaseRsp {

    public LiveUgcEntity liveUgc;
    /**
     * Stays null until a response carries allowedFormat, then keeps the last value received.
     */
    public static String allowFormat;

    @JMIMG
    public String liveCover;

    public List<LiveSdkInfo> sdkTypes;

    /**
     * Static defaults read by other code; a response only replaces the fields whose switch string
     * is non-null, so absent switches leave earlier values in place.
     */
    public static boolean videoCompress = true;
    public static int VIDEO_FRAMERATE = 25;
    public static int BIT_RATE = 921600;
    public static int I_INTERVAL = 10;
    public static int MAX_MOVE_SIZE = 200;

    public String agreementUrl;

    public VideoInfoSwitchEntity videoInfoSwitch;
    public List<SimpleTopicInfo> topicList;

    @Override
    public void onParsed() {
        // Base parsing runs first so the fields below are already filled.
        super.onParsed();

        // Only "1", in any case, gives true; any other text gives false; a null switch leaves
        // bAllowToLive at its default false.
        if (videoInfoSwitch != null && videoInfoSwitch.allowToLive != null) {
            videoInfoSwitch.bAllowToLive = videoInfoSwitch.allowToLive.equalsIgnoreCase("1");
        }

        if (videoInfoSwitch != null && videoInfoSwitch.isCompress != null) {
            videoInfoSwitch.bIsCompress = videoInfoSwitch.isCompress.equalsIgnoreCase("1");
            // Mirrored into the static so code without this response object sees the latest
            // setting.
            videoCompress = videoInfoSwitch.bIsCompress;
        }
        if (videoInfoSwitch != null && videoInfoSwitch.iframe != null) {
            // For example iframe "10" gives I_INTERVAL 10; text such as "10.5" throws instead.
            I_INTERVAL = Integer.valueOf(videoInfoSwitch.iframe);
        }
        if (videoInfoSwitch != null && videoInfoSwitch.bitrate != null) {
            BIT_RATE = Integer.valueOf(videoInfoSwitch.bitrate);
        }
        if (videoInfoSwitch != null && videoInfoSwitch.framerate != null) {
            VIDEO_FRAMERATE = Integer.valueOf(videoInfoSwitch.framerate);
        }

        if (videoInfoSwitch != null && videoInfoSwitch.maxSecond != null) {
            // Scaled by 1000 before the setter, e.g. maxSecond "15" passes 15000.
            ChooseVideoActivity.setVideoMaxDuration(Integer.valueOf(videoInfoSwitch.maxSecond) * 1000);
        }

        if (videoInfoSwitch != null && videoInfoSwitch.minSecond != null) {
            // Same scaling by 1000 as the maximum, e.g. minSecond "3" passes 3000.
            ChooseVideoActivity.setVideoMinDuration(Integer.valueOf(videoInfoSwitch.minSecond) * 1000);
        }

        if (videoInfoSwitch != null && videoInfoSwitch.maxResolution != null) {
            ChooseVideoActivity.setMaxResolution(Integer.valueOf(videoInfoSwitch.maxResolution));
        }

        if (videoInfoSwitch != null && videoInfoSwitch.allowedFormat != null) {
            allowFormat = videoInfoSwitch.allowedFormat;
        }

        if (videoInfoSwitch != null && videoInfoSwitch.maxSize != null) {
            MAX_MOVE_SIZE = Integer.valueOf(videoInfoSwitch.maxSize);
        }


        if (liveUgc != null && liveUgc.status != null) {
            // bStatus stays 0 when status is null.
            liveUgc.bStatus = Integer.valueOf(liveUgc.status);
        }
    }

    public static class LiveUgcEntity {
        public String status;
        public int bStatus;
        public String authUrl;

        public String inBlackList;
    }

    /**
     * Raw string switches as received, plus the b-prefixed booleans that only onParsed fills in.
     */
    public static class VideoInfoSwitchEntity {
        public String allowToLive;
        public String message;
        public String allowedFormat;
        public String minSecond;
        public String maxSecond;
        public String maxSize;
        public String isCompress;
        public String bitrate;
        public String maxResolution;
        public String framerate;
        public String iframe;

        public boolean bAllowToLive;
        public boolean bIsCompress;
    }

    public static class SimpleTopicInfo implements Serializable {
        public String topicId;
        public String topicName;
    }

}
