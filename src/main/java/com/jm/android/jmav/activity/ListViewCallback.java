/*
 * Callbacks a list view uses to show an empty list, update a position's state and bind items by
 * scroll direction.
 */
package com.jm.android.jmav.activity;

public interface ListViewCallback {
    void showEmpty();

    void updateState(int position, boolean immediate, boolean scroll);

    void bindItem(ScrollDirection direction);
}
