/*
 * Receives the outcome of a suggestion request for DefaultSearchFragment and hands it to the
 * fragment's handler as a message. Each callback first copies the current suggestion handler's
 * message into m_sMessage. On success it adopts the first parsed handler from the shared list and
 * posts 555, on error it posts 444, and on failure it posts nothing.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;

import java.util.List;

class DefaultSearchFragmentApiListener implements ApiTool.ApiListener {

    final List lsSearchSuggestionHandler;
    final DefaultSearchFragment fragment;

    DefaultSearchFragmentApiListener(DefaultSearchFragment defaultsearchfragment, List list) {
        super();
        fragment = defaultsearchfragment;
        lsSearchSuggestionHandler = list;
    }

    public void onSuccess() {
        // The message is read before the swap below, so m_sMessage comes from the handler that
        // made the request. If the list is empty, the fragment keeps its previous
        // searchSuggestionHandler and 555 is still sent.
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
