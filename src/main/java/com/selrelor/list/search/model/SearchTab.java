/*
 * Pairs a tab's display name with its scheme; with the no-argument constructor, both fields stay
 * null.
 */
package com.selrelor.list.search.model;

public class SearchTab {
    public String tabName;
    public String scheme;

    public SearchTab() {
    }

    public SearchTab(String tabName, String scheme) {
        this.tabName = tabName;
        this.scheme = scheme;
    }
}
