/*
 * Container that collects every descendant view implementing JMVDBase and passes reset and hide on
 * to all of them at once. addItem fills the set by walking a view tree recursively. reset and hide
 * reach only the views collected so far, so widgets added to the tree later are missed until
 * addItem runs again.
 */
package com.jm.android.jmvdplayer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashSet;

/**
 * 子布局层级，用户控制子布局的统一管理
 */
public class JMVDLayer extends RelativeLayout {
    /**
     * A set, so scanning the same tree twice adds no duplicates; its iteration order is
     * unspecified, so widgets are reset or hidden in no fixed order.
     */
    private HashSet<JMVDBase> mBaseList = new HashSet<>();

    public JMVDLayer(Context context) {
        super(context);
    }

    public JMVDLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        for (JMVDBase b : mBaseList) {
            b.reset();
        }
    }

    public void hide() {
        for (JMVDBase b : mBaseList) {
            b.hide();
        }
    }

    public void addItem(JMVDLayer layer) {
        // Scans the subtree of the layer passed in, which need not be this one, and adds its
        // widgets to this layer's set; the controller passes the layer itself.
        initHierarchyVideoViewLayer(layer, mBaseList);
    }

    /**
     * 初始化布局上所有实现JMVDBase的子类
     */
    private void initHierarchyVideoViewLayer(ViewGroup viewGroup, HashSet<JMVDBase> baseList) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof JMVDBase) {
                baseList.add((JMVDBase) view);
            }
            // Checked apart from the JMVDBase test, so a widget that is itself a ViewGroup is both
            // collected and searched for nested widgets.
            if (view instanceof ViewGroup) {
                initHierarchyVideoViewLayer((ViewGroup) view, baseList);
            }
        }
    }
}
