/*
 * Pairs a filter effect with a FilterWrap built from the local package option for the effect's
 * filter code. Codes that FilterManager reports as normal get a Face2DComboFilterWrap, and any
 * other code gets a plain FilterWrap. The wrap is made once in the constructor and returned by
 * getFilterWarp().
 */
package org.lasque.tusdk.core.mergefilter;

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.combo.Face2DComboFilterWrap;
import org.lasque.tusdk.video.editor.TuSDKMediaFilterEffectData;

public class MergeEffectFilterData {
    private TuSDKMediaFilterEffectData mediaFilterEffectData;
    private FilterWrap filterWrap;

    public static MergeEffectFilterData create(TuSDKMediaFilterEffectData filterEffectData) {
        return new MergeEffectFilterData(filterEffectData);
    }

    /**
     * Private, so instances come only from create().
     */
    private MergeEffectFilterData(TuSDKMediaFilterEffectData filterEffectData) {
        this.mediaFilterEffectData = filterEffectData;

        FilterOption option = FilterLocalPackage.shared().option(filterEffectData.getFilterCode());

        // The same filter code picks both the option and the wrap class.
        if (FilterManager.shared().isNormalFilter(this.mediaFilterEffectData.getFilterCode())) {
            this.filterWrap = Face2DComboFilterWrap.creat(option);
        } else {
            this.filterWrap = FilterWrap.creat(option);
        }
    }

    public FilterWrap getFilterWarp(){
        return filterWrap;
    }

    public TuSDKMediaFilterEffectData getMediaFilterEffectData() {
        return mediaFilterEffectData;
    }
}
