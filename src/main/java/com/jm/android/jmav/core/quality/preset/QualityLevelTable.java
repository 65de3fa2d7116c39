/*
 * Builds a fixed set of six quality presets once, at class load, keyed by each preset's level.
 * Levels 0 to 3 run from the sharpest (720x1280 at 1500) to the lowest (360x480 at 400). The
 * audience and connector presets sit at keys 1000 and 2000, using the lowest settings.
 */
package com.jm.android.jmav.core.quality.preset;

import android.util.SparseArray;

public class QualityLevelTable {
    /**
     * Keys are level values, not positions, so get returns null for any level that was never put,
     * such as 4 or -1.
     */
    public static final SparseArray<QualityLevel> levelsByIndex = new SparseArray<>();

    static {
        QualityLevel qualityLevel = new QualityLevel();
        qualityLevel.width = 720;
        qualityLevel.height = 1280;
        qualityLevel.bitrate = 1500;
        qualityLevel.maxBitrate = 1500;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "xhq";
        qualityLevel.displayName = "超清";
        qualityLevel.level = 0;

        levelsByIndex.put(qualityLevel.level, qualityLevel);


        // A new object each time keeps the stored entries distinct despite the reused variable;
        // entries are stored by reference, so mutating one after put changes the table.
        qualityLevel = new QualityLevel();
        qualityLevel.width = 540;
        qualityLevel.height = 960;
        qualityLevel.bitrate = 800;
        qualityLevel.maxBitrate = 800;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "hq";
        qualityLevel.displayName = "高清";
        qualityLevel.level = 1;

        levelsByIndex.put(qualityLevel.level, qualityLevel);


        qualityLevel = new QualityLevel();
        qualityLevel.width = 480;
        qualityLevel.height = 640;
        qualityLevel.bitrate = 600;
        qualityLevel.maxBitrate = 600;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "mq";
        qualityLevel.displayName = "标清";
        qualityLevel.level = 2;

        levelsByIndex.put(qualityLevel.level, qualityLevel);

        qualityLevel = new QualityLevel();
        qualityLevel.width = 360;
        qualityLevel.height = 480;
        qualityLevel.bitrate = 400;
        qualityLevel.maxBitrate = 400;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "lq";
        qualityLevel.displayName = "流畅";
        qualityLevel.level = 3;

        levelsByIndex.put(qualityLevel.level, qualityLevel);


        /**
         * 观众的分辨率设置
         */
        qualityLevel = new QualityLevel();
        qualityLevel.width = 360;
        qualityLevel.height = 480;
        qualityLevel.bitrate = 400;
        qualityLevel.maxBitrate = 400;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "audience2";
        qualityLevel.displayName = "观众";
        // Keeping this key far from 0 to 3 means a one-step move from the regular range never
        // lands on it. From 1000, a step reaches 999 or 1001, and neither has an entry.
        qualityLevel.level = 1000;

        levelsByIndex.put(qualityLevel.level, qualityLevel);


        /**
         * 连线的分辨率设置
         */
        qualityLevel = new QualityLevel();
        qualityLevel.width = 360;
        qualityLevel.height = 480;
        qualityLevel.bitrate = 400;
        qualityLevel.maxBitrate = 400;
        qualityLevel.frameRate = 18;
        qualityLevel.name = "connector";
        qualityLevel.displayName = "连线";
        qualityLevel.level = 2000;

        levelsByIndex.put(qualityLevel.level, qualityLevel);
    }

}
