/*
 * Keeps the list of media effects for a video and mirrors the effects active at the current
 * playback time into a merged filter chain. Effects are added and removed through a data manager.
 * updateEffectTimeLine seeks that manager to a time, removes the filters of effects that are no
 * longer active, and inserts filters for effects that have just become active, then flags them
 * applied. Live stickers go through a controller that is created in onSurfaceCreated, or on demand
 * by showGroupSticker. applyMediaEffect and unApplyMediaEffect open and close a time range, and
 * particle emit points are recorded while the effect between those two calls is a particle effect.
 */
package org.lasque.tusdk.video.editor;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

import org.lasque.tusdk.core.mergefilter.MediaEffectMergeFilterWrap;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.sticker.LiveStickerPlayController;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSDKMediaEffectsManager implements TuSDKVideoProcessInterface
{
    public TuSDKMediaEffectsManager(MediaEffectMergeFilterWrap mergeFilter)
    {
        this.mergeFilterWrap = mergeFilter;
    }

    /**
     * Filter chain the effects render through. removeAllMediaEffects, removeMediaEffectData,
     * removeMediaEffects and updateEffectTimeLine use it without a null check, so a null
     * constructor argument makes them throw NullPointerException.
     */
    private MediaEffectMergeFilterWrap mergeFilterWrap;

    /**
     * Holds every effect and selects the active ones. After seekTime, getResultList returns the
     * effects active at that time.
     */
    private TuSDKMediaEffectsDataManager dataManager = new TuSDKMediaEffectsDataManager();

    /** 直播贴纸控制器 */
    private LiveStickerPlayController liveStickerController;

    /**
     * True until the sticker group has been shown for the current sticker data. addMediaEffectData
     * sets it for sticker data, removeAllMediaEffects resets it, and applyStickerEffect clears it
     * after its first showGroupSticker call.
     */
    private boolean showStickerPending = true;

    /**
     * The effect started by applyMediaEffect and not yet ended. updateEffectTimeLine records emit
     * points into it and skips its stored-position update.
     */
    private TuSDKMediaEffectData appliedEffect;
    /**
     * Last point passed to updateParticleEmitPosition. It stays set after the effect ends, but it
     * is read only while appliedEffect is a particle effect.
     */
    private PointF particleEmitPoint;

    /**
     * Set back to None each time an audio effect is added.
     */
    private TuSDKMovieEditor.TuSDKMovieEditorSoundStatus soundStatus = TuSDKMovieEditor.TuSDKMovieEditorSoundStatus.None;

    /**
     * Pushes the controller's current stickers into this sticker data's filter, then shows them
     * only if some sticker effect in the list is applied. It does nothing without a controller, or
     * when the filter does not implement FilterStickerInterface.
     */
    private void refreshStickerGroup(TuSDKMediaStickerEffectData currentStickerData)
    {
        if (liveStickerController != null && mergeFilterWrap != null && mergeFilterWrap.getFilterWrap(currentStickerData) instanceof SelesParameters.FilterStickerInterface)
        {
            boolean isShow = false;
            //强制刷新该FilterWrap
            ((SelesParameters.FilterStickerInterface) mergeFilterWrap.getFilterWrap(currentStickerData)).updateStickers(liveStickerController.getStickers());
            //判断当前列表中是否存在已应用的贴纸
            List<? extends TuSDKMediaEffectData> stickerDatas = this.mediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticker);
            // One applied sticker effect is enough to show the stickers. With none applied, the
            // refreshed stickers stay hidden until the timeline applies one.
            for(TuSDKMediaEffectData data : stickerDatas){
                if(data instanceof TuSDKMediaStickerEffectData && data.isApplied()){
                    isShow = true;
                    break;
                }
            }
            setStickerEffectVisible(currentStickerData,isShow);
        }
    }

    // ######################################## Add MediaEffect ########################################

    /**
     * 添加效果数据
     *
     * @param mediaEffectData
     *            TuSDK视频资源效果数据接口，有效数据类型：TuSDKMediaEffectData
     * @return boolean 是否添加成功
     */
    @Override
    public boolean addMediaEffectData(TuSDKMediaEffectData mediaEffectData)
    {
        // Nothing sets this false before the add, so the result is whatever the data manager
        // returns.
        boolean shouldAdd = true;

        // Sticker data of either kind makes the next applyStickerEffect reload the sticker group.
        if ((mediaEffectData instanceof TuSDKMediaStickerEffectData) || (mediaEffectData instanceof TuSDKMediaStickerAudioEffectData))
        {
            //重置贴纸显示状态
            showStickerPending = true;
        }
        else if (mediaEffectData instanceof TuSDKMediaAudioEffectData)
        {
            this.soundStatus = TuSDKMovieEditor.TuSDKMovieEditorSoundStatus.None;
        }

        // Only one sticker effect is kept. Adding one first drops earlier sticker data, their
        // filters and the controller's live stickers, then stores the new one.
        if (mediaEffectData.getMediaEffectType() == TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticker)
        {
            this.dataManager.removeMediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticker);
            // 移除之前的Effect Data
            this.mergeFilterWrap.removeAllFilterForType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticker);
            if (this.liveStickerController != null)
                this.liveStickerController.removeAllStickers();

        }
        if (shouldAdd)
        {
            shouldAdd = this.dataManager.addMediaEffect(mediaEffectData);
        }
        return shouldAdd;
    }

    /**
     * 批量添加效果数据
     *
     * @param mediaEffectDataList
     *            TuSDK视频资源效果数据接口，有效数据类型：TuSDKMediaEffectData
     */
    @Override
    public void addMediaEffectDataList(List<? extends TuSDKMediaEffectData> mediaEffectDataList)
    {
        // A null list is logged and ignored. Each element goes straight to the data manager, so
        // none of the sticker replacement or status resets of addMediaEffectData happen, and each
        // add's result is discarded.
        if (mediaEffectDataList == null)
        {
            TLog.e("add TuSDKMediaEffectData List must be not null !!");
            return;
        }
        for (TuSDKMediaEffectData data : mediaEffectDataList)
        {
            this.dataManager.addMediaEffect(data);
        }
    }

    /**
     * 根据效果类型添加新效果数据,会替换已存在效果
     *
     * @param atTime
     *            effect在视频中应用起始时间，为绝对时间值
     * @param effectData
     */
    public void applyMediaEffect(long atTime, TuSDKMediaEffectData effectData)
    {
        // Data that is already applied is ignored. The range starts at atTime and is open-ended
        // (Long.MAX_VALUE) until unApplyMediaEffect closes it; for example, atTime 2000000 gives
        // [2000000, Long.MAX_VALUE].
        if (effectData == null || effectData.isApplied()) return;
        effectData.setAtTimeRange(TuSDKTimeRange.makeTimeUsRange(atTime, Long.MAX_VALUE));
        this.addMediaEffectData(effectData);
        // Remembered so updateEffectTimeLine can record particle emit points into it while it
        // runs.
        this.appliedEffect = effectData;
    }


    // ######################################## Get MediaEffect ########################################

    /**
     * 应用文字贴纸效果数据
     *
     * @param mediaEffectData
     */
    protected void applyTextStickerData(TuSDKMediaTextEffectData mediaEffectData)
    {
        if (mergeFilterWrap == null) return;
        // Only a filter that implements TextStickerInterface accepts text. Both branches hand it
        // the images of every text-type effect, not just this one.
        if (mergeFilterWrap.getFilterWrap(mediaEffectData) instanceof SelesParameters.TextStickerInterface)
        {
            if (!mediaEffectData.isApplied())
            {
                List<TuSDKTextStickerImage> texts = new ArrayList<TuSDKTextStickerImage>();
                for (TuSDKMediaEffectData data : this.dataManager.mediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeText))
                {
                    texts.add(((TuSDKMediaTextEffectData) data).getTextStickerData());
                }
                ((SelesParameters.TextStickerInterface) mergeFilterWrap.getFilterWrap(mediaEffectData)).updateTextStickers(texts);
            }
            else
            {
                // In the applied path, which is the one updateEffectTimeLine takes, the image is
                // reset, and the data is added to the manager if missing, so that it appears in
                // the rebuilt list.
                mediaEffectData.getTextStickerData().reset();
                // 如果第一次添加，需要手动添加至列表。
                if(!dataManager.mediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeText).contains(mediaEffectData)){
                   dataManager.addMediaEffect(mediaEffectData);
                }
                List<TuSDKTextStickerImage> texts = new ArrayList<TuSDKTextStickerImage>();
                for (TuSDKMediaEffectData data : this.dataManager.mediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeText))
                {
                    texts.add(((TuSDKMediaTextEffectData) data).getTextStickerData());
                }
                ((SelesParameters.TextStickerInterface) mergeFilterWrap.getFilterWrap(mediaEffectData)).updateTextStickers(texts);
            }
        }
    }

    public List<TuSDKMediaEffectData> getAllMediaEffectData()
    {
        return this.dataManager.getAllMediaEffectData();
    }


    /**
     * Null until onSurfaceCreated or showGroupSticker creates it, and null again after onDestory.
     */
    public LiveStickerPlayController getLiveStickerPlayController()
    {
        return liveStickerController;
    }

    public boolean hasMediaAudioEffects()
    {
        return this.dataManager.hasMediaAudioEffects();
    }

    /**
     * False while no controller exists.
     */
    public boolean isGroupStickerUsed(StickerGroup group)
    {
        if (liveStickerController != null)
        {
        return liveStickerController.isGroupStickerUsed(group);
        }
        else
        {
            return false;
        }
    }



    // ######################################## Remove MediaEffect ########################################

    /**
     * 根据类型获取效果数据
     *
     * @param type
     * @return
     */
    @Override
    public <T extends TuSDKMediaEffectData> List<T> mediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType type)
    {
        return this.dataManager.mediaEffectsWithType(type);
    }

    /**
     * Order: live stickers are cleared and all effect data is reset while the controller still
     * exists, then the controller is destroyed and dropped.
     */
    public void onDestory()
    {
        this.removeAllLiveSticker();
        this.unApplyAllMediaEffects();
        if (liveStickerController != null)
        {
            liveStickerController.destroy();
            liveStickerController = null;
        }
    }

    /**
     * Each new surface gets a controller bound to its EGL context. Any previous controller is
     * destroyed first.
     */
    public void onSurfaceCreated(EGLContext eglContext)
    {
        if (liveStickerController != null)
        {
            liveStickerController.destroy();
        }
        liveStickerController = new LiveStickerPlayController(eglContext);
    }

    /**
     * 移除所有Live贴纸效果数据
     */
    @Override
    public void removeAllLiveSticker()
    {
        if (liveStickerController != null)
            liveStickerController.removeAllStickers();
    }

    /**
     * 移除所有效果数据
     */
    @Override
    public void removeAllMediaEffects()
    {
        // Besides clearing stickers, data and filters, resetting showStickerPending makes the next
        // sticker reload its group, and clearing appliedEffect stops particle point recording.
        this.removeAllLiveSticker();
        this.dataManager.removeAllMediaEffect();
        this.mergeFilterWrap.removeAllFilter();
        this.showStickerPending = true;
        this.appliedEffect = null;
    }

    /**
     * 移除效果数据
     *
     * @param mediaEffectData
     *            TuSDK视频资源效果数据接口，有效数据类型：TuSDKMediaEffectData
     * @return 是否移除成功
     */
    @Override
    public boolean removeMediaEffectData(TuSDKMediaEffectData mediaEffectData)
    {
        boolean shouldRemove = false;
        if (mediaEffectData == null)
        {
            TLog.e("remove TuSDKMediaEffectData must be not null !!");
        }
        else
        {
            // The filter is removed even when the data manager does not hold the effect. The
            // return value reflects only the data removal.
            this.mergeFilterWrap.removeFilterWrap(mediaEffectData);
            shouldRemove = this.dataManager.removeMediaEffect(mediaEffectData);
        }
        return shouldRemove;
    }




    /**
     * 批量移除效果数据
     *
     * @param mediaEffectDataList
     *            TuSDK视频资源效果数据接口，有效数据类型：TuSDKMediaEffectData
     */
    @Override
    @SuppressWarnings("unchecked")
    public void removeMediaEffects(List... mediaEffectDataList)
    {
        if (mediaEffectDataList == null)
        {
            TLog.e("remove TuSDKMediaEffectData list must be not null !!");
        }
        else
        {
            // The whole varargs array goes to both the data manager and the merge filter.
            this.dataManager.removeMediaEffects(mediaEffectDataList);
            this.mergeFilterWrap.removeFilterWraps(mediaEffectDataList);
        }
    }

    /**
     * 移除指定类型的效果数组
     *
     * @param type
     */
    @Override
    public void removeMediaEffectsWithType(TuSDKMediaEffectData.TuSDKMediaEffectDataType type)
    {
        // Unlike removeAllMediaEffects, this leaves live stickers, showStickerPending and
        // appliedEffect untouched.
        this.dataManager.removeMediaEffectsWithType(type);
        this.mergeFilterWrap.removeAllFilterForType(type);
    }



    // ######################################## Apply/Unapply MediaEffect ########################################

    /**
     * 显示Live贴纸组
     *
     * @param stickerData
     *            直播贴纸
     */
    @Override
    public void showGroupSticker(TuSDKMediaStickerEffectData stickerData)
    {
        StickerGroup group = stickerData.getStickerGroup();
        // Only a smart-category group that has a sticker list is accepted. Anything else is logged
        // and ignored.
        if (group == null || group.stickers == null || group.categoryId != StickerCategory.StickerCategoryType.StickerCategorySmart.getValue())
        {
            TLog.e("Only live sticker could be used here");
            return;
        }

        // At most five stickers; for example, a smart group with 6 stickers is rejected with a
        // log.
        if (group.stickers.size() > 5)
        {
            TLog.e("Too many live stickers in the group, please try to remove some stickers first.");
            return;
        }
        // Created on demand on the current EGL context when no surface callback has made one.
        if (liveStickerController == null)
            liveStickerController = new LiveStickerPlayController(SelesContext.currentEGLContext());
        liveStickerController.showGroupSticker(group);
        // Pushes the newly shown group into this data's filter and sets its visibility.
        refreshStickerGroup(stickerData);
    }

    public void unApplyAllMediaEffects()
    {
        // The data manager resets the effect data, and clearing appliedEffect ends particle point
        // recording.
        this.dataManager.resetAllMediaEffects();
        appliedEffect = null;
    }

    /**
     * 停止追加效果
     *
     * @param atTime
     *            effect在视频中应用结束的时间,绝对值
     * @param effectData
     *            当前正在应用的效果数据
     */
    public void unApplyMediaEffect(long atTime, TuSDKMediaEffectData effectData)
    {
        // Only applied data can be ended. Since isApplied is set during timeline updates, data
        // started by applyMediaEffect can be ended only after an update has applied it. The kept
        // start is joined with atTime; for example, a start of 2000000 and atTime 5000000 gives
        // [2000000, 5000000].
        if (effectData == null || !effectData.isApplied()) return;
        long startTimeUs = effectData.getAtTimeRange().getStartTimeUS();
        effectData.setAtTimeRange(TuSDKTimeRange.makeTimeUsRange(startTimeUs, atTime));
        appliedEffect = null;
    }



    // ######################################## TimeLine ########################################

    /**
     * 视频资源播放时间线更新时调用,更新效果数据
     *
     * @param timelineTime
     *            时间点,绝对值总时长跟随源视频变化
     */
    @Override
    public void updateEffectTimeLine(long timelineTime, OnFilterChangeListener listener)
    {
        // The seek must come first so that getResultList below returns the effects active at
        // timelineTime.
        this.dataManager.seekTime(timelineTime);


        // While a particle effect is being applied, the latest emit point is stored against this
        // time. updateParticlePosition reads such points back once the effect is no longer the one
        // being applied.
        if (this.particleEmitPoint != null && this.appliedEffect != null && appliedEffect instanceof TuSDKMediaParticleEffectData)
        {
            ((TuSDKMediaParticleEffectData) appliedEffect).putPoint(timelineTime, particleEmitPoint);
        }

        List<TuSDKMediaEffectData> segAllEffects = this.dataManager.getAllMediaEffectData();
        List<TuSDKMediaEffectData> segActiveEffects = this.dataManager.getResultList();
        // Effects that exist but are not active now; for example, all [A, B, C] with active [B]
        // gives [A, C]. These lose their filters and are marked unapplied.
        List<TuSDKMediaEffectData> pendingRemoveEffects = this.excludeEffects(segAllEffects, segActiveEffects);

        for (TuSDKMediaEffectData effectData : pendingRemoveEffects)
        {
            // 移除已失效的Filter
            this.mergeFilterWrap.removeFilterWrap(effectData);
            effectData.setIsApplied(false);

            // Stickers are hidden and text stickers disabled; the other types need only the filter
            // removal.
            switch (effectData.getMediaEffectType())
            {
                case TuSDKMediaEffectDataTypeFilter:
                    break;
                case TuSDKMediaEffectDataTypeScene:
                    break;
                case TuSDKMediaEffectDataTypeSticker:
                    // 将已移除的贴纸隐藏
                    this.setStickerEffectVisible((TuSDKMediaStickerEffectData) effectData, false);
                    break;
                case TuSDKMediaEffectDataTypeText:
                    ((TuSDKMediaTextEffectData) effectData).getTextStickerData().setEnabled(false);
                    break;
                case TuSDKMediaEffectDataTypeParticle:
                    break;
                case TuSDKMediaEffectDataTypeAudio:
                    break;
            }
        }

        // Applied effects only refresh their changing state. The others get a filter inserted and
        // are flagged applied at the end of the loop.
        for (TuSDKMediaEffectData effectData : segActiveEffects)
        {
            if (effectData.isApplied())
            {
                // 1、实时获取动态数据
                switch (effectData.getMediaEffectType())
                {
                    case TuSDKMediaEffectDataTypeText:
                    {
                        ((TuSDKMediaTextEffectData) effectData).getTextStickerData().setEnabled(true);
                        // Text is re-enabled, then every text sticker is pushed to the filter
                        // again.
                        applyTextStickerData((TuSDKMediaTextEffectData) effectData);
                    }
                    break;
                    case TuSDKMediaEffectDataTypeSticker:
                    {
                        // Reloads the group the first time after a pending reset, and keeps the
                        // stickers visible.
                        applyStickerEffect((TuSDKMediaStickerEffectData) effectData);
                    }
                    break;
                    case TuSDKMediaEffectDataTypeParticle:
                    {
                        // The particle effect being applied gets its point live through
                        // updateParticleEmitPosition, so only the other particle effects read
                        // their stored positions.
                        if (appliedEffect != effectData) updateParticlePosition((TuSDKMediaParticleEffectData) effectData, timelineTime);
                    }
                    break;
                    case TuSDKMediaEffectDataTypeAudio:
                    {
                        validateAudioEffect((TuSDKMediaAudioEffectData) effectData);
                    }
                }
                // 已应用的效果无需再次添加
                continue;
            }
            else if (effectData.getMediaEffectType() == TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeScene)
            {
                // 1、添加Filter至头部，该处统一添加则Scene应用数据
                this.mergeFilterWrap.insertFilterWrap(0, effectData);
            }
            else if (effectData.getMediaEffectType() == TuSDKMediaEffectData.TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeFilter)
            {
                // Scene effects are inserted at index 0 and filter effects at index 1; every other
                // type is appended.
                this.mergeFilterWrap.insertFilterWrap(1, effectData);
            }
            else
            {
                this.mergeFilterWrap.addFilterWrap(effectData);
            }

            switch (effectData.getMediaEffectType())
            {
                case TuSDKMediaEffectDataTypeFilter:
                    // 应用滤镜
                    if (!effectData.isApplied() && listener != null)
                        listener.onFilterChanged(this.mergeFilterWrap.getFilterWrap(effectData));
                    break;
                case TuSDKMediaEffectDataTypeScene:
                    break;
                case TuSDKMediaEffectDataTypeSticker:
                    break;
                case TuSDKMediaEffectDataTypeText:
                    break;
                // Size and color are copied from the data onto the filter each time the effect
                // becomes active.
                case TuSDKMediaEffectDataTypeParticle:
                {
                    //应用粒子效果
                    this.applyParticleSettings(this.mergeFilterWrap.getFilterWrap(effectData), (TuSDKMediaParticleEffectData) effectData);
                }
                break;
                case TuSDKMediaEffectDataTypeAudio:
                    break;
                default:
                    break;
            }
            // Flagged only after the filter is in place, so the next update takes the refresh path
            // instead of inserting it again.
            effectData.setIsApplied(true);
        }
    }


    // ######################################## Private Method ########################################
    /**
     * 应用粒子效果设置
     *
     * @param effectData
     *            效果数据
     * @param filterWrap
     *            滤镜包装器
     */
    private void applyParticleSettings(FilterWrap filterWrap, TuSDKMediaParticleEffectData effectData)
    {
        filterWrap.setParticleSize(effectData.getSize());
        filterWrap.setParticleColor(effectData.getColor());
    }

    /**
     * 校验音频效果
     *
     * @param audioEffect
     */
    private void validateAudioEffect(TuSDKMediaAudioEffectData audioEffect)
    {
        if (audioEffect == null || !audioEffect.isVaild()) return;
    }

    /**
     * 实时获取粒子发射器位置(TimeLine动态变化)
     *
     * @param particleData
     * @param timeLineTime
     */
    private void updateParticlePosition(TuSDKMediaParticleEffectData particleData, long timeLineTime)
    {
        if (particleData == null) return;
        // Reads the point that updateEffectTimeLine stored for this time while the effect was the
        // applied one.
        PointF point = particleData.getPointF(timeLineTime);
        this.mergeFilterWrap.updateParticleEmitPosition(particleData,point);
    }

    /**
     *  应用贴纸效果
     * @param stickerData
     */
    private void applyStickerEffect(TuSDKMediaStickerEffectData stickerData)
    {
        if (stickerData == null) return;
        // Only the first sticker applied after an add or a removeAll reloads the group; later
        // updates just keep it visible.
        if (this.showStickerPending){
            // 刷新贴纸数据
            showGroupSticker(stickerData);
            showStickerPending = false;
        }
        // 显示贴纸
        this.setStickerEffectVisible(stickerData,true);
        stickerData.setIsApplied(true);
    }



    /**
     * 应用贴纸显示状态
     * @param stickerData
     * @param visible
     */
    private void setStickerEffectVisible(TuSDKMediaStickerEffectData stickerData, boolean visible)
    {
        // Does nothing when no controller exists yet or the sticker's filter does not implement
        // FilterStickerInterface.
        if (liveStickerController == null || this.mergeFilterWrap == null || !(this.mergeFilterWrap.getFilterWrap(stickerData) instanceof SelesParameters.FilterStickerInterface))
            return;
        ((SelesParameters.FilterStickerInterface) this.mergeFilterWrap.getFilterWrap(stickerData)).setStickerVisibility(visible);
    }

    /**
     * 返回 list1 中不在 list2 中的元素
     *
     * @param list1
     *            集合
     * @param list2
     *            集合
     * @return
     */
    private List excludeEffects(List list1, List list2)
    {
        // Collections.copy needs a destination already sized to list1, hence the list of nulls.
        // removeAll then drops every element equal to one in list2, duplicates included.
        List result = new ArrayList<Object>(Arrays.asList(new Object[list1.size()]));
        Collections.copy(result, list1);
        result.removeAll(list2);
        return result;
    }

    /**
     * The point is kept only while the effect from applyMediaEffect is a particle effect whose
     * filter is in the chain. Otherwise the call is ignored and the previous point stays.
     */
    public void updateParticleEmitPosition(PointF emitPoint)
    {
        // 检测当前粒子效果是否有效
        if(this.appliedEffect == null || !(this.appliedEffect instanceof TuSDKMediaParticleEffectData) || (this.mergeFilterWrap.getFilterWrap(this.appliedEffect) == null)) return;
        this.particleEmitPoint = emitPoint;
    }

    /**
     * Receives the filter of each filter-type effect as it becomes active in updateEffectTimeLine.
     */
    public interface OnFilterChangeListener
    {
        public void onFilterChanged(FilterWrap filterWrap);
    }
}
