/*
 * On each touch release, builds a jumeimall search_home deep link from the current input and
 * routes it through UrlSchemeRouter. Other touch actions pass through, since false is returned.
 */
package com.jm.android.selrelor.views;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;

///点击软键盘搜索框搜索
class SearchTouchListener implements View.OnTouchListener{
	final SerchDrawerView drawer;
	SearchTouchListener(SerchDrawerView view){
		drawer = view;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()){
		case MotionEvent.ACTION_UP:
			drawer.keyword = drawer.searchInput.getText().toString();
			StringBuilder search_home = new StringBuilder("jumeimall://page/search_home?");
            // The text is not trimmed; Uri.encode escapes spaces and reserved characters, so the
            // word cannot break the query string.
            search_home.append("search_word=").append(Uri.encode(drawer.keyword));
            search_home.append("&from_page=ProductList");
            UrlSchemeRouter.route(drawer.activity, search_home.toString());
			break;
		}	
		return false;
	}
	
}
