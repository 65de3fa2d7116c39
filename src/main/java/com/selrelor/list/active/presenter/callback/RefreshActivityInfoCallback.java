/*
 * Turns the activity-info response into view updates. A non-native activity is shown as an H5 page
 * and handling stops there; otherwise the view gets activity info, floating windows, location
 * anchors and list data in that order. A null response shows the not-found empty state, and fail
 * or error show the network-error state. Nothing is done once the view is gone.
 */
package com.selrelor.list.active.presenter.callback;

import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.active.interfaces.ISpecialList;
import com.selrelor.list.handler.ActivityInfoHandler;
import com.selrelor.list.model.ListRequestCallBack;

/**
 * 特卖相关的整体版面请求回调类
 */
public class RefreshActivityInfoCallback extends ListRequestCallBack<ISpecialList.ISpecialListView> {
    public RefreshActivityInfoCallback(ISpecialList.ISpecialListView view) {
        super(view);
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        if (!isNullView()) {
            // The cast relies on the request having been built with an ActivityInfoHandler entity,
            // as SpecialListPresenter does.
            ActivityInfoHandler activityInfoHandler = (ActivityInfoHandler) response;
            if (activityInfoHandler != null) {
                //判断是否要弹出想的遮罩层
                if (activityInfoHandler.getActivityInfo() != null) {
                    // The wish-guide check runs before the H5 branch, so it applies to H5 pages
                    // too.
                    checkWishEnter(activityInfoHandler.getActivityInfo().getIs_wish(), activityInfoHandler.getActivityInfo().getActivityId());
                    // An is_native_special of 0 means the page is shown from getLink() and no
                    // native list data is pushed to the view.
                    if (activityInfoHandler.getActivityInfo().getIs_native_special() == 0) {
                        getView().showH5Page(activityInfoHandler.getActivityInfo().getLink());
                        return;
                    }
                }

                getView().notifyActivityInfoChange(activityInfoHandler.getActivityInfo());
                getView().notifyFloatWindowChange(activityInfoHandler.getFloatingWindowses());
                getView().notifyLocationAnchorChange(activityInfoHandler.getActivityInfo().getLocationWindowConfig(), activityInfoHandler.getLocationAnchors());
                getView().notifyListDataChange(activityInfoHandler.getModelInfos(), activityInfoHandler.getModelInfoMap());
            } else {
                getView().showEmptyUI(R.string.ls_txt_not_found_data);
            }
        }
    }

    private void checkWishEnter(int is_wish, String activityId) {
        // Any is_wish other than 1 leaves the wish entry untouched.
        if (is_wish == 1) {
            // 引导未显示过且开关打开时显示遮罩层，并记录已显示
            if (!SelreLorPreference.getInstance(getView().getContext()).isActivityGuide() && AppConstants.wishGuideEnabled) {
                getView().showWishEnter(true, activityId);
                SelreLorPreference.getInstance(getView().getContext()).setActivityGuideShown();
            } else {
                getView().showWishEnter(false, activityId);
            }
        }
    }

    @Override
    public void onFail(int jmListRequestTag) {
        if (!isNullView()) {
            getView().showEmptyUI(R.string.ls_msp_net_error);
        }
    }

    @Override
    public void onError(int jmListRequestTag) {
        if (!isNullView()) {
            getView().showEmptyUI(R.string.ls_msp_net_error);
        }
    }
}
