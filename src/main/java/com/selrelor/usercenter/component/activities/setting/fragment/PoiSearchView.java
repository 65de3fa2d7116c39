/*
 * Lets a view supply the city and switch its status.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

interface PoiSearchView extends UserCenterBaseView {

    String getCity();

    void switchStatus();
}
