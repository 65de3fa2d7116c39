/*
 * Groups view and presenter contracts for two search screens: user search, where the presenter
 * searches by term and follows or unfollows, and list search, where the presenter requests list
 * data from SearchParams and a coudan summary from a string map. The list view receives results
 * through several notify methods, some with a load-more flag, and is told of empty, failed and
 * redirect outcomes.
 */
package com.selrelor.list.search;

import com.selrelor.list.base.IListView;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.storage.datas.StorageData;

import java.util.HashMap;
import java.util.List;

public interface ISearchList {

    interface ISearchUserListView extends IListView {
        void showProgressDialog();
        void cancelProgressDialog();
        void searchUserSuccess(List<SearchUserRsp.UsersEntity> dataList);
        void showEmpty(boolean empty);
    }

    interface ISearchUserPresenter {
        void searchUser(String searchTerm);
        void opeAttention(boolean isFollow);
    }

    interface ISearchListView extends IListView {
        void notifyShopADData(ShopADHandler handler);
        void notifyStorageDataChange(List<StorageData> handler, boolean isLoadMore);
        void notifyMixedDataChange(Object handler, boolean isLoadMore);
        void notifyDataChange(SearchListHandler handler);
        void updateCoudanSummary(CoudanSummaryHandler handler);
        /**
         * Two showEmpty overloads: one is given a list of guide keys, the other only a show flag.
         */
        void showEmpty(List<StorageData.GuideKey> guidKeyList);
        void showEmpty(boolean isShow);
        void showProgress();
        void cancelProgress();
        void goRedirectScheme(SearchListHandler.Redirect redirect);
        void requestListDataEmpty();
        void requestListDataFailed();
        boolean isOriginClicked();
    }

    interface ISearchListPresenter {
        void requestListData(SearchParams params);
        void requestCoudanSummary(HashMap<String, String> params);
    }

    interface ISearchListModel {

    }
}
