/*
 * Keeps a chain of effect filters: frames enter this wrap, go through a head filter, then through
 * the filter of each effect entry in list order, then through a terminal filter that feeds the
 * output input given at creation. Adding, inserting or removing an entry rewires the outgoing
 * targets of its neighbours so that each entry's last filter feeds the next entry's first filter.
 * Face data and particle settings are passed on to the entries' filters. clone() gives the copy
 * this instance's list, head and terminal rather than new ones.
 */
package org.lasque.tusdk.core.mergefilter;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lasque.tusdk.core.face.FaceAligment;
import org.lasque.tusdk.core.seles.SelesContext.SelesInput;
import org.lasque.tusdk.core.seles.SelesParameters.FilterFacePositionInterface;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.seles.tusdk.combo.Face2DComboFilterWrap;
import org.lasque.tusdk.video.editor.TuSDKMediaEffectData;
import org.lasque.tusdk.video.editor.TuSDKMediaEffectData.TuSDKMediaEffectDataType;
import org.lasque.tusdk.video.editor.TuSDKMediaParticleEffectData;

public class MediaEffectMergeFilterWrap extends FilterWrap implements FilterFacePositionInterface {

    /**
     * Effect entries in chain order. Each entry's FilterWrap receives input on getFilter() and
     * sends output from getLastFilter() to the next entry. clone() shares this list by reference.
     */
    protected LinkedList<TuSDKMediaEffectData> mFilterWrapList = new LinkedList<TuSDKMediaEffectData>();

    /**
     * Passed to each Face2DComboFilterWrap when it is added or inserted. Changing it later does
     * not reach filters already in the chain.
     */
    private boolean enablePlastic;

    /**
     * 动态滤镜链条中的输出节点
     */
    private SelesInput outputInput;

    /**
     * 保存滤镜的链表头部
     */
    private FilterWrap headFilterWrap;
    
    /**
     * 保存系统滤镜的链表尾部
     */
    private FilterWrap terminalFilterWrap;


    /**
     * Builds the empty chain this → head → terminal → input. Both head and terminal are made from
     * the "None" option, which this wrap also applies to itself through changeOption.
     */
    protected MediaEffectMergeFilterWrap(SelesInput input) {
        FilterOption option = FilterLocalPackage.shared().option("None");
        changeOption(option);
        headFilterWrap = FilterWrap.creat(option);
        this.addTarget(headFilterWrap.getFilter(), 0);
        this.outputInput = input;
        terminalFilterWrap = FilterWrap.creat(FilterLocalPackage.shared().option("None"));
        // With no effects the head's last filter feeds the terminal directly. The first add or
        // insert breaks this link.
        headFilterWrap.getLastFilter().addTarget(terminalFilterWrap.getFilter(), 0);
        this.terminalFilterWrap.addTarget(outputInput, 0);
    }

    @Override
    public MediaEffectMergeFilterWrap clone() {
        // The copy shares the list, head and terminal with this instance, so editing either one's
        // chain changes both. The head and terminal that create() builds for it are unlinked and replaced.
        MediaEffectMergeFilterWrap tempFilter = MediaEffectMergeFilterWrap.create(this.outputInput);
        if (tempFilter != null) {
            tempFilter.removeTarget(tempFilter.headFilterWrap.getFilter());
            tempFilter.terminalFilterWrap.removeTarget(this.outputInput);
            tempFilter.addTarget(this.headFilterWrap.getFilter(), 0);
            tempFilter.mFilterWrapList = this.mFilterWrapList;
            tempFilter.outputInput = this.outputInput;
            tempFilter.headFilterWrap = this.headFilterWrap;
            tempFilter.terminalFilterWrap = this.terminalFilterWrap;
        }
        return tempFilter;
    }

    public static MediaEffectMergeFilterWrap create(SelesInput input) {
        return new MediaEffectMergeFilterWrap(input);
    }

    /**
     * 得到指定元素中的FilterWrap
     * @param effectData
     * @return
     */
    public FilterWrap getFilterWrap(TuSDKMediaEffectData effectData) {
        // Returns null for entries that are not in this chain, even when they carry a filter.
        if (effectData != null && mFilterWrapList.contains(effectData)) {
            return effectData.getFilterWrap();
        }
        return null;
    }

    public void setIsEnablePlastic(boolean enable) {
        this.enablePlastic = enable;
    }

    /**
     * 添加TuSDKMediaEffectData元素，并管理中链表
     * 
     * @param effectData
     */
    public void addFilterWrap(TuSDKMediaEffectData effectData) {
        if (effectData == null)
            return;
        FilterWrap addFilterWrap = effectData.getFilterWrap();

        if (addFilterWrap instanceof Face2DComboFilterWrap) {
            ((Face2DComboFilterWrap) addFilterWrap).setIsEnablePlastic(enablePlastic);
        }

        // An empty list makes the new filter replace the terminal as the head's target. Otherwise
        // it replaces every target of the current last entry, so adding B to head→A→terminal gives
        // head→A→B→terminal.
        if (mFilterWrapList.size() == 0) {
            headFilterWrap.removeTarget(terminalFilterWrap.getFilter());
            headFilterWrap.getLastFilter().addTarget(addFilterWrap.getFilter(), 0);
        } else {
            mFilterWrapList.getLast().getFilterWrap().getLastFilter().removeAllTargets();
            mFilterWrapList.getLast().getFilterWrap().getLastFilter().addTarget(addFilterWrap.getFilter(), 0);
        }
        mFilterWrapList.add(effectData);
        // The new last entry now feeds the terminal, which closes the chain again.
        addFilterWrap.getLastFilter().addTarget(terminalFilterWrap.getFilter());
    }

