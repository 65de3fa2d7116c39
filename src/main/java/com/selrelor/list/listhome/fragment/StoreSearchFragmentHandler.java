/*
 * Applies StoreSearchFragment results on the Handler's thread by switching on message.what. Code
 * 444 sizes the suggestion list for zero rows, 666 hides it, 777 rebuilds the hot word flow and
 * 888 hides that flow. Any other code is ignored, and nothing runs once the activity is finishing.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;

import java.util.HashMap;

class StoreSearchFragmentHandler extends Handler {

    final StoreSearchFragment fragment;

    StoreSearchFragmentHandler(StoreSearchFragment storesearchfragment) {
        super();
        fragment = storesearchfragment;
    }


    public void handleMessage(Message message) {
        int hotListSize;
        if (fragment.isActivityFinish()) {
            return;
        }
        switch (message.what) {

            case 888: // '\u0378'
                fragment.mFlowHot.setVisibility(View.GONE);
                break;

            case 444: // '\u01BC'
                fragment.setListViewHeightBasedOnChildren(fragment.mSuggestionlistview, 0, LoginHelper.dipToPx(fragment.getActivity(), 47.5F));
                break;

            case 666: // '\u029A'
                fragment.mSuggestionlistview.setVisibility(View.GONE);
                break;

            case 777: // '\u0309'
                hotListSize = 0;

                // A null handler or a null list leaves the size at zero.
                if (fragment.searchHotWordsHandler != null) {
                    if (fragment.searchHotWordsHandler.listData != null) {
                        hotListSize = fragment.searchHotWordsHandler.listData.size();
                    }

                }
                // At least two hot words are needed. With zero or one word, the flow is hidden
                // instead.
                if (hotListSize > 1) {
                    // Clearing first keeps a repeated 777 message from stacking duplicate words.
                    fragment.mFlowHot.removeAllViews();
                    int i = 0;
                    for (int j = hotListSize; i < j; i++) {
                        SearchHotWordsHandler.WordList wordlist = fragment.searchHotWordsHandler.listData.get(i);
                        // Each word is added with its own color_code and its position in the list.
                        fragment.addFlowHot(wordlist, wordlist.color_code, i);
                    }

                    // A trailing full-width blank view 13.33 dp tall adds spacing below the last
                    // word.
                    View view = new View(fragment.getActivity());
                    android.view.ViewGroup.MarginLayoutParams marginlayoutparams = new android.view.ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LoginHelper.dipToPx(fragment.getActivity(), 13.33F));
                    view.setLayoutParams(marginlayoutparams);
                    fragment.mFlowHot.addView(view);
                    fragment.mFlowHot.setVisibility(View.VISIBLE);
                    HashMap hashmap = new HashMap();
                    hashmap.put("source", "\u5e97\u94fa");
                    StatisticsHelper.trackMapEvent("hotword_view_material", hashmap, fragment.getContext());
                } else {
                    fragment.mFlowHot.setVisibility(View.GONE);
                }
                break;

        }
    }
}
