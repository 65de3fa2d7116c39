/*
 * Builds a static table of video quality presets keyed by level, filled once when the class is
 * initialized. Levels 0 to 3 go from best to lowest, from 720x1280 at bitrate 1500 down to 360x480
 * at 400. Every preset uses 18 frames per second and sets bitrate equal to maxBitrate. Levels 1000
 * and 2000 hold two more presets with the lowest settings. Looking up a level that is absent
 * returns null.
 */
package com.jm.android.jmav.core.quality.setting;

import com.jm.android.jmav.core.quality.preset.QualityLevel;

import android.util.SparseArray;

public class QualitySettingTable {
    public static final SparseArray<QualityLevel> settings = new SparseArray<>();

    static {
        QualityLevel xhq = new QualityLevel();
        xhq.width = 720;
        xhq.height = 1280;
        xhq.maxBitrate = 1500;
        xhq.bitrate = 1500;
        xhq.frameRate = 18;
        xhq.name = "xhq";
        xhq.displayName = "超清";
        xhq.level = 0;
        // Each key is the preset's own level field, so a duplicate level would replace the earlier
        // entry.
        settings.put(xhq.level, xhq);

        QualityLevel hq = new QualityLevel();
        hq.width = 540;
        hq.height = 960;
        hq.maxBitrate = 800;
        hq.bitrate = 800;
        hq.frameRate = 18;
        hq.name = "hq";
        hq.displayName = "高清";
        hq.level = 1;
        settings.put(hq.level, hq);

        QualityLevel mq = new QualityLevel();
        mq.width = 480;
        mq.height = 640;
        mq.maxBitrate = 600;
        mq.bitrate = 600;
        mq.frameRate = 18;
        mq.name = "mq";
        mq.displayName = "标清";
        mq.level = 2;
        settings.put(mq.level, mq);

        QualityLevel lq = new QualityLevel();
        lq.width = 360;
        lq.height = 480;
        lq.maxBitrate = 400;
        lq.bitrate = 400;
        lq.frameRate = 18;
        lq.name = "lq";
        lq.displayName = "流畅";
        lq.level = 3;
        settings.put(lq.level, lq);

        // Same resolution, bitrate and frame rate as lq, but stored under the separate level 1000.
        QualityLevel audience = new QualityLevel();
        audience.width = 360;
        audience.height = 480;
        audience.maxBitrate = 400;
        audience.bitrate = 400;
        audience.frameRate = 18;
        audience.name = "audience2";
        audience.displayName = "观众";
        audience.level = 1000;
        settings.put(audience.level, audience);

        QualityLevel connector = new QualityLevel();
        connector.width = 360;
        connector.height = 480;
        connector.maxBitrate = 400;
        connector.bitrate = 400;
        connector.frameRate = 18;
        connector.name = "connector";
        connector.displayName = "连线";
        connector.level = 2000;
        settings.put(connector.level, connector);
    }


}
