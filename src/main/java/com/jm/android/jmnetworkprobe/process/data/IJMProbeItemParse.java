/*
 * Contract for one probe result that can serialize itself to JSON.
 */
package com.jm.android.jmnetworkprobe.process.data;

import org.json.JSONObject;

/**
 * 测试项目数据
 */
public interface IJMProbeItemParse {
    JSONObject toJson();
}
