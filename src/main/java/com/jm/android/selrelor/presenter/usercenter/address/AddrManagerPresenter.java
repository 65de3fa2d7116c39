package com.jm.android.selrelor.presenter.usercenter.address;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.ui.view.address.AddrManagerView;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.CheckAddress;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

/**
 * Presenter of the old-package address list (usercenter.fragment.address.AddrManagerFragment):
 * loads the list, checks an address by its pick-up code, binds an order to an address and sets the
 * default address, through the user-center address API.
 */
public class AddrManagerPresenter<V extends UserCenterBaseView & AddrManagerView> extends UserCenterBasePresenter<V> {
    private AddressResp.AddressItem mCheckedAddressItem;
    private String mBindOrderAddrId;
    private String mDefaultAddrId;

    public void getList() {
        UCApis.newGetList(getView().getContext(), new CommonRspHandler<AddressResp.AddressGetListResp>() {
            @Override
            public void onResponse(AddressResp.AddressGetListResp resp) {
                if (isViewAttached()) {
                    getView().onGetListComplete(true, resp);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().onGetListComplete(false, null);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().onGetListComplete(false, null);
                }
            }
        });
    }

    public void checkAddrByCode(AddressResp.AddressItem checkedAddressItem) {
        mCheckedAddressItem = checkedAddressItem;
        UCApis.checkAddressByCode(getView().getContext(), checkedAddressItem.address_id, new CommonRspHandler<Object>() {
            @Override
            public void onResponse(Object o) {
                if (isViewAttached()) {
                    getView().onCheckAddressComplete(true, mCheckedAddressItem);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().onCheckAddressComplete(false, mCheckedAddressItem);
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().onCheckAddressComplete(false, mCheckedAddressItem);
                }
            }
        });
    }

    public void bindOrderAndAddr(String orderId, String addressId) {
        mBindOrderAddrId = addressId;
        getView().showProgressDialog();
        UCApis.newChangeArea(null, orderId, addressId, new CommonRspHandler<CheckAddress>() {
            @Override
            public void onResponse(final CheckAddress resp) {
                if (!isViewAttached()) {
                    return;
                }
                getView().dismissProgressDialog();
                // With an alert, the result is reported once the user has answered the dialog.
                if (resp != null && resp.alert != null) {
                    getView().showJMDialog(null, resp.alert.note, resp.alert.btnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Router.create(resp.alert.url).start(getContext());
                            getView().onBindAddrComplete(true, mBindOrderAddrId);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().onBindAddrComplete(true, mBindOrderAddrId);
                        }
                    });
                } else {
                    getView().onBindAddrComplete(true, mBindOrderAddrId);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(NetError error) {
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }

    public void setDefaultAddr(String addressId) {
        mDefaultAddrId = addressId;
        UCApis.setDefaultAddr(getView().getContext(), addressId, new CommonRspHandler<Object>() {
            @Override
            public void onResponse(Object o) {
                if (isViewAttached() && !TextUtils.isEmpty(mDefaultAddrId)) {
                    getView().onSetDefaultAddrComplete(true, mDefaultAddrId);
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
