package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.utils.TLog;

/**
 * Scene effect identified by an effect code. Its filter is built lazily from the local filter
 * package.
 */
public class TuSDKMediaSceneEffectData extends TuSDKMediaEffectData
{
    /**
     * init TuSDK Media Scene EffectData
     *
     * @param effect
     *            scene effect code
     */
    public TuSDKMediaSceneEffectData(String effect)
    {
        this.effectCode = effect;
        this.setMediaEffectType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeScene);
        // Validity comes from FilterManager. An unknown code is only logged, and the object is
        // still created.
        this.setVaild(FilterManager.shared().isSceneEffectFilter(effect));
        if (!isVaild()) TLog.e("Invalid scene effect code \uff1a%s", effect);
    }

    private String effectCode;

    /**
     * scene effect code
     *
     * @return
     */
    public final String getEffectCode()
    {
        return effectCode;
    }

    /**
     * clone TuSDKMediaEffectData
     */
    @Override
    public TuSDKMediaEffectData clone()
    {
        TuSDKMediaSceneEffectData effectData = new TuSDKMediaSceneEffectData(this.effectCode);
        effectData.setAtTimeRange(this.getAtTimeRange());
        // The clone keeps the validity checked by its constructor and is unapplied whatever this
        // instance's state is. It gets its own filter, built lazily on first use.
        effectData.setMediaEffectType(this.getMediaEffectType());
        effectData.setIsApplied(false);
        return effectData;
    }

    @Override
    public FilterWrap getFilterWrap()
    {
        // Built once on first request and processed right away. Later calls return the same
        // instance.
        if (this.mFilterWrap == null)
        {
            this.mFilterWrap = FilterWrap.creat(FilterLocalPackage.shared().option(this.effectCode));
            this.mFilterWrap.processImage();
        }
        return this.mFilterWrap;
    }
}
