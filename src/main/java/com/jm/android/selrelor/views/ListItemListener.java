package com.jm.android.selrelor.views;

/**
 * A card of a list page that loads its own data and follows login changes.
 */
public interface ListItemListener {

    void loadData();

    void onLoginChanged();
}
