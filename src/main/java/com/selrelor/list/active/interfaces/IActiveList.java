/*
 * Contracts for an activity list screen. The view receives list data, error and empty states,
 * like, share, red-envelope and wish results. A separate header view receives follow data and
 * follow changes. The presenter exposes one request entry point taking RequestDataParams. The int
 * constants are request codes for the login and phone-binding flows.
 */
package com.selrelor.list.active.interfaces;

import com.selrelor.list.active.model.RequestDataParams;
import com.selrelor.list.base.IListView;
import com.selrelor.list.handler.ActiveListHandler;
import com.selrelor.list.handler.FollowHandler;
import com.selrelor.list.handler.HotAddLikeHandler;
import com.selrelor.list.handler.HotRenEnvelopHandler;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.share.entity.ShareInfo;

import java.util.List;

/**
 * description：活动列表接口
 */

public interface IActiveList {

    /**
     * The six request codes all differ, so whoever receives a returned result can tell the wish,
     * like, follow and red-envelope login or bind flows apart.
     */
    int ACTIVITY_ADDWISH_BIND_REQUESTCODE = 99;
    int ACTIVITY_ADDWISH_LOGIN_REQUESTCODE = 100;
    int ACTIVITY_HOT_ADDLIKE_LOGINREQUESTCODE = 500;
    int FOLLOW_LOGIN_REQUESTCODE = 501;
    int ACTIVITY_HOT_ADDLIKE_BINDREQUESTCODE = 502;
    int ACTIVITY_GET_REDENVELOPE_LOGINREQUESTCODE = 503;

    /**
     * Empty marker interface; ActiveListModel implements it.
     */
    interface IActiveListMode {

    }

    interface IActiveListView extends IListView {

        void notifyListDataChange(List<ActiveDealsEntity> activeDeals, boolean pullToRefresh);

        void requestDataError();

        void requestDataFailed();

        void showEmptyUI();

        void notifyDataChange(ActiveListHandler handler);

        void showHotAddLikeUI(boolean hotAddLikeEntity, HotAddLikeHandler handler);

        /**
         * The boolean here reports success, the opposite sense of ISpecialListView.addToWish,
         * whose flag reports failure.
         */
        void addToWish(String data, boolean isSuccess);

        void delFromWish(String data, boolean isSuccess);

        void showShareUI(boolean shareEntity, List<ShareInfo> handler);

        void showGetRedEnvelopeUI(boolean hotRedEnvelopEntity, HotRenEnvelopHandler handler);

        void showWishEnter(boolean isWish);

        /**
         * requestCode is passed as a String, while the request code constants above are ints.
         */
        void bindPhone(String data, String requestCode);
    }

    /**
     * Header contract: it is told about follow data, about live or follow load failures, and
     * whether a follow action added or removed the follow.
     */
    interface IActiveListHeaderView extends IListView {
        void notifyFollowDataChange(FollowHandler handler);

        void requestLiveDataFailed();

        void requestFollowDataFailed();

        void attentionAddOrRemoveSuccess(boolean isAddAttention);
    }

    interface IActiveListPresenter {
        void requestData(RequestDataParams params);
    }

    interface IActiveListHeaderViewPresenter {

    }

}
