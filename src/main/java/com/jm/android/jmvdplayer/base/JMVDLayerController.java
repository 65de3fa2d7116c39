package com.jm.android.jmvdplayer.base;

import android.view.View;

/**
 * Holds one landscape and one portrait JMVDLayer and sends show and hide requests to whichever one
 * matches the current mode. setFullMode switches modes: it resets and shows one layer, hides the
 * other and removes it from layout, and clears the hidden flag. resetAll and hideAll then act only
 * on the active layer and record whether the controls are visible, which isVisibility reports.
 * Both layers must be set before setFullMode runs, since it calls setVisibility on each without a
 * null check.
 */
public class JMVDLayerController {
    private JMVDLayer mHorizonLayer = null; // 横屏层级视图
    private JMVDLayer mVerticalLayer = null; // 竖屏层级视图
    private boolean mIsGone = false; // 是否GONE可见状态
    private boolean mIsFullMode = false; // 是否全屏（横屏）模式

    public void setHorizonLayer(JMVDLayer horizonLayer){
        // Passing the same layer again skips the rescan; a new layer is scanned for widgets and
        // hidden before it replaces the old one, and a null argument throws at addItem.
        if(this.mHorizonLayer != horizonLayer){
            // 重新装载布局
            horizonLayer.addItem(horizonLayer);
            // 默认隐藏状态
            horizonLayer.hide();
            // 替换横屏层级视图
            this.mHorizonLayer = horizonLayer;
        }
    }

    public void setVerticalLayer(JMVDLayer verticalLayer){
        if(this.mVerticalLayer != verticalLayer){
            // Same rules as the landscape setter; the new layer stays hidden until
            // setFullMode(false) or resetAll runs.
            verticalLayer.addItem(verticalLayer);
            // 默认隐藏状态
            verticalLayer.hide();
            // 替换竖屏层级视图
            this.mVerticalLayer = verticalLayer;
        }
    }

    public void setFullMode(boolean isFullMode){
        this.mIsFullMode = isFullMode;
        // Every mode switch brings the controls back, so the flag is cleared to match the reset
        // below.
        this.mIsGone = false;
        if(isFullMode){
            resetWidget(mHorizonLayer);
            mHorizonLayer.setVisibility(View.VISIBLE);
            hideWidget(mVerticalLayer);
            mVerticalLayer.setVisibility(View.GONE);
        } else {
            hideWidget(mHorizonLayer);
            mHorizonLayer.setVisibility(View.GONE);
            resetWidget(mVerticalLayer);
            mVerticalLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示控制UI
     */
    public void resetAll(){
        // Only the layer for the current mode is touched; the other stays as the last mode switch
        // left it.
        mIsGone = false;
        if(mIsFullMode){
            resetWidget(mHorizonLayer);
        } else {
            resetWidget(mVerticalLayer);
        }
    }

    /**
     * 隐藏控制UI
     */
    public void hideAll(){
        mIsGone = true;
        if(mIsFullMode){
            hideWidget(mHorizonLayer);
        } else {
            hideWidget(mVerticalLayer);
        }
    }

    private void resetWidget(JMVDLayer layer){
        if(layer != null){
            layer.reset();
        }
    }

    private void hideWidget(JMVDLayer layer){
        if(layer != null){
            layer.hide();
        }
    }

    /**
     * True until hideAll runs and true again after resetAll or setFullMode; it records the last
     * request, not whether an animation has finished.
     */
    public boolean isVisibility(){
        return !mIsGone;
    }
}
