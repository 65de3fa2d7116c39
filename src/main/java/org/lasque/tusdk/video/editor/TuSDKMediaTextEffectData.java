/*
 * Wraps a text sticker image as a text-type effect that is always marked valid. Its filter is a
 * combo filter built lazily from the "None" option, and the effects manager enables, disables and
 * resets the image it holds.
 */
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.combo.Face2DComboFilterWrap;
import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.utils.TLog;

public class TuSDKMediaTextEffectData extends TuSDKMediaEffectData
{
    /**
     * init TuSDK Media Text EffectData
     *
     * @param textStickerData
     *            text sticker data
     */
    public TuSDKMediaTextEffectData(TuSDKTextStickerImage textStickerData)
    {
        // A null image is only logged; the data is still marked valid, and getTextStickerData
        // returns null.
        if (textStickerData == null) TLog.e("%s,Invalid sticker data", this);
        this.textStickerData = textStickerData;
        this.setMediaEffectType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeText);
        this.setVaild(true);
    }

    /**
     * text sticker data
     */
    private TuSDKTextStickerImage textStickerData;

    /**
     * clone TuSDKMediaEffectData
     */
    @Override
    public TuSDKMediaEffectData clone()
    {
        // The clone shares this object's sticker image, so enabling or resetting the image affects
        // both copies, and it starts unapplied.
        TuSDKMediaTextEffectData effectData = new TuSDKMediaTextEffectData(this.textStickerData);
        // mFilterWrap is cloned only if it exists; otherwise the clone builds its own in getFilterWrap.
        if (this.mFilterWrap != null) effectData.mFilterWrap = this.mFilterWrap.clone();
        effectData.setAtTimeRange(this.getAtTimeRange());
        effectData.setVaild(true);
        effectData.setMediaEffectType(this.getMediaEffectType());
        effectData.setIsApplied(false);
        return effectData;
    }

    @Override
    public FilterWrap getFilterWrap()
    {
        // Built once on the first call and reused afterwards, with processImage run right after
        // creation.
        if (this.mFilterWrap == null)
        {
            this.mFilterWrap = Face2DComboFilterWrap
                    .creat(FilterLocalPackage.shared().option("None"));
            this.mFilterWrap.processImage();
        }
        return this.mFilterWrap;
    }

    public TuSDKTextStickerImage getTextStickerData()
    {
        return textStickerData;
    }
}
