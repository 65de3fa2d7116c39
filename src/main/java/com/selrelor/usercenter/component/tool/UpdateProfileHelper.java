package com.selrelor.usercenter.component.tool;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.selrelor.share.WBSdkUtil;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.usercenter.component.activities.setting.PersonalCenterActivity;
import com.selrelor.usercenter.component.activities.setting.fragment.LocalSelectDialogFragment;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.widget.InputDialog;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:关于用户信息的更新操作
 */

public class UpdateProfileHelper {
    private static final String TAG = "UpdateProfileHelper";
    PersonalCenterActivity mActivity;
    Map<String, String> params;
    /**
     * Names picked so far at each level. They are kept between runs and overwritten level by
     * level.
     */
    public String strProvince;
    public String tmpCity;
    public String countyString;
    CallBack mCallBack;
    LocalSelectDialogFragment mLocalDialog;

    public UpdateProfileHelper(PersonalCenterActivity activity, CallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * Starts the pick at the top level with parent code "0". Type 1 is province, 2 is city, 3 is
     * district.
     */
    public void modifyRegion() {
        requestLocalData("0", 1);
    }


    private void requestLocalData(final String code, final int type) {
        // The activity is checked here and again in every callback, because the response may
        // arrive after the activity has finished. In that case even the progress dialog is left
        // alone.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.showProgressDialog();
        UCApis.newGetAreaList(mActivity, code, new CommonRspHandler<List<AddressResp.AddressGetAreaItem>>() {
            @Override
            public void onFail(BaseJsonData response) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                mActivity.dismissProgressDialog();
                // onGetAreaComplete does nothing on failure, so the pick stops at this level with
                // no new dialog.
                onGetAreaComplete(false, type, null);
            }

            @Override
            public void onError(NetError error) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                mActivity.dismissProgressDialog();
                onGetAreaComplete(false, type, null);
            }

            @Override
            public void onResponse(List<AddressResp.AddressGetAreaItem> addressGetAreaItem) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                mActivity.dismissProgressDialog();
                onGetAreaComplete(true, type, addressGetAreaItem);
            }
        });
    }

    private void onGetAreaComplete(boolean success, final int type, List<AddressResp.AddressGetAreaItem> resp) {
        if (success) {
            // Any type other than 1 or 2 is titled as district.
            String dialogTitle = "省";
            if (type == 1) {
                dialogTitle = "省";
            } else if (type == 2) {
                dialogTitle = "市";
            } else {
                dialogTitle = "区";
            }
            // The previous level's dialog is removed before the next is made, so at most one is
            // attached.
            dismissLocalSelectDialog();
            mLocalDialog = LocalSelectDialogFragment.newInstance(type, dialogTitle);
            mLocalDialog.setCancelable(true);
            mLocalDialog.bindData(resp);
            mLocalDialog.setOnItemCLickListener(new LocalSelectDialogFragment.OnItemClickListener() {
                @Override
                public void onCLick(int type, AddressResp.AddressGetAreaItem item) {
                    // Picking a province or a city requests that item's children by its code and
                    // opens the next level. Picking a district ends the chain.
                    if (type == 1) {
                        strProvince = item.name;
                        requestLocalData(item.code, 2);
                    } else if (type == 2) {
                        tmpCity = item.name;
                        requestLocalData(item.code, 3);
                    } else {
                        countyString = item.name;
                        Log.i(TAG, "onCLick: 地区选定");
                        dismissLocalSelectDialog();
                        // A fresh map each time, so keys from an earlier edit are never sent
                        // again.
                        params = new HashMap<>();
                        params.put("province", strProvince);
                        // When the city level is named 县 or 市辖区, the district name is sent as the
                        // city as well.
                        if ("县".equals(tmpCity) || "市辖区".equals(tmpCity))
                            params.put("city", countyString);
                        else
                            params.put("city", tmpCity);
                        params.put("county", countyString);
                        mCallBack.callBack(params);
                    }
                }
            });
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            // The dialog is attached under the tag "UpdateProfileHelper".
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(mLocalDialog, "UpdateProfileHelper");
                ft.commitNow();
            }
        }
    }

    private void dismissLocalSelectDialog() {
        if (mLocalDialog != null) {
            mLocalDialog.dismiss();
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(mLocalDialog);
                ft.commitNow();
            }
            mLocalDialog = null;
        }
    }

    public void modifyWechat() {
        final InputDialog dialogWeiXin = new InputDialog(mActivity);
        dialogWeiXin.setHint("请输入微信号");
        dialogWeiXin.setTips("请正确输入您的微信账号~");
        dialogWeiXin.setTitle("设置微信号");
        dialogWeiXin.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The input is passed on as typed, even when empty.
                String input = dialogWeiXin.getInput();
                dialogWeiXin.dismiss();
                params = new HashMap<>();
                params.put("weixin_account", input);
                mCallBack.callBack(params);
            }
        });
        dialogWeiXin.show();
    }


    /**
     * request weibo uid
     */
    public void modifyWeibo() {
        WBSdkUtil sdkUtil = WBSdkUtil.getChecker().check(mActivity);
        sdkUtil.addAuth(new WeiboListener() {
            @Override
            public void init(boolean success) {

            }

            @Override
            public void onResult(String uid, String screenName) {
                // The uid sent comes from the "SINA_UID" preference, and is "" if that key is
                // absent.
                String weibo_uid = SharedPrefsManager.getInstance(mActivity).getString("SINA_UID", "");
                ToastUtils.show("绑定微博主页成功");
                params = new HashMap<>();
                params.put("weibo_uid", weibo_uid);
                mCallBack.callBack(params);
            }
        });
    }

    /**
     * Receives one map per finished edit, holding only that edit's keys.
     */
    public interface CallBack {
        void callBack(Map<String, String> params);
    }


}
