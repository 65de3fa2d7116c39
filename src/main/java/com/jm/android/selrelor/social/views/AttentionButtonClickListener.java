/*
 * Bridges clicks on an AttentionButton: the button's own handleClick runs first, then the optional
 * outside clickListener receives the same view, all inside the NBS trace enter/exit pair.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AttentionButtonClickListener implements View.OnClickListener {
    /**
     * 持有的引用
     */
    final AttentionButton button;

    /**
     * 初始化点击事件监听器
     * @param button 持有的引用
     */
    AttentionButtonClickListener(AttentionButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //处理点击事件
        button.handleClick();
        //通知外面的监听者
        if (button.clickListener != null) {
            // The outer listener is called only after handleClick has returned, and a null
            // listener simply skips this step.
            button.clickListener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
