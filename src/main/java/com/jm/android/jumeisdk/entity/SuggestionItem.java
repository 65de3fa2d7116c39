package com.jm.android.jumeisdk.entity;

/**
 * One search suggestion: the word the search screen lists.
 */
public class SuggestionItem {
    private String name;

    public String getName() {
        return name;
    }
}
