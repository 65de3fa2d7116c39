/*
 * Host contract for the address activity: progress dialog control, fragment switching by index, a
 * generic request-error hook, and the concrete activity.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;

public interface AddressView extends ToastView {

    void showProgressDialog();
    void dismissProgressDialog();
    void switchFragment(int index);
    AddressActivity getContext();
    void onRequestError();
}
