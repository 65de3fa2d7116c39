/*
 * Runs on the Handler's thread and applies results to DefaultSearchFragment's views, keyed by the
 * message.what codes posted by the fragment and its API listener. Code 555 shows the suggestion
 * list, 444 sizes it for zero rows, 666 hides it, 777 rebuilds the hot word flow and 888 hides
 * that flow. No view is touched once the activity is finishing.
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

class DefaultSearchFragmentHandler extends Handler {
    final DefaultSearchFragment fragment;

    DefaultSearchFragmentHandler(DefaultSearchFragment defaultsearchfragment) {
        super();
        this.fragment = defaultsearchfragment;
    }

    public void handleMessage(Message message) {
        // Messages can arrive after the screen closes, and this check keeps them from updating the
        // views of a finishing activity.
        if (fragment.isActivityFinish()) {
            return;
        }
        switch (message.what) {
            case 888: // '\u0378'
                fragment.mFlowHot.setVisibility(View.GONE);
                break;

            case 444: // '\u01BC'
                // Passes zero rows with a row height of 47.5 dp converted to pixels, which sizes
                // the suggestion list after an error.
                fragment.setListViewHeightBasedOnChildren(fragment.mSuggestionlistview, 0, LoginHelper.dipToPx(fragment.getActivity(), 47.5F));
                break;

            case 555: // '\u022B'
                // Results are applied only while the keyword they were fetched for still equals
                // the search listener's current keyword, so a late response for an older keyword
                // is dropped.
                if (fragment.currKeyword.equals(fragment.searchListener.getKeyword())) {
                    fragment.listData = fragment.searchSuggestionHandler.listData;
                    // An empty or missing result returns early and leaves every view as it was.
                    if ((fragment.listData == null) || (fragment.listData.size() == 0)) {
                        return;
                    }
                    fragment.processSearchListData(fragment.currKeyword);
                    fragment.suggestionWordAdapter = fragment.new SuggestionWordAdapter(fragment.listData, fragment.getActivity());
                    fragment.mSuggestionlistview.setAdapter(fragment.suggestionWordAdapter);
                    // While suggestions are shown, the history section and the hot word flow are
                    // hidden.
                    fragment.hideHistoryView();
                    fragment.mFlowHot.setVisibility(View.GONE);
                    fragment.mSuggestionlistview.setVisibility(View.VISIBLE);
                    HashMap hashmap = null;
                    StatisticsHelper.trackMapEvent("suggest_view_material", hashmap, fragment.getContext());
                    // Passes the row count and the 47.5 dp row height, converted to pixels, for
                    // sizing the list.
                    fragment.setListViewHeightBasedOnChildren(fragment.mSuggestionlistview, fragment.listData.size(), LoginHelper.dipToPx(fragment.getActivity(), 47.5F));
                }

                break;

            case 666: // '\u029A'
                fragment.mSuggestionlistview.setVisibility(View.GONE);
                break;

            case 777: // '\u0309'
                // A null handler or a null list counts as zero words.
                int hotListSize = fragment.searchHotWordsHandler != null && fragment.searchHotWordsHandler.listData != null ? fragment.searchHotWordsHandler.listData.size() : 0;

                // At least two words are needed to show the flow. With zero or one word it is
                // hidden.
                if (hotListSize > 1) {
                    // Old word views are removed first, so a repeated 777 message does not append
                    // duplicates.
                    fragment.mFlowHot.removeAllViews();
                    int i = 0;
                    for (int j = hotListSize; i < j; i++) {
                        SearchHotWordsHandler.WordList wordlist = fragment.searchHotWordsHandler.listData.get(i);
                        fragment.addFlowHot(wordlist, i);
                    }

                    // A full-width blank view 13.33 dp tall is appended after the last word as
                    // spacing.
                    View view1 = new View(fragment.getActivity());
                    android.view.ViewGroup.MarginLayoutParams marginlayoutparams = new android.view.ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LoginHelper.dipToPx(fragment.getActivity(), 13.33F));
                    view1.setLayoutParams(marginlayoutparams);
                    fragment.mFlowHot.addView(view1);
                    fragment.mFlowHot.setVisibility(View.VISIBLE);
                    HashMap hashmap1 = new HashMap();
                    hashmap1.put("source", "\u5546\u54c1");
                    StatisticsHelper.trackMapEvent("hotword_view_material", hashmap1, fragment.getContext());
                } else {
                    fragment.mFlowHot.setVisibility(View.GONE);
                }

                break;

        }
    }
}
