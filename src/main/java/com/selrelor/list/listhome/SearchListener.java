/*
 * Callbacks that search fragments use on their host: run a search, read hot words, check login
 * state and get the current keyword.
 */
package com.selrelor.list.listhome;

import com.selrelor.list.listhome.handler.SearchHotWordsHandler;

public interface SearchListener extends CommonPageChangeListener {

    void search(String searchWord, String scheme, String searchWordType);

    SearchHotWordsHandler getSearchHotWords();

    boolean isLogin();

    String getKeyword();
}
