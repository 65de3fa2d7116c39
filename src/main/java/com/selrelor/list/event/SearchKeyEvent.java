/*
 * Carries the current search keyword, which starts as "". It can be read or written through the
 * public field or through its accessors.
 */
package com.selrelor.list.event;

public class SearchKeyEvent extends BaseEvent {
    /**
     * 当前搜索词
     */
    public String mSearchKey = "";


    public SearchKeyEvent(int action) {
        super(action);
    }

    public String getmSearchKey() {
        return mSearchKey;
    }

    public void setSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }
}
