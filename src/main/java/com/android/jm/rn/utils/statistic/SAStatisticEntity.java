/*
 * Pairs a page url, empty by default, with JSON parameters, null by default.
 */
package com.android.jm.rn.utils.statistic;

import org.json.JSONObject;

public class SAStatisticEntity {
    public String url = "";
    public JSONObject param_entity = null;
}
