/*
 * Drives an address-list screen. Each public method sends one UCApis request and reports the
 * outcome to the AddrManagerView through an on...Complete callback. Fields remember which address
 * a request is about, so the asynchronous callbacks can hand it back to the view. Most callbacks
 * check isViewAttached, which drops a reply that lands after the view is gone; the order-binding
 * reply calls getView directly. Every method reads the view's context before sending, so a view
 * must be attached when it is called.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.activities.base.business.UCBaseBussinesPresenter;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.view.AddrManagerView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.pojo.CheckAddress;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddrManagerPresenter extends UCBaseBussinesPresenter<AddrManagerView> {
    private static final String FROM = "mobile_app_sign_up";
    public static final String TAG = AddrManagerPresenter.class.getSimpleName();
    /**
     * Address given to checkAddrByCode and echoed back to the view however the check ends. A later
     * call overwrites it, so if two checks overlap, both replies report the newer item.
     */
    private AddressResp.AddressItem mCheckedAddressItem;
    /**
     * Address id from the last bindOrderAndAddr call; every branch of the reply passes it back in
     * onBindAddrComplete.
     */
    private String mBindOrderAddrId;
    /**
     * Holds the id from the last setDefaultAddr call. The success callback reports this field, not
     * the method argument.
     */
    private String deleteAddrId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取地址列表
     */
    public void getList() {
        // Only a successful reply reaches the view, as true plus the parsed list. onFail and
        // onError report nothing, so the view gets no completion on failure.
        UCApis.newGetList(getView().getContext(), new CommonRspHandler<AddressResp.AddressGetListResp>() {

            @Override
            public void onResponse(AddressResp.AddressGetListResp addressGetListResp) {
                if (isViewAttached()) {
                    getView().onGetListComplete(true, addressGetListResp);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * 校验地址
     * @param checkedAddressItem 选中的地址
     */
    public void checkAddrByCode(AddressResp.AddressItem checkedAddressItem) {
        // Stored before the request so all three callbacks report the same item. The boolean is
        // true only on onResponse and false on both fail and error.
        mCheckedAddressItem = checkedAddressItem;
        UCApis.checkAddressByCode(getView().getContext(), checkedAddressItem.address_id, new CommonRspHandler<Object>() {
            @Override
            public void onResponse(Object o) {
                if(isViewAttached()) {
                    getView().onCheckAddressComplete(true, mCheckedAddressItem);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if(isViewAttached()) {
                    getView().onCheckAddressComplete(false, mCheckedAddressItem);
                }
            }

            @Override
            public void onError(NetError error) {
                if(isViewAttached()) {
                    getView().onCheckAddressComplete(false, mCheckedAddressItem);
                }
            }
        });
    }

    /**
     * 订单绑定地址
     * @param order_id 订单ID
     * @param address_id 地址ID
     */
    public void bindOrderAndAddr(final String order_id, String address_id) {
        mBindOrderAddrId = address_id;
        // The view's context must be an AddressActivity, whose version field is sent with the
        // change-area request; any other context type throws ClassCastException here.
        final AddressActivity addressActivity = (AddressActivity) getView().getContext();
        getView().showProgressDialog();
        UCApis.newChangeArea(addressActivity.version, order_id, address_id, new UserCenterBasePresenter<AddrManagerView>.SimpleListener<CheckAddress>() {
            @Override
            public void onSuccess(final CheckAddress changeAreaResp) {
                // An alert in the reply shows a dialog with its note and button text. Both buttons
                // end in onBindAddrComplete(true, id), but the confirm button first opens
                // alert.url through the Router. With a null reply or no alert, completion is
                // reported at once.
                if (changeAreaResp != null && changeAreaResp.alert != null) {
                    getView().showJMDialog(null, changeAreaResp.alert.note, changeAreaResp.alert.btnText, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            Router.create(changeAreaResp.alert.url).start(getContext());
                            getView().onBindAddrComplete(true, mBindOrderAddrId);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            getView().onBindAddrComplete(true, mBindOrderAddrId);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                } else {
                    getView().onBindAddrComplete(true, mBindOrderAddrId);
                }
            }

        });
    }

    /**
     * 设置默认地址
     * @param address_id 地址ID
     */
    public void setDefaultAddr(final String address_id) {
        // The callback reads this field, so an empty or null id stops success from being reported
        // to the view.
        deleteAddrId = address_id;
        UCApis.setDefaultAddr(getView().getContext(), address_id, new CommonRspHandler<Object>() {
            @Override
            public void onResponse(Object o) {
                if (isViewAttached() && !TextUtils.isEmpty(deleteAddrId)) {
                    getView().onSetDefaultAddrComplete(true, deleteAddrId);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }
        });
    }
}
