package com.tencent.av.opengl.ui;
/* Stand-in for the Tencent AV SDK's GL view group (not served by any registry): the renderer is not rebuilt; this holds the child GL views in order. */

import java.util.ArrayList;
import java.util.List;

public class GLViewGroup extends GLView {

    private final List<GLView> children = new ArrayList<>();

    public void addView(GLView view) {
        children.add(view);
    }

    public int getChildCount() {
        return children.size();
    }

    public GLView getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public void removeAllView() {
        children.clear();
    }
}
