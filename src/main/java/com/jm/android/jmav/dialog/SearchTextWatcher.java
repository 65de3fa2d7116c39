/*
 * Reacts to every change of the search text: blank text clears the suggestions, hides the cancel
 * text and notifies the subscriber, while any other text shows the cancel text and requests
 * suggestions for the whole current text.
 */
package com.jm.android.jmav.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.jmav.apis.AvApi;

/**
 * 搜索文本输入处理，将输入内容发给服务器，获取与输入内容相关的建议以提醒用户
 *
 */
class SearchTextWatcher implements TextWatcher {
    final SearchBoxController owner;

    SearchTextWatcher(SearchBoxController which) {
        owner = which;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Typing turns suggestions back on after the search key switched them off.
        owner.suggestionsShown = true;
        if (s.toString().trim().equals("")) {
            owner.suggestions = null;
            owner.suggestAdapter.updateList(null);
            owner.cancelText.setVisibility(View.GONE);
            owner.parent.eventSubscriber.onSearchCleared();
        } else {
            owner.cancelText.setVisibility(View.VISIBLE);
            // Each change sends its own request; SuggestCallback keeps the text it was sent with
            // so replies for older text can be ignored.
            AvApi.getSearchSuggestion(owner.context, s.toString(), new SuggestCallback(this, s.toString()));
        }
    }
}
