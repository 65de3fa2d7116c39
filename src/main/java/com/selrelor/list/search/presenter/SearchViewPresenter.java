/*
 * Loads the hot search ranking and shows it in the main search view. requestHotRankingList lets
 * SearchApis fill a SearchHotWordHandler, and each callback returns early when the view is gone. A
 * success with a null or empty word list is treated like onFail and onError, so the view gets its
 * single onFail call.
 */
package com.selrelor.list.search.presenter;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.model.SearchHotWord;
import com.selrelor.list.search.handler.SearchHotWordHandler;
import com.selrelor.list.search.view.IMainSearchView;

import java.util.List;

public class SearchViewPresenter extends ListPresenter<IMainSearchView> {

    public SearchViewPresenter(IMainSearchView view) {
        super(view);
    }

    public void requestHotRankingList() {
        SearchHotWordHandler searchHotWordHandler = new SearchHotWordHandler();
        SearchApis.requestHotRankingList(searchHotWordHandler, new ApiListener() {
            @Override
            public void onSuccess() {
                if (isNullView()){
                    return;
                }
                List<SearchHotWord> searchHotWords = searchHotWordHandler.searchHotWords;
                // Only a non-empty list reaches refreshHotList, together with the handler's icon.
                if (searchHotWords != null && searchHotWords.size() > 0) {
                    getView().refreshHotList(searchHotWordHandler.icon, searchHotWords);
                } else {
                    getView().onFail();
                }
            }

            @Override
            public void onFail() {
                if (isNullView()){
                    return;
                }
                getView().onFail();
            }

            @Override
            public void onError() {
                if (isNullView()){
                    return;
                }
                getView().onFail();
            }
        });
    }
}
