/*
 * Abstract base for the address fragments. It caches the host AddressActivity in onAttach, clears
 * it in onDetach, and routes progress dialogs, toasts and fragment switches through it, so those
 * calls do nothing while detached. It also supplies small input helpers for subclasses.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.ui.view.address.LoadingToastView;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;

public abstract class BaseAddressFragment extends UserCenterBaseFragment implements LoadingToastView {


    /**
     * Milliseconds; AddrManagerFragment uses it as the window that blocks repeated limit toasts.
     */
    public static final int REQUEST_DELAY = 2500;
    private static final String TAG = BaseAddressFragment.class.getSimpleName();
    protected AddressActivity addressActivity;

    /**
     * Returns "" when the view or its text is null, so callers never receive null.
     */
    protected String getTextViewString(TextView tv) {
        return tv != null && tv.getText() != null && tv.getText().toString() != null ? tv.getText().toString() : "";
    }


    /**
     * Only checks that the number is non-empty and exactly 11 characters, without looking at
     * digits. Example: a 10-character input fails with the wrong-number message, shown only when
     * needToast is set.
     */
    protected boolean checkPhoneNum(String numString, boolean needToast) {
        String errStr = "";

        if (TextUtils.isEmpty(numString)) {
            errStr += "手机号不能为空哦";
        } else {
            if (numString.length() != 11) {
                errStr += "手机号不正确";
            }
        }

        if (!TextUtils.isEmpty(errStr)) {
            if (needToast) {
                ToastUtil.makeText(getActivity(), errStr, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        return true;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        addressActivity = ((AddressActivity) activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        addressActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Subclasses depend on this being null after onDetach to skip activity work.
     */
    @Override
    public AddressActivity getContext() {
        return addressActivity;
    }

    @Override
    public void showProgressDialog() {
        if (addressActivity != null) {
            addressActivity.showProgressDialog();
        }
    }

    /**
     * Unlike showProgressDialog, hiding goes through the parent fragment class rather than the
     * activity.
     */
    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    public void switchFragment(int key) {
        if (addressActivity != null) {
            addressActivity.switchFragment(key);
        }
    }

    public void onRequestError() {
        if (addressActivity != null) {
            addressActivity.toastMessage(getString(R.string.user_center_network_error));
        }
    }

    @Override
    public void toastMessage(String message) {
        if (addressActivity != null) {
            addressActivity.toastMessage(message);
        }
    }
}
