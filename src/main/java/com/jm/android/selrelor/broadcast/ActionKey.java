/*
 * Immutable pair of a page or module index and an action index; there are no setters, so both
 * values stay as constructed.
 */
package com.jm.android.selrelor.broadcast;

/**
 * 类描述:唯一标识Intent中的.
 */
public class ActionKey {
    private int path;// 页面（或模块）index
    private int action;// 某个动作的index

    public ActionKey(int path, int action) {
        this.path = path;
        this.action = action;
    }

    public int getPath() {
        return path;
    }

    public int getAction() {
        return action;
    }
}