    /**
     * 给尾部添加新的节点
     * @param endNode
     */
    public void addTerminalNode(SelesInput endNode) {
        if (endNode == null) return;
        // Extra endpoints hang off the terminal next to the output input, so they receive whatever
        // leaves the last effect.
        terminalFilterWrap.addTarget(endNode, 0);
    }

    /**
     * 插入TuSDKMediaEffectData元素
     * index == 0 则放在头部
     * index >= mFilterWrapList.size() 则放置在尾部
     * @param index
     * @param effectData
     */
    public void insertFilterWrap(int index, TuSDKMediaEffectData effectData) {
        // A negative index or a null entry is ignored. Any index at or past the size appends the
        // entry.
        if (index < 0 || effectData == null)
            return;
        FilterWrap addFilterWrap = effectData.getFilterWrap();

        if (addFilterWrap instanceof Face2DComboFilterWrap) {
            ((Face2DComboFilterWrap) addFilterWrap).setIsEnablePlastic(enablePlastic);
        }


        // With an empty list the index does not matter, and the entry becomes the only one.
        if (mFilterWrapList.size() == 0) {
            headFilterWrap.getLastFilter().removeAllTargets();
            headFilterWrap.getLastFilter().addTarget(addFilterWrap.getFilter(), 0);
            mFilterWrapList.add(effectData);
        } else if (mFilterWrapList.size() > 0) {
            if (index == 0) {
                headFilterWrap.getLastFilter().removeAllTargets();
                headFilterWrap.getLastFilter().addTarget(addFilterWrap.getFilter(), 0);
                // The new entry goes in front of the old first entry, so index 0 on [A,B] gives
                // head→N→A→B.
                addFilterWrap.addTarget(mFilterWrapList.getFirst().getFilterWrap().getFilter(), 0);
                mFilterWrapList.add(index, effectData);
            } else if (index >= mFilterWrapList.size()) {
                mFilterWrapList.getLast().getFilterWrap().getLastFilter().removeAllTargets();
                mFilterWrapList.getLast().getFilterWrap().getLastFilter()
                        .addTarget(addFilterWrap.getFilter(), 0);
                mFilterWrapList.addLast(effectData);
            } else {
                // For index 1 on [A,B,C], N is set to feed B, then A's targets are replaced by N,
                // which gives A→N→B→C.
                addFilterWrap.getLastFilter().addTarget(mFilterWrapList.get(index).getFilterWrap().getFilter());
                mFilterWrapList.get(index - 1).getFilterWrap().getLastFilter().removeAllTargets();
                mFilterWrapList.get(index - 1).getFilterWrap().getLastFilter()
                        .addTarget(addFilterWrap.getFilter(), 0);
                mFilterWrapList.add(index, effectData);
            }
        }
        // Links whichever entry is now last to the terminal.
        mFilterWrapList.getLast().getFilterWrap().getLastFilter().addTarget(terminalFilterWrap.getFilter());
    }

