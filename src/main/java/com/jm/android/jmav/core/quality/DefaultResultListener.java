/*
 * Discards every analysis result, so QualityAnalyzer can call its listener before setListener
 * supplies a real one.
 */
package com.jm.android.jmav.core.quality;

import com.jm.android.jmav.core.bean.JavStrategyResult;

class DefaultResultListener implements QualityAnalyzer.ResultListener {
    final QualityAnalyzer analyzer;

    DefaultResultListener(QualityAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public void onResult(JavStrategyResult result) {
    }
}
