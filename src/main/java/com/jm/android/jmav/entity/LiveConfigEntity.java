/*
 * Reads the mLivePraiseConfig array from a JSON object into pairs of viewer count and interval,
 * then sorts the pairs by viewer count, ascending.
 */
package com.jm.android.jmav.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间参数实体
 */
public class LiveConfigEntity {
    public List<IntervalPair> mIntervals = new ArrayList<>(3);

    public void parse(JSONObject json) {
        // A null object, or a missing array below, leaves the list as it was.
        if (json == null) {
            return;
        }
        JSONArray childObj = json.optJSONArray("mLivePraiseConfig");
        if (childObj != null) {
            for (int i = 0; i < childObj.length(); i++) {
                JSONObject configObj = childObj.optJSONObject(i);
                if (configObj != null) {
                    IntervalPair intervalPair = new IntervalPair();
                    // optInt returns 0 for a missing or non-numeric key, so the defaults of 100
                    // and 5 are replaced, not kept.
                    intervalPair.mInterval = configObj.optInt("mInterval");
                    intervalPair.mViewerCount = configObj.optInt("mCount");
                    // Entries are appended, so a second parse call adds to the earlier entries
                    // rather than replacing them.
                    mIntervals.add(intervalPair);
                }
            }
            Collections.sort(mIntervals, new Comparator<IntervalPair>() {
                @Override
                public int compare(IntervalPair intervalPair, IntervalPair t1) {
                    // Ascending order: counts 500, 100, 1000 sort to 100, 500, 1000.
                    return intervalPair.mViewerCount - t1.mViewerCount;
                }
            });
        }
    }

    public static class IntervalPair {
        public int mViewerCount = 100;
        public int mInterval = 5;
    }
}
