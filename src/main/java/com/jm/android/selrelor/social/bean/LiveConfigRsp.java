package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** The live module's global config: auto-play, Weibo posting, traffic warning, log upload, rank tabs. */
public class LiveConfigRsp extends BaseRsp {
    public String isAutoPlay;
    public String delayAutoPlay;
    public String enablePostWeibo;
    public String smallVideoEnablePostWeibo;
    public String trafficWarn;
    public List<String> uploadLogDateList;
    public int uploadLogLevel;
    public int uploadLogType;
    public Top top;

    public static class Top {
        public List<Room> room;
        public List<PersonCenter> personCenter;

        public static class Room {
            public String code;
            public String title;
        }

        public static class PersonCenter {
            public String code;
            public String title;
        }
    }
}
