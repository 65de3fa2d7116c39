/*
 * Holds one screen URL and its properties as built by ActivityScreenTracker.
 */
package com.jm.android.sasdk.track;

import org.json.JSONObject;

public class StatisticEntity {
    public String screenUrl = "";
    public JSONObject properties;
}