    /**
     * 删除链表中的所有元素
     */
    public void removeAllFilter(){
        // Entries are removed type by type through removeAllFilterForType, so only the types
        // listed here are cleared.
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeAudio);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeFilter);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeParticle);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeScene);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticker);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeSticketAudio);
        removeAllFilterForType(TuSDKMediaEffectDataType.TuSDKMediaEffectDataTypeText);
    };
    /***
     * 删除指定特效类型的所有特效
     * @param type 特效类型
     **/
    public void removeAllFilterForType(TuSDKMediaEffectDataType type){
        if(mFilterWrapList.size() != 0){
            // Matches are gathered into a separate list first, because removeFilterWrap removes
            // from mFilterWrapList. Doing that inside the for-each would make its iterator throw
            // ConcurrentModificationException.
            List<TuSDKMediaEffectData> dList = new ArrayList<TuSDKMediaEffectData>();
            for (TuSDKMediaEffectData  temp : mFilterWrapList){
                if(temp.getMediaEffectType() == type){
                    dList.add(temp);
                }
            }
            Iterator<TuSDKMediaEffectData> iterator = dList.iterator();
            while (iterator.hasNext()){
                TuSDKMediaEffectData temp = iterator.next();
                removeFilterWrap(temp);
            }
        }
    }


    /**
     * 删除TuSDKMediaEffectData所对应的FilterWrap
     * @param effectData
     */
    public void removeFilterWrap(TuSDKMediaEffectData effectData) {
        // An entry with no filter, or one not in the list, is left alone.
        if (effectData.getFilterWrap() == null || !mFilterWrapList.contains(effectData)) {
            return;
        }

        int index = mFilterWrapList.indexOf(effectData);
        // Removing the first entry points the head at the second entry, or back at the terminal
        // when it was the only one.
        if (index == 0) {
            headFilterWrap.getLastFilter().removeTarget(getFirstFilterWarp().getFilter());
            if (mFilterWrapList.size() > 1) {
                headFilterWrap.getLastFilter().addTarget(mFilterWrapList.get(index + 1).getFilterWrap().getFilter(), 0);
            } else {
                headFilterWrap.getLastFilter().addTarget(terminalFilterWrap.getFilter(), 0);
            }
        } else if (index < mFilterWrapList.size() - 1) {
            FilterWrap preFilterWrap = mFilterWrapList.get(index - 1).getFilterWrap();
            FilterWrap postFilterWrap = mFilterWrapList.get(index + 1).getFilterWrap();

            preFilterWrap.getLastFilter().removeAllTargets();
            preFilterWrap.getLastFilter().addTarget(postFilterWrap.getFilter(), 0);
        } else {
            // For the last entry, the previous entry is relinked to the terminal.
            FilterWrap preFilterWrap = mFilterWrapList.get(index - 1).getFilterWrap();
            preFilterWrap.getLastFilter().removeAllTargets();
            preFilterWrap.addTarget(terminalFilterWrap.getFilter(), 0);
        }

        // The filter is destroyed only after it has been unlinked. The entry leaves the list last
        // because the index lookups above rely on its position.
        effectData.destoryFilterWarp();
        mFilterWrapList.remove(effectData);
    }

    /**
     * 删除多个TuSDKMediaEffectData所对应的FilterWrap
     * @param effectDatas
     */
    public void removeFilterWraps(List ...effectDatas) {
        // Each list is copied before iterating, so passing mFilterWrapList itself does not break
        // the loop. Elements are cast to TuSDKMediaEffectData, and an element of another type
        // throws ClassCastException.
        for (int i = 0; i < effectDatas.length; i++) {
            List<TuSDKMediaEffectData> tempFilterList = new ArrayList<TuSDKMediaEffectData>(effectDatas[i]);
            for (TuSDKMediaEffectData effectData : tempFilterList) {
                removeFilterWrap(effectData);
            }
        }
    }

    /**
     * 获取动态滤镜链条中的第一个滤镜
     * @return
     */
    public FilterWrap getFirstFilterWarp() {
        // Null when the chain has no effects.
        return mFilterWrapList.isEmpty() ? null : mFilterWrapList.getFirst().getFilterWrap();
    }

    /**
     * 获取动态滤镜链条中的最后一个滤镜
     * @return
     */
    public FilterWrap getLastFilterWarp() {
        return mFilterWrapList.isEmpty() ? null : mFilterWrapList.getLast().getFilterWrap();
    }

    /**
     * 获取系统滤镜链条中的最后一个滤镜包
     * @return
     */
    public FilterWrap getTerminalFilterWrap() {
        // Set in the constructor and in clone(), so unlike the two getters above it does not
        // depend on the list having entries.
        return terminalFilterWrap;
    }

    @Override
    public void updateFaceFeatures(FaceAligment[] faces, float effectScaling) {
        // Face data goes, in chain order, only to entries whose FilterWrap implements
        // FilterFacePositionInterface. Other entries are skipped.
        if (null != mFilterWrapList) {
            if (mFilterWrapList.size() > 0) {
                for (TuSDKMediaEffectData tuSDKMediaEffectData : mFilterWrapList) {
                    if(tuSDKMediaEffectData.getFilterWrap() instanceof FilterFacePositionInterface){
                        ((FilterFacePositionInterface) tuSDKMediaEffectData.getFilterWrap()).updateFaceFeatures(faces, effectScaling);
                    }
                }
            }
        }
    }

    /***
     * 更新当前粒子主颜色
     * @param effectData
     * @param color
     */
    public void setParticleColor(TuSDKMediaParticleEffectData effectData, int color) {
        // Changes the color only of an entry already in the chain. The size and emit-position
        // setters below first append an absent entry instead.
        if (mFilterWrapList.contains(effectData)) {
            if(effectData != null)effectData.getFilterWrap().setParticleColor(color);
        }
    }

    /***
     * 动态设置粒子大小
     * @param size
     */
    public void setParticleSize(TuSDKMediaParticleEffectData effectData,float size) {
        // An entry not yet in the chain is appended at its end before the size is applied.
        if (!mFilterWrapList.contains(effectData)) {
            addFilterWrap(effectData);
        }
        if(effectData != null)effectData.getFilterWrap().setParticleSize(size);
    }

    /***
     * 动态更新粒子效果发射位置
     * @param pointF
     */
    public void updateParticleEmitPosition(TuSDKMediaParticleEffectData effectData,PointF pointF) {
        if (!mFilterWrapList.contains(effectData)) {
            addFilterWrap(effectData);
        }
        // Same as the size setter: a missing entry is appended to the end of the chain first, then
        // the emit position is set on its filter.
        if(effectData != null)effectData.getFilterWrap().updateParticleEmitPosition(pointF);
    }

}
