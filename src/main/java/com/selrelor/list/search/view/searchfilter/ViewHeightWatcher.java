/*
 * Callback that receives the new height whenever SearchSortView changes it.
 */
package com.selrelor.list.search.view.searchfilter;

/**
 * desc:  高度监听器
 */
public interface ViewHeightWatcher {
    void height(int height);
}
