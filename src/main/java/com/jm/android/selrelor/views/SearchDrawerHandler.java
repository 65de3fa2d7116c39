/*
 * Applies updates to the drawer's views when a message arrives, switching on msg.what. It rebuilds
 * or hides the hot-search tag flow, swaps in a new suggestion adapter built from the suggestion
 * handler's list, or resizes the suggestion list. Because it is created without a Looper argument,
 * it runs messages on the looper of the thread that constructs it. Other what values are ignored.
 */
package com.jm.android.selrelor.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.handler.SearchHotWordsHandler;
import com.jm.android.jumeisdk.LoginHelper;

/**
 * 处理抽屉里所有的Message
 *
 */
class SearchDrawerHandler extends Handler {
    final SerchDrawerView drawer;

    SearchDrawerHandler(SerchDrawerView view) {
        drawer = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Needs hotWordsHandler and its listData; if either is null, the tag flow is hidden
            // and nothing else runs.
            case 777:
                if (drawer.hotWordsHandler == null
                        || drawer.hotWordsHandler.listData == null) {
                    drawer.hotSearchFlow.setVisibility(View.GONE);
                    return;
                }
                int size = drawer.hotWordsHandler.listData.size();
                // A single word hides the flow just as no words do. With two or more, the old tags
                // are removed first so repeated messages do not stack duplicates, then each word
                // is added with its color and index.
                if (size > 1) {// 不少于两个：大家都在搜  热门搜索tag
                    drawer.hotSearchFlow.removeAllViews();
                    for (int i = 0; i < size; i++) {
                        drawer.hotSearchFlow.setVisibility(View.VISIBLE);
                        SearchHotWordsHandler.WordList tag = drawer.hotWordsHandler.listData.get(i);
                        drawer.addSearchTag(tag.word, tag.color, i);
                    }
                    // A full-width empty View 13.33 dp tall is appended after the tags as bottom
                    // spacing inside the flow.
                    View view = new View(drawer.activity);
                    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LoginHelper.dipToPx(drawer.activity, 13.33f)));
                    drawer.hotSearchFlow.addView(view);
                } else {// 否则：暂无热门搜索  隐藏搜索词
                    drawer.hotSearchFlow.setVisibility(View.GONE);
                }
                break;

            case 888:
                drawer.hotSearchFlow.setVisibility(View.GONE);
                break;

            // keywords and keyCounts now refer to the handler's own lists, not copies, so later
            // changes to those lists show up in the drawer.
            case 555:
                drawer.keywords = drawer.suggestionHandler.listData;
                drawer.keyCounts = drawer.suggestionHandler.listCountData;
                drawer.clearHistoryButton.setVisibility(View.GONE);
                drawer.suggestionAdapter = drawer.new SearchSuggestionAdapter(drawer.keywords, drawer.activity);
                drawer.suggestionList.setAdapter(drawer.suggestionAdapter);

                // Passes the row count and a 47.5 dp row height to the list sizing method.
                drawer.setListViewHeightBasedOnChildren(drawer.suggestionList, drawer.keywords.size(), LoginHelper.dipToPx(drawer.activity, 47.5f));
                break;

            case 666:

                drawer.keywords = drawer.suggestionHandler.listData;
                // Because keywords refers to suggestionHandler.listData, clear() also empties the
                // handler's list. The result is a one-item list holding sourceTag.
                drawer.keywords.clear();
                drawer.keywords.add(drawer.sourceTag);
                drawer.clearHistoryButton.setVisibility(View.GONE);
                drawer.suggestionAdapter = drawer.new SearchSuggestionAdapter(drawer.keywords, drawer.activity);
                drawer.suggestionList.setAdapter(drawer.suggestionAdapter);

                drawer.setListViewHeightBasedOnChildren(drawer.suggestionList, drawer.keywords.size(), LoginHelper.dipToPx(drawer.activity, 47.5f));
                break;

            // Uses the same sizing call as the other cases, with a row count of 0.
            case 444:
                drawer.setListViewHeightBasedOnChildren(drawer.suggestionList, 0, LoginHelper.dipToPx(drawer.activity, 47.5f));
                break;
        }
    }
}
