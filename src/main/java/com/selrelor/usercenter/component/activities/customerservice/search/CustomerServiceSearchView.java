/*
 * Contract the search presenter calls with a successful response, so the screen can show the
 * results and record the history.
 */
package com.selrelor.usercenter.component.activities.customerservice.search;

import com.selrelor.usercenter.component.pojo.CustomerServiceSearchResultRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CustomerServiceSearchView extends UserCenterBaseView {
    void updateView(CustomerServiceSearchResultRsp searchResultRsp);
}
