package com.tencent.av.opengl.ui;
/* Stand-in for the Tencent AV SDK's GL view (not served by any registry): the renderer is not rebuilt; this keeps a view's visibility, enabled flag, bounds and rotation so the live-room code can lay out its video views. */

import android.graphics.Rect;

public class GLView {

    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    private int visibility = VISIBLE;
    private boolean enabled = true;
    private int rotation;
    private final Rect bounds = new Rect();

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void layout(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public Rect getBounds() {
        return bounds;
    }
}
