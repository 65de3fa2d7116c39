/*
 * Holds the result of a network-quality strategy: numeric quality and suggestion codes plus
 * statistics kept as strings. The event handler reacts to quality above 3 for hosts and to
 * suggestion -1 for viewers.
 */
package com.jm.android.jmav.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseReqBody;

public class JavStrategyResult extends BaseReqBody {

    // 策略结果提示
    public int suggestion;
    // 策略结果Quality
    public int quality;


    public String sendExpectation;
    public String sendVariance;
    public String packetLostExpectation;
    public String packetLostVariance;
    public String sendBufferDelayExpectation;
    public String sendBufferDelayVariance;
    public String sendBufferDurationChangeRateExpectation;
    public String sendBufferDurationChangeRateVariance;

    public String strategyName;


    public String roomId;
    public String hostId;

    /**
     * Set when the object is built and left out of JSON output.
     */
    @JSONField(serialize = false)
    public long timestamp = System.currentTimeMillis();
}
