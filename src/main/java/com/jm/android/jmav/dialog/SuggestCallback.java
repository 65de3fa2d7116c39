/*
 * Applies a suggestion reply for the text typed when its request was sent. When the box is empty
 * on arrival the suggestions are cleared and the list hidden; when it still equals the sent query,
 * the reply's suggestions with the typed text added as the first entry go into the controller and
 * adapter, and the list is shown unless the search key turned suggestions off. Any other text
 * leaves everything unchanged, as do errors and failures.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.ArrayList;

/**
 * 搜索建议回调
 *
 */
class SuggestCallback extends ApiCallback {
    final SearchTextWatcher watcher;
    final String query;
    SuggestCallback(SearchTextWatcher which, String query) {
        this.watcher = which;
        this.query = query;
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // The box text is read when the reply arrives; a reply to an older keystroke is dropped.
        String inputText = watcher.owner.inputEdit.getText().toString().trim();
        //输入已被清空时丢弃结果并隐藏建议列表
        if (TextUtils.isEmpty(inputText)) {
            watcher.owner.suggestions = null;
            watcher.owner.suggestAdapter.updateList(null);
            watcher.owner.resultList.setVisibility(View.GONE);
        } else if (inputText.equals(query.trim())) {
            // A null parsed reply changes nothing even when the text still matches.
            SearchSuggestionRsp rsp = (SearchSuggestionRsp) this.getRsp(response);
            if (rsp != null) {
                watcher.owner.suggestions = rsp.suggestion_list;
                // A reply without a list still gets one so the typed text itself can be offered.
                if (watcher.owner.suggestions == null) {
                    watcher.owner.suggestions = new ArrayList<SearchSuggestionRsp.SuggestionListEntity>();
                }
                SearchSuggestionRsp.SuggestionListEntity entity = new SearchSuggestionRsp.SuggestionListEntity();
                entity.search_value = inputText;
                // Index 0 is the typed text; e.g. typing "lip" with suggestions lipstick and lip
                // balm gives lip, lipstick, lip balm.
                watcher.owner.suggestions.add(0, entity);
                watcher.owner.suggestAdapter.updateList(watcher.owner.suggestions);
                // The adapter is updated even when the list stays hidden, so its rows are current
                // if it is shown later.
                if (watcher.owner.suggestionsShown) {
                    watcher.owner.resultList.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
