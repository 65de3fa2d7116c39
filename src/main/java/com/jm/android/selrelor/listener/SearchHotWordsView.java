/*
 * View interface that also takes page selections; it accepts a keyword and exposes a
 * SearchHotWordsHandler, an enabled flag and refreshCommunityNumber.
 */
package com.jm.android.selrelor.listener;

import com.jm.android.selrelor.handler.SearchHotWordsHandler;

public interface SearchHotWordsView extends PageSelectListener {

	void setKeyword(String string);

	String refreshCommunityNumber();

	SearchHotWordsHandler getHotWordsHandler();

	boolean isEnabled();

}
