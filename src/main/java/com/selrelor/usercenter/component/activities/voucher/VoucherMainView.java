/*
 * Receives the voucher navigation that VoucherMainPresenter loaded or built as a default.
 */
package com.selrelor.usercenter.component.activities.voucher;

import com.selrelor.usercenter.component.pojo.VoucherNavigation;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface VoucherMainView extends UserCenterBaseView{
    void onQuerySuccess(VoucherNavigation response);
}
