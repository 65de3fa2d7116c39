/*
 * Serializable data for one tab bar item: its link, type, content, title, bubble, and the icons
 * for normal and selected states.
 */
package com.jm.android.selrelor.baselib.tabbar;

import java.io.Serializable;

public class TabBarItemEntity implements Serializable{
    public String from_url; // 跳转链接
    public String type;
    public String normal; // 普通图标
    public String selected; // 选中图标
    public String content;
    public String title; // 标题
    public String bubble; // 气泡
    public String follow_selected; // 包含关注选项的情况下的选中图标

    /**
     * A fixed serial version lets stored instances deserialize as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1;

    @Override
    public String toString() {
        // follow_selected is left out of this text.
        return "TabBarItemEntity{" +
                "from_url='" + from_url + '\'' +
                ", type='" + type + '\'' +
                ", normal='" + normal + '\'' +
                ", selected='" + selected + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", bubble='" + bubble + '\'' +
                '}';
    }
}
