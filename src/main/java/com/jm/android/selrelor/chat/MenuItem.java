package com.jm.android.selrelor.chat;

import android.graphics.drawable.Drawable;

/**
 * One entry of a {@link ChatPopupMenu}: its id, title and an optional icon.
 */
public class MenuItem {
    private final int id;
    private final String title;
    private final Drawable icon;

    public MenuItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
