/*
 * Receives the outcome of a suggestion request for StoreSearchFragment and forwards it to the
 * fragment's handler. Every callback copies the current suggestion handler's message into
 * m_sMessage. On success it adopts the first parsed handler from the list, when one exists, and
 * posts 555; on error it posts 444, and on failure it posts nothing.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;

import java.util.List;

class StoreSearchFragmentApiListener implements ApiTool.ApiListener {

    final StoreSearchFragment fragment;
    final List lsSearchSuggestionHandler;

    StoreSearchFragmentApiListener(StoreSearchFragment storesearchfragment, List list) {
        super();
        fragment = storesearchfragment;
        lsSearchSuggestionHandler = list;
    }

    public void onSuccess() {
        // Read before the swap below, so the message comes from the handler that issued the
        // request.
        fragment.m_sMessage = fragment.searchSuggestionHandler.getMessage();
        if (lsSearchSuggestionHandler.size() > 0) {
            fragment.searchSuggestionHandler = (SearchSuggestionHandler) lsSearchSuggestionHandler.get(0);
        }
        Message message = fragment.handle.obtainMessage();
        message.what = 555;
        fragment.handle.sendMessage(message);
    }

    public void onFail() {
        fragment.m_sMessage = fragment.searchSuggestionHandler.getMessage();
    }

    public void onError() {
        fragment.m_sMessage = fragment.searchSuggestionHandler.getMessage();
        Message message = fragment.handle.obtainMessage(444);
        fragment.handle.sendMessage(message);
    }
}
