/*
 * Pairs a view interface with a final presenter bound to it; neither declares anything beyond its
 * UserCenter base type.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting;

import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface PrizeSettingActivityContract {

    interface View extends UserCenterBaseView {
    }

    final class Presenter extends UserCenterBasePresenter<PrizeSettingActivityContract.View> {
    }
}
