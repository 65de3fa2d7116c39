/*
 * Base for the address fragments: it holds the hosting AddressActivity from onAttach to onDetach
 * and forwards progress, fragment switching, network error and toast calls to it, doing nothing
 * while detached. It also offers helpers that read TextView text and check a phone number.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.view.AddressView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;

public abstract class BaseAddressFragment extends UserCenterBaseFragment implements AddressView {
    private static final String TAG = BaseAddressFragment.class.getSimpleName();
    /**
     * Delay in milliseconds; AddrManagerFragment uses it as the window for its limit-toast
     * throttle.
     */
    public static final int REQUEST_DELAY = 2500;

    protected AddressActivity addressActivity;

    /**
     * Returns "" for a null view or null text, so callers never get null.
     */
    protected String getTextViewString(TextView view) {
        String text = "";
        if (!(view == null || view.getText() == null || view.getText().toString() == null)) {
            text = view.getText().toString();
        }
        return text;
    }


    /**
     * Valid only when non-empty and exactly 11 characters long; the characters themselves are not
     * checked. For example, "12345" fails with "手机号不正确", shown as a toast only when bFlag is true.
     */
    protected boolean checkPhoneNum(String phoneNum, boolean bFlag) {
        boolean isValidate = false;
        String tip = "";
        if (TextUtils.isEmpty(phoneNum)) {
            tip = tip + "手机号不能为空哦";
        } else if (phoneNum.length() != 11) {
            tip = tip + "手机号不正确";
        }

        if (!TextUtils.isEmpty(tip)) {
            if (bFlag) {
                ToastUtils.makeToast(getActivity(), tip, Toast.LENGTH_SHORT).show();
            }
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not an AddressActivity.
        addressActivity = (AddressActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        addressActivity = null;
    }

    /**
     * Returns null after onDetach, so callers must check it.
     */
    @Override
    public AddressActivity getContext() {
        return addressActivity;
    }

    @Override
    public void showProgressDialog() {
        if (addressActivity == null) {
            return;
        }
        addressActivity.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        // Unlike showProgressDialog, dismissal is left to the superclass rather than the activity.
        super.dismissProgressDialog();
    }

    @Override
    public void switchFragment(int position) {
        if (addressActivity == null) {
            return;
        }
        addressActivity.switchFragment(position);
    }

    @Override
    public void onRequestError() {
        if (addressActivity == null) {
            return;
        }
        addressActivity.toastMessage(getString(R.string.uc_network_error));
    }

    @Override
    public void toastMessage(String msg) {
        if (addressActivity == null) {
            return;
        }
        addressActivity.toastMessage(msg);
    }
}
