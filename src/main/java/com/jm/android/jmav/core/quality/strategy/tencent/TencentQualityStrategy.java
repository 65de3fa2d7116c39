/*
 * Turns a list of collected statistics samples into a quality suggestion and a heartbeat-style
 * result record. It keeps only the newest samples that fit the subclass's sample period and pulls
 * loss rates and send bitrate from each AVQualityStats entry. It then computes mean and variance
 * and hands the four loss figures to the subclass's analyze in a fixed order. Subclasses supply
 * the sample period, the analysis and the default setting; this class fills the record and logs
 * it.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.quality.QualityMonitorHandler;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.tencent.av.sdk.AVQualityStats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class TencentQualityStrategy extends QualityStrategy {

    @Override
    public JavStrategyResult analyzeNetworkQuality(List<Object> params) {
        // Samples that fit the window. Example: a 30-second period with a 1000 ms monitor period
        // gives 30, so from 45 entries only the last 30, starting at index 15, are read.
        int sampleSize = getSamplePeriod() * 1000 / QualityMonitorHandler.periodMillis;
        int paramSize = params.size();
        int startIdx = 0;
        if (paramSize > sampleSize) {
            startIdx = paramSize - sampleSize;
        }
        List<Double> sendLostRateSamples = new ArrayList<>();
        List<Double> recvLostRateSamples = new ArrayList<>();
        List<Double> sendSamples = new ArrayList<>();
        for (int i = startIdx; i < paramSize; i++) {
            // Entries that are null or not AVQualityStats are skipped, so the sample lists may be
            // shorter than the window.
            if (params.get(i) != null && params.get(i) instanceof AVQualityStats) {
                AVQualityStats qualityStats = (AVQualityStats)params.get(i);
                // Raw loss fields are divided by 10000.0, so a raw value of 250 becomes 0.025, the
                // scale the subclasses' thresholds use.
                sendLostRateSamples.add(qualityStats.wLossRateSend / 10000.0);
                recvLostRateSamples.add(qualityStats.wLossRateRecv / 10000.0);
                sendSamples.add((double)qualityStats.dwKbpsSend);
            }
        }
        double sendPacketLostExpectation = expectation(sendLostRateSamples);
        double sendPacketLostVariance = variance(sendLostRateSamples);
        double recvPacketLostExpectation = expectation(recvLostRateSamples);
        double recvPacketLostVariance = variance(recvLostRateSamples);

        double sendExpectation = expectation(sendSamples);
        double sendVariance = variance(sendSamples);

        JavLogger.debug("JavCore.QualityStrategy",
                        String.format(Locale.getDefault(),
                                      "send Packet lost expectation: %f, variance: %f, packet send Expectation: %f, sendVariance: %f, recv Packet lost expectation: %f, variance: %f",
                                      sendPacketLostExpectation, sendPacketLostVariance, sendExpectation, sendVariance, recvPacketLostExpectation,
                                      recvPacketLostVariance));
        // Argument order is the contract the subclasses read by position: send loss mean, send
        // loss variance, receive loss mean, receive loss variance.
        int ret = analyze(sendPacketLostExpectation, sendPacketLostVariance, recvPacketLostExpectation, recvPacketLostVariance);
        JavStrategyResult strategyResult = new JavStrategyResult();
        strategyResult.suggestion = ret;
        // Loss figures are formatted to six decimals, for example 0.0123456789 becomes "0.012346".
        // Bitrate mean and variance are written unformatted.
        DecimalFormat df = new DecimalFormat("######0.000000");
        strategyResult.packetLostExpectation = String.valueOf(df.format(sendPacketLostExpectation));
        strategyResult.packetLostVariance = String.valueOf(df.format(sendPacketLostVariance));
        strategyResult.sendExpectation = String.valueOf(sendExpectation);
        strategyResult.sendVariance = String.valueOf(sendVariance);
        strategyResult.hostId = VideoMemberRegistry.peerMemberInfo.getUserId();
        strategyResult.roomId = String.valueOf(JavRoom.roomIndex);
        // Up to level 3 the reported quality is the current level minus the suggestion, for
        // example level 1 with -1 gives 2 and with 1 gives 0. Above 3 the level is reported
        // unchanged.
        strategyResult.quality = VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level > 3
                ? VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level
                : VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level - ret;
        // The runtime subclass name, so a ConnectorStrategy reports "ConnectorStrategy" even
        // though it inherits its analysis.
        strategyResult.strategyName = this.getClass().getSimpleName();
        JavLogger.debug("JavCore.QualityStrategy",
                        "heartbeat json data: " + JSON.toJSONString(strategyResult, SerializerFeature.DisableCircularReferenceDetect));
        return strategyResult;
    }
}
