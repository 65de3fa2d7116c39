package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.selrelor.list.listhome.event.EventFactory;

/**
 * The answer to the search page's hot words request: once they are in, the search tabs are told
 * to show them (they read them through getSearchHotWords). A failure leaves the tabs as they are.
 */
class SearchHotWordsListener implements ApiListener {
	final SearchActivity activity;

	SearchHotWordsListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		EventFactory.getInstance().sendNotification(activity, EventFactory.EVENT_GET_HOT_KEYWORD);
	}

	@Override
	public void onFail() {
	}

	@Override
	public void onError() {
	}
}
