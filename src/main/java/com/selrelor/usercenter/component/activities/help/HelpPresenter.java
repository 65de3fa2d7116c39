/*
 * Requests the sale rule through UCApis and hands the outcome to the attached HelpView. A parsed
 * SelreLorSaleRule goes to getSaleRuleSuccess, and a rejected response or a network error shows
 * only its message through showMessage.
 */
package com.selrelor.usercenter.component.activities.help;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.SelreLorSaleRule;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class HelpPresenter extends UserCenterBasePresenter<HelpView> {


    public void getSaleRule() {
        UCApis.AboutSelreLorSaleRule(new CommonRspHandler<SelreLorSaleRule>() {
            @Override
            public void onResponse(SelreLorSaleRule _selreLorSaleRule) {
                getView().getSaleRuleSuccess(_selreLorSaleRule);
            }

            @Override
            public void onFail(BaseJsonData response) {
                // onFail receives the response body and onError a NetError; both end in the same
                // message display with no retry.
                getView().showMessage(response.getMessage());
            }

            @Override
            public void onError(NetError error) {
                getView().showMessage(error.getMessage());
            }
        });
    }
}
