/*
 * Contract for a panel backed by a view: callers get its View, move it between pages (optionally
 * as a back step), animate it, title it, dismiss it and cap its height.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.view.animation.Animation;

public interface PanelView {

    public abstract View getView();

    public abstract void setPageIndex(int index);

    public abstract void setPageIndex(int index, boolean isBack);

    public abstract void startAnimation(Animation anim);

    public abstract void setTitle(String title);

    public abstract void dismiss();

    public abstract void setMaxHeight(int height);
}
