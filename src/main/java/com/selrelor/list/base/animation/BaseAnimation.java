/*
 * Contract for animations built from a view.
 */
package com.selrelor.list.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画接口
 */
public interface BaseAnimation {

    /**
     * Returns the animators to run on the given view.
     */
    Animator[] getAnimators(View view);
}
