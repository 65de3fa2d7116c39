/*
 * Acts only in afterTextChanged. It toggles between the search button and the cancel text and
 * keeps drawer.searchText in step with the input. It then starts a suggestion lookup for non-empty
 * text, or restores history once the input is cleared.
 */
package com.jm.android.selrelor.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框内容监听事件,根据输入的搜索词弹出搜索联想
 *
 */
class SearchTextWatcher implements TextWatcher {
    final SerchDrawerView drawer;

    SearchTextWatcher(SerchDrawerView view) {
        this.drawer = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The search button shows only while the input has focus and holds at least one character;
        // otherwise the cancel text shows.
        if (drawer.searchInput.hasFocus() && drawer.searchInput.getText().toString().length() > 0) {
            drawer.searchButton.setVisibility(View.VISIBLE);
            drawer.cancelText.setVisibility(View.GONE);
        } else {
            drawer.searchButton.setVisibility(View.GONE);
            drawer.cancelText.setVisibility(View.VISIBLE);
        }
        // searchText is set before initSuggestionHandler or refreshHistory runs. Whitespace counts
        // as content here, unlike SearchKeyListener's trimmed check.
        drawer.searchText = s.toString();
        if (drawer.searchText.length() > 0) {
            drawer.initSuggestionHandler();
        } else {
            drawer.refreshHistory(); // 用户清空搜索内容显示热门搜索和历史记录
        }
    }


}
