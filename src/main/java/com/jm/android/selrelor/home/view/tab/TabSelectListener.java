/*
 * A callback through which a tab view reports which home tab was selected.
 */
package com.jm.android.selrelor.home.view.tab;

import com.jm.android.selrelor.pojo.HomeTab;

public interface TabSelectListener {
    void onTabSelected(HomeTab tab);
}
