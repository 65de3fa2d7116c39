package com.jm.android.jmav.core;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.tencent.av.sdk.AVCallback;

import java.util.Locale;

class QualityChangeCallback implements AVCallback {
    final JavContext context;
    final QualityLevel qualitySetting;

    QualityChangeCallback(JavContext context, QualityLevel qualitySetting) {
        this.context = context;
        this.qualitySetting = qualitySetting;
    }

    @Override
    public void onComplete(int result, String desc) {
        if (result == 0) {
            VideoMemberRegistry.selfMemberInfo.setCurrentQualitySetting(qualitySetting);
        }

        // The description text is fixed, so the subtype carries the real result. On failure, extra
        // holds the level of the unchanged previous setting.
        context.eventCallback.logEvent(8194, result, VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level, "changeAVControlRole success");
        JavLogger.info("JavCore.JavContext", String.format(Locale.ENGLISH, "changeAVControlRole, OnComplete code:%s, quality:%s, desc:%s", result, VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name, desc));
    }
}
