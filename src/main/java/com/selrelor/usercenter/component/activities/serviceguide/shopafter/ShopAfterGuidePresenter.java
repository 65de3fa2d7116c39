/*
 * Loads the after-sales guide data and sends it to ShopAfterGuideView. Every time the presenter
 * resumes, it shows the progress dialog, requests the data through UCApis, and hides the dialog in
 * the success, fail and error callbacks. On success it passes each section of the response to the
 * matching view update.
 */
package com.selrelor.usercenter.component.activities.serviceguide.shopafter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.ShopAfterSereviceGuideResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class ShopAfterGuidePresenter extends UserCenterBasePresenter<ShopAfterGuideView> {



    @Override
    public void onResume() {
        super.onResume();
        getShopAfterServiceGuideData();
    }

    public void getShopAfterServiceGuideData() {
        // Every callback below dismisses this dialog, so it closes whatever the outcome.
        getView().showProgressDialog();
        UCApis.getShopAfterServiceGuideData(new CommonRspHandler<ShopAfterSereviceGuideResp>() {
            @Override
            public void onResponse(ShopAfterSereviceGuideResp dataBean) {
                // The dialog is closed before any view update runs.
                ShopAfterGuidePresenter.this.getView().dismissProgressDialog();
                // The view calls run in this order, with the notice applied last. A response
                // without the hot questions section leaves that part of the page empty.
                ShopAfterGuidePresenter.this.getView().updateHelpSelfList(dataBean.getSelf_service());
                if (dataBean.getHot_qa() != null) {
                    ShopAfterGuidePresenter.this.getView().updateQuestionsList(dataBean.getHot_qa().getItem());
                    ShopAfterGuidePresenter.this.getView().updateQestionTitle(dataBean.getHot_qa().getSearch());
                }
                ShopAfterGuidePresenter.this.getView().updateBottomBar(dataBean.getBottom_navigation());
                ShopAfterGuidePresenter.this.getView().updateTopMessage(dataBean.getNotice());
            }


            @Override
            public void onFail(BaseJsonData response) {
                response.toString();
                ShopAfterGuidePresenter.this.getView().dismissProgressDialog();
            }

            @Override
            public void onError(NetError error) {
                error.toString();
                ShopAfterGuidePresenter.this.getView().dismissProgressDialog();
            }

        });
    }



}
