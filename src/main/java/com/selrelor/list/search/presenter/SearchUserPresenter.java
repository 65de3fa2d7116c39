/*
 * Looks up users for a search key through SearchListApis and passes the returned users to the
 * view. searchUser runs only when checkNetwork passes and sends the key under "key". Each callback
 * closes the progress dialog if a view is still attached. Only onResponse forwards resp.users, so
 * a failure or error just closes the dialog and shows no message.
 */
package com.selrelor.list.search.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.listhome.api.BaseResHandler;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.search.ISearchList;
import com.selrelor.list.search.api.SearchListApis;

import java.util.HashMap;
import java.util.Map;

public class SearchUserPresenter extends ListPresenter<ISearchList.ISearchUserListView> implements ISearchList.ISearchUserPresenter {

    public SearchUserPresenter(ISearchList.ISearchUserListView view) {
        super(view);
    }

    /**
     * Returns false when there is no view, or when offline. When offline it has then already
     * closed the progress dialog and shown the empty state.
     */
    private boolean checkNetwork() {
        boolean flag = true;
        // This check comes first because the network test below needs the view's context.
        if (getView() == null) {
            return false;
        }
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.notifyNetworkUnavailable(getView().getContext());
            flag = false;
            getView().cancelProgressDialog();
            getView().showEmpty(true);
        }
        return flag;
    }

    @Override
    public void searchUser(String key) {
        if (checkNetwork()) {
            Map<String, String> param = new HashMap<>();
            param.put("key", key);
            SearchListApis.searchUser(new BaseResHandler<SearchUserRsp>() {

                @Override
                public void onFail(BaseJsonData response) {
                    if (getView() != null) {
                        getView().cancelProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (getView() != null) {
                        getView().cancelProgressDialog();
                    }
                }

                @Override
                public void onResponse(SearchUserRsp resp) {
                    if (getView() != null) {
                        getView().cancelProgressDialog();
                        // Only a successful response reaches the view, which receives the users
                        // list from the response.
                        getView().searchUserSuccess(resp.users);
                    }
                }
            }, param);
        }

    }

    @Override
    public void opeAttention(boolean isAttention) {

    }
}
