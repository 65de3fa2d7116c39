/*
 * Maps the suggestion in an analysis result to a preset QualityLevel and applies it through the
 * context. This happens only when the local member holds Jav permission 4, the preset exists, and
 * its name differs from the current setting. Event 12289 carrying the result is sent in every
 * case.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.quality.QualityAnalyzer;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;

class QualityAnalyzeCallback implements QualityAnalyzer.ResultListener {
    final JavContext context;

    QualityAnalyzeCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public void onResult(JavStrategyResult result) {
        JavLogger.error("JavCore.JavContext", "AnalyzeCallback onAnalyzed, result:" + result.suggestion);
        QualityLevel setting = QualityStrategy.getSuggestionSetting(result.suggestion);

        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) && setting != null
                && !setting.name.equals(VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name)) {
            context.setQualityLevel(setting);
        }

        context.eventCallback.logEvent(12289, 0, result, "AnalyzeCallback onAnalyzed, result:" + result.suggestion);
    }
}
