package com.jm.android.selrelor.fragment;

import com.jm.android.selrelor.pojo.SpecialTimePopItem;

import unnamed.SearchLabelType;

/**
 * The search drawer's filter lists (brand, category, effect) report the item picked to the screen
 * that shows the results through FilterListener.
 */
public class SearchFilter {

    public interface FilterListener {
        void onFilterItemSelected(SearchLabelType kind, SpecialTimePopItem item);
    }
}
