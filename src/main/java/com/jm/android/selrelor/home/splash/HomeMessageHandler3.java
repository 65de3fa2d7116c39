/*
 * Runs UI reactions on the home activity for banner and cash-coupon messages, and every case does
 * nothing when the presenter has no HomeActivity. Message 100 resets the banner only while the
 * activity shows the home fragment. Message 101 shows or hides the coupon depending on the
 * payload, and 102 and 103 hide it.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.mvp.view.HomePresenterView;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;

class HomeMessageHandler3 extends Handler {
    final HomeFragmentPresenter presenter;

    HomeMessageHandler3(HomeFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // The activity is looked up again for each message, so a null from getHomeActivity at
        // delivery time turns the message into a no-op.
        HomeActivity homeActivity = this.presenter.getHomeActivity();
        int i = message.what;
        Object obj = message.obj;
        switch (i) {
            case 100:
                if (homeActivity != null && HomeActivity.HomePageType.HOME_FRAGMENT == homeActivity.getFragmentType()) {
                    HomePresenterView view = this.presenter.getView();
                    if (view != null) {
                        view.resetBanner();
                        return;
                    }
                    return;
                }
                return;
            case 101:
                if (homeActivity != null) {
                    // instanceof is already false for null, so any payload that is not a
                    // HomeIndexPromoCardResp, including none, hides the coupon.
                    if (obj == null || !(obj instanceof HomeIndexPromoCardResp)) {
                        homeActivity.hideCashCoupon();
                        return;
                    } else {
                        homeActivity.showCashCoupon((HomeIndexPromoCardResp) obj);
                        return;
                    }
                } else {
                    return;
                }
            case 102:
                if (homeActivity != null) {
                    homeActivity.hideCashCoupon();
                }
                // falls through
            case 103:
                if (homeActivity != null) {
                    homeActivity.hideCashCoupon();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
