/*
 * Contract for a probe-type container that serializes the entry for one uuid.
 */
package com.jm.android.jmnetworkprobe.process.data;

import org.json.JSONObject;

/**
 * 测试类型的数据
 */
public interface IJMProbeParse {
    JSONObject toJson(String uuid);
}
