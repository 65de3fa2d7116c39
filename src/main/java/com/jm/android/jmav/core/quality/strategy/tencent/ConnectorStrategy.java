/*
 * Analyzes receive-side loss exactly as the audience strategy does, but starts from the preset at
 * index 2000.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class ConnectorStrategy extends AudienceStrategy{

    @Override
    public QualityLevel getDefaultQualitySetting() {
        return QualityLevelTable.levelsByIndex.get(2000);
    }
}
