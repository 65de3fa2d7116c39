/*
 * Holds the verification data: the chosen phone numbers and a list of login places, each place
 * being a list of SelectAddressResp parts. Picker results arrive in onActivityResult, are stored,
 * and are flattened into display strings for the view; removals go through removeByContent.
 * saveVerify checks both lists, encodes them as comma-separated parameters and calls
 * LoginApis.saveVerify. It passes success on to the view and refreshes the attempt counts on
 * failure.
 */
package com.selrelor.login.loginbiz.activities.userverify;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.SelectAddressResp;
import com.selrelor.login.loginbiz.pojo.UserVerifyResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserVerityPresenter extends UserCenterBasePresenter<UserVerityView> {

    /**
     * Item type tags used by removeByContent; they form a separate set from the request codes
     * below, even where the numbers overlap.
     */
    public static final int TYPE_LOGIN_ADDRESS = 1;
    public static final int TYPE_PHONE_ADDRESS = 2;
    public static final int REQUEST_TO_ADD_PHONES = 1;
    public static final int REQUEST_TO_LOGIN_ADDRESS = 2;
    public static final int REQUEST_TO_BIND_PHONE = 3;
    /**
     * Null until the first phone result arrives; each later result replaces it rather than merging
     * into it.
     */
    private ArrayList<String> phones;
    private List<List<SelectAddressResp>> loginHistoryList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bind-phone result is forwarded as this screen's result, whatever its code or data,
        // and this screen then closes.
        if (requestCode == REQUEST_TO_BIND_PHONE) {
            getView().getUserCenterActivity().setResult(resultCode, data);
            getView().getUserCenterActivity().finish();
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TO_ADD_PHONES) {
                phones = data.getStringArrayListExtra("result_phones");
                getView().onGetPhones(phones);
            } else if (requestCode == REQUEST_TO_LOGIN_ADDRESS) {
                ArrayList<SelectAddressResp> address = data.getParcelableArrayListExtra("result_address");
                // A place equal to one already chosen is rejected, and the list stays unchanged.
                if (isContains(address, loginHistoryList)) {
                    getView().showMessage(R.string.lg_notice_duplicate_login_address);
                } else {
                    loginHistoryList.add(address);
                    getView().onGetLoginAddressResult(flatAddressList(loginHistoryList));
                }
            }
            // Runs after both kinds of result, including a rejected duplicate place.
            getView().checkAndResetBtnStatus();
        }
    }



    private List<String> flatAddressList(List<List<SelectAddressResp>> list) {
        List<String> result = new ArrayList<>();
        for (List<SelectAddressResp> subList : list) {
            String address = flatAddress(subList);
            result.add(address);
        }
        return result;
    }

    /**
     * Joins part names with no separator for display; for example, A, B, C gives ABC.
     */
    private String flatAddress(List<SelectAddressResp> list) {
        StringBuilder builder = new StringBuilder();
        for (SelectAddressResp resp : list) {
            builder.append(resp.getName());
        }
        return builder.toString();
    }

    /**
     * Joins part names with '-' and trims the last one, so A, B, C gives A-B-C. An empty list
     * gives an empty string because the end index floors at 0.
     */
    private String flatParamsAddress(List<SelectAddressResp> list) {
        StringBuilder builder = new StringBuilder();
        for (SelectAddressResp resp : list) {
            builder.append(resp.getName()).append("-");
        }
        return builder.substring(0, Math.max(0, builder.length() - 1));
    }

    /**
     * position indexes the stored list directly; this works because flattening keeps the order the
     * view displays.
     */
    public void removeByContent(int position, int type) {
        switch (type) {
            case TYPE_LOGIN_ADDRESS:
                loginHistoryList.remove(position);
                getView().onGetLoginAddressResult(flatAddressList(loginHistoryList));
                break;
            case TYPE_PHONE_ADDRESS:
                phones.remove(position);
                getView().onGetPhones(phones);
                break;
        }
    }

    /**
     * Checks run in order: a missing login place is reported first, then missing phones, but only
     * when the phone section shows and empty phones are not allowed.
     */
    public void saveVerify(boolean allowEmptyPhone) {
        if (isListEmpty(loginHistoryList)) {
            getView().showMessage("历史登录地点未添加");
        } else if (getView().isShowPhone() && isListEmpty(phones) && !allowEmptyPhone) {
            getView().showMessage("历史收货手机号未添加");
        } else {
            String addressList = createAddressParams(loginHistoryList);
            String phoneList = createPhoneParams(phones);
            getView().showProgressDialog();
            // The callbacks check isViewAttached because the screen may be gone by the time the
            // request returns.
            LoginApis.saveVerify(getView().getContext(), addressList, phoneList, new SimpleListener<UserVerifyResp>() {

                @Override
                protected void onSuccess(UserVerifyResp response) {
                    if (isViewAttached()) {
                        getView().onSaveVerifySuccess(response);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    super.onFail(response);
                    // When getResultBean yields a response on failure, the tips are refreshed with
                    // the attempts left and the daily limit.
                    UserVerifyResp resp = getResultBean();
                    if (isViewAttached() && resp != null) {
                        getView().setTips(resp.getNot_used_count(), resp.getValid_count_day());
                    }
                }
            });
        }
    }

    /**
     * Comma-joins the numbers and drops the trailing comma, so [p1, p2] gives p1,p2; null or empty
     * gives an empty string.
     */
    private String createPhoneParams(ArrayList<String> phones) {
        if(phones == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String phone : phones) {
            builder.append(phone).append(",");
        }
        return builder.length() == 0 ? builder.toString() : builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Each place becomes its dash-joined form, and the places are then comma-joined; places [A, B]
     * and [C] give A-B,C.
     */
    private String createAddressParams(List<List<SelectAddressResp>> loginHistoryList) {
        if(loginHistoryList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (List<SelectAddressResp> subList : loginHistoryList) {
            String address = flatParamsAddress(subList);
            builder.append(address).append(",");
        }
        return builder.length() == 0 ? builder.toString() : builder.deleteCharAt(builder.length() - 1).toString();
    }


    /**
     * Returns the field itself, which toAddressHistory sends to SelectAddressActivity.
     */
    public List<List<SelectAddressResp>> getLoginHistoryList() {
        return loginHistoryList;
    }

    private static boolean isListEmpty(Collection list) {
        return list == null || list.size() == 0;
    }

    /**
     * Uses List.equals, so a match needs the same length and pairwise-equal parts under
     * SelectAddressResp.equals, checked against each chosen place in turn.
     */
    public static boolean isContains(List<SelectAddressResp> item, List<List<SelectAddressResp>> container) {
        for (List<SelectAddressResp> temp : container) {
            if (item.equals(temp)) {
                return true;
            }
        }
        return false;
    }
}
