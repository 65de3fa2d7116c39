package com.tencent.av;
/* Stand-in for the Tencent IM SDK's live-stream manager (not served by any registry): no stream server is reached, so a stream start or stop reports an error. */

import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;

import java.util.List;

public class TIMAvManager {

    public enum StreamEncode {
        HLS, RTMP, HLS_AND_RTMP
    }

    public class RoomInfo {
        private int roomId;
        private int relationId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }
    }

    public class StreamParam {
        private String channelName;
        private StreamEncode encode;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }
    }

    public static class LiveUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class StreamRes {
        private long chnlId;
        private List<LiveUrl> urls;

        public long getChnlId() {
            return chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }
    }

    private static final TIMAvManager instance = new TIMAvManager();

    public static TIMAvManager getInstance() {
        return instance;
    }

    public void requestMultiVideoStreamerStart(RoomInfo roomInfo, StreamParam param, TIMValueCallBack<StreamRes> callback) {
        if (callback != null) callback.onError(-1, "no stream server in this build");
    }

    public void requestMultiVideoStreamerStop(RoomInfo roomInfo, List<Long> channelIds, boolean keepRecord, TIMCallBack callback) {
        if (callback != null) callback.onError(-1, "no stream server in this build");
    }
}
