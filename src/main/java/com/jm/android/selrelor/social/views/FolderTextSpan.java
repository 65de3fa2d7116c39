/*
 * Clickable span that toggles a FolderTextView between folded and unfolded. A click flips folded,
 * clears textComputed and invalidates the view. The span text is painted in the shared
 * FolderTextView.linkColor.
 */
package com.jm.android.selrelor.social.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FolderTextSpan extends ClickableSpan {
    /**
     * 持有的引用
     */
    final FolderTextView folderView;

    /**
     * 初始化点击事件
     *
     * @param folderView 持有的引用
     */
    FolderTextSpan(FolderTextView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        //点击时，改变状态
        folderView.folded = !folderView.folded;
        // Reset before invalidate, so the redraw that follows sees the new fold state with
        // textComputed already false.
        folderView.textComputed = false;
        //重绘文字
        folderView.invalidate();
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置颜色
        ds.setColor(FolderTextView.linkColor);
    }
}
