package com.jm.android.jmav.core.quality.setting;

import android.util.SparseArray;

public class QualitySettingTable {
    public static final SparseArray<QualitySetting> settings = new SparseArray<>();

    static {
        QualitySetting xhq = new QualitySetting();
        xhq.width = 720;
        xhq.height = 1280;
        xhq.maxBitrate = 1500;
        xhq.minBitrate = 1500;
        xhq.fps = 18;
        xhq.name = "xhq";
        xhq.displayName = "超清";
        xhq.id = 0;
        settings.put(xhq.id, xhq);

        QualitySetting hq = new QualitySetting();
        hq.width = 540;
        hq.height = 960;
        hq.maxBitrate = 800;
        hq.minBitrate = 800;
        hq.fps = 18;
        hq.name = "hq";
        hq.displayName = "高清";
        hq.id = 1;
        settings.put(hq.id, hq);

        QualitySetting mq = new QualitySetting();
        mq.width = 480;
        mq.height = 640;
        mq.maxBitrate = 600;
        mq.minBitrate = 600;
        mq.fps = 18;
        mq.name = "mq";
        mq.displayName = "标清";
        mq.id = 2;
        settings.put(mq.id, mq);

        QualitySetting lq = new QualitySetting();
        lq.width = 360;
        lq.height = 480;
        lq.maxBitrate = 400;
        lq.minBitrate = 400;
        lq.fps = 18;
        lq.name = "lq";
        lq.displayName = "流畅";
        lq.id = 3;
        settings.put(lq.id, lq);

        QualitySetting audience = new QualitySetting();
        audience.width = 360;
        audience.height = 480;
        audience.maxBitrate = 400;
        audience.minBitrate = 400;
        audience.fps = 18;
        audience.name = "audience2";
        audience.displayName = "观众";
        audience.id = 1000;
        settings.put(audience.id, audience);

        QualitySetting connector = new QualitySetting();
        connector.width = 360;
        connector.height = 480;
        connector.maxBitrate = 400;
        connector.minBitrate = 400;
        connector.fps = 18;
        connector.name = "connector";
        connector.displayName = "连线";
        connector.id = 2000;
        settings.put(connector.id, connector);
    }


}
