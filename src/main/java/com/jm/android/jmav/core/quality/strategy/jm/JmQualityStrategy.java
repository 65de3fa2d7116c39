/*
 * Base for the JM SDK strategies that turns a list of network samples into a JavStrategyResult.
 * analyzeNetworkQuality keeps the newest window of JMNetworkStats and collects the send buffer
 * delay and the change in send buffer duration between samples. Each series is reduced to an
 * expectation and a variance, and the four numbers are passed to analyze. analyze checks each pair
 * against the limits from getAnalyzeLimitParam through calculateSuggestion and keeps the lower
 * suggestion, where -1 means down, 0 keep and 1 up. Subclasses supply the limits, the per-metric
 * rule, the sample period and the default level.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.quality.QualityMonitorHandler;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.selrelor.av.media.jmav.JMNetworkStats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class JmQualityStrategy extends QualityStrategy {

    /**
     * @param params 发送缓冲延迟的期望、方差，发送缓冲时长变化率的期望、方差
     * @return Advice quality setting adjusting index
     */
    @Override
    protected int analyze(double... params) {

        double sendBufferDelayExpectation = params[0];
        double sendBufferDelayVariance = params[1];
        double sendBufferDurationChangeRateExpectation = params[2];
        double sendBufferDurationChangeRateVariance = params[3];

        // Must return four limits: the down and same limits for delay, then the down and same
        // limits for change rate.
        double[] analyzeLimitParams = getAnalyzeLimitParam();

        int sendBufferDelaySuggestion = calculateSuggestion(sendBufferDelayExpectation, sendBufferDelayVariance, analyzeLimitParams[0], analyzeLimitParams[1]);
        int sendBufferDurationSuggestion = calculateSuggestion(sendBufferDurationChangeRateExpectation, sendBufferDurationChangeRateVariance, analyzeLimitParams[2], analyzeLimitParams[3]);

        return Math.min(sendBufferDelaySuggestion, sendBufferDurationSuggestion);
    }

    protected abstract int calculateSuggestion(double expectation, double variance, double downExpectationLimit, double sameExpectationLimit);

    protected abstract double[] getAnalyzeLimitParam();

    /**
     * 默认的分析方法，使用2个统计量：发送缓冲延迟、发送缓冲时长变化率
     * 对于每个统计量，计算期望和方差，然后依次比较每个统计量
     * @param networkSamples 网络采样数据
     * @return Strategy result
     */
    @Override
    public JavStrategyResult analyzeNetworkQuality(List<Object> networkSamples) {

        // get analyze period sample size, it will add 1 for next calculate send buffer duration change rate
        int sampleSize = getSamplePeriod() * 1000 / QualityMonitorHandler.periodMillis;
        // Finds where the window starts, using integer division for sampleSize. Say periodMillis
        // is 1000 and the period is 30 s: sampleSize is 30, so 40 samples start at index 10, then
        // at 9 after the decrement. That one extra sample serves as the base for the first change
        // rate.
        int startIndex = 0;
        int listSize = networkSamples.size();
        if(listSize > sampleSize) {
            startIndex = listSize - sampleSize;
        }
        if(startIndex > 0) {
            startIndex--;
        }

        // record all network params concerned about
        List<Double> sendBufferDelaySamples = new ArrayList<>();
        List<Double> sendBufferDurationChangeRateSamples = new ArrayList<>();

        double lastBufferDuration = 0;
        for(int i = startIndex; i < listSize; i ++) {

            // Null and non-JMNetworkStats entries are skipped and leave lastBufferDuration
            // untouched, so the next valid sample is compared with the last valid one.
            if(networkSamples.get(i) == null || !(networkSamples.get(i) instanceof JMNetworkStats)) {
                continue;
            }
            JMNetworkStats qualityStats = (JMNetworkStats)networkSamples.get(i);
            sendBufferDelaySamples.add((double)qualityStats.sendBufferDelay);

            //i+1位置的采样获取了i位置的采样缓冲时长，所以第一个为0的时间不用计算
            if(lastBufferDuration == 0) {
                // A zero previous duration marks a new baseline, so the first sample, and any
                // sample after one with zero duration, adds no change rate. For example, durations
                // 0, 50, 80 give the single rate 30.
                lastBufferDuration = qualityStats.sendBufferDuration;
                continue;
            }
            // A plain difference between consecutive kept samples, not divided by elapsed time.
            double changeRate = (qualityStats.sendBufferDuration - lastBufferDuration);
            sendBufferDurationChangeRateSamples.add(changeRate);
            lastBufferDuration = qualityStats.sendBufferDuration;
        }

        // 计算数据期望和方差
        double sendBufferDelayExpectation = expectation(sendBufferDelaySamples);
        double sendBufferDelayVariance = variance(sendBufferDelaySamples);

        double sendBufferDurationChangeRateExpectation = expectation(sendBufferDurationChangeRateSamples);
        double sendBufferDurationChangeRateVariance = variance(sendBufferDurationChangeRateSamples);


        JavLogger.debug("JavCore.QualityStrategy", String.format(Locale.getDefault(), "send buffer delay expectation: %f, variance: %f, send buffer duration change rate expectation: %f, variance: %f", sendBufferDelayExpectation, sendBufferDelayVariance, sendBufferDurationChangeRateExpectation, sendBufferDurationChangeRateVariance));

        // collect all suggestions, return most down suggestions
        int ret = analyze(sendBufferDelayExpectation, sendBufferDelayVariance, sendBufferDurationChangeRateExpectation, sendBufferDurationChangeRateVariance);

        JavStrategyResult strategyResult = new JavStrategyResult();
        strategyResult.suggestion = ret;

        // The pattern pads to at least three integer digits and six decimals, so 12.5 becomes
        // 012.500000. The change-rate fields below use String.valueOf instead.
        DecimalFormat df = new DecimalFormat("####000.000000");
        strategyResult.sendBufferDelayExpectation = String.valueOf(df.format(sendBufferDelayExpectation));
        strategyResult.sendBufferDelayVariance = String.valueOf(df.format(sendBufferDelayVariance));
        strategyResult.sendBufferDurationChangeRateExpectation = String.valueOf(sendBufferDurationChangeRateExpectation);
        strategyResult.sendBufferDurationChangeRateVariance = String.valueOf(sendBufferDurationChangeRateVariance);

        strategyResult.hostId = VideoMemberRegistry.peerMemberInfo.getUserId();
        strategyResult.roomId = String.valueOf(JavRoom.roomIndex);
        // Reports the level after applying the suggestion: level 1 with ret -1 gives 2, while
        // levels above 3 are reported unchanged.
        strategyResult.quality = VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level > 3 ? VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level : VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level - ret;
        strategyResult.strategyName = this.getClass().getSimpleName();

        JavLogger.debug("JavCore.QualityStrategy", "heartbeat json data: " + JSON.toJSONString(strategyResult, SerializerFeature.DisableCircularReferenceDetect));

        return strategyResult;
    }
}
