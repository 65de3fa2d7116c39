/*
 * Abstract base for adapter list items. bindViews injects annotated view fields, keeps the view as
 * root, registers the item as that view's attach listener, and posts one runnable on the main
 * handler with a 2000 ms delay.
 */
package com.selrelor.usercenter.component.tool;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import kale.adapter.item.AdapterItem;

public abstract class CommonItem<T> implements View.OnAttachStateChangeListener, AdapterItem<T> {
    protected Context context;
    protected View root;

    private Runnable delay = new Runnable() {
        @Override
        public void run() {
            canStatistics();
        }
    };

    public CommonItem(Context context) {
        this.context = context;
    }

    /**
     * Final so that subclasses keep the binding, registration and scheduling; setViews is the hook
     * they override instead.
     */
    @Override
    public final void bindViews(View view) {
        ButterKnife.bind(this, view);
        this.root = view;
        root.addOnAttachStateChangeListener(this);
        AppContextHolder.getMainHandler().postDelayed(delay, 2000);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Removes only this item's runnable, because each item owns its own delay instance.
        AppContextHolder.getMainHandler().removeCallbacks(delay);
    }

    /**
     * 统计回调，绑定视图 2 秒后执行（视图附加到窗口时取消），子类可重写
     */
    protected void canStatistics() {

    }
}
