/*
 * Handles the full address-list reply for the presenter reached through the callback. On success
 * it stores the list. If no address is selected yet, it marks each entry, moves the default one to
 * the front, then selects and shows the first entry; otherwise it shows the current selection
 * again. A failure, an error, a null reply or an empty rebuilt list ends in onLoadError.
 */
package com.jm.android.selrelor.list.view.dialog;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

class AddressListLoadHandler extends CommonRspHandler<AddressResp.AddressGetListResp> {
	
	final AddressListFetchCallback callback;
	
	AddressListLoadHandler(AddressListFetchCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFail(BaseJsonData fail) {
		callback.presenter.onLoadError();
	}

	@Override
	public void onError(ApiRequest.JMError arg1) {
		callback.presenter.onLoadError();
	}

	@Override
	public void onResponse(AddressResp.AddressGetListResp rsp) {
		if (rsp != null) {
			// The server's list is stored before the selection check, so it replaces the
			// presenter's list even when a selection already exists.
			callback.presenter.addressList = rsp.addressList;
			Logger.getInstance().log("AddressDialogPresenter --> ", "请求用户数据成功  size = " + callback.presenter.addressList.size());
			if (callback.presenter.selectedAddress == null) {
				List<AddressResp.AddressItem> list = new ArrayList<AddressResp.AddressItem>();
				Logger.getInstance().log("AddressDialogPresenter --> ", "更新用户数据");
				// The default address goes first, all others keep their order behind it
				for (AddressResp.AddressItem item : callback.presenter.addressList) {
					// Null entries are left out of the rebuilt list.
					if (item != null) {
						item.status = "2";
						if (TextUtils.equals(rsp.default_address_id, item.address_id)) {
							Logger.getInstance().log("AddressDialogPresenter --> ", "默认ID = " + rsp.default_address_id);
							Logger.getInstance().log("AddressDialogPresenter --> ", "地址ID = " + item.address_id + "   默认地址 = " + item.structured_address_new + item.address);
							item.is_default = true;
							// If several entries match the default id, each is inserted at index
							// 0, so the last one found ends up first.
							list.add(0, item);
						} else {
							Logger.getInstance().log("AddressDialogPresenter --> ", "地址ID = " + item.address_id + "   普通地址 = " + item.structured_address_new + item.address);
							item.is_default = false;
							list.add(item);
						}
					}
				}
				callback.presenter.addressList = list;
				if (callback.presenter.addressList.size() > 0) {
					Logger.getInstance().log("AddressDialogPresenter --> ", "将用户数据设置为第一条");
					// For ids [a, b, c] with default b, the list becomes [b, a, c] and b is
					// selected.
					callback.presenter.selectedAddress = callback.presenter.addressList.get(0);
					callback.presenter.view.showSelectedAddress(callback.presenter.selectedAddress);
				} else {
					// Reached when the reply held no non-null entries; onLoadComplete below still
					// runs after this.
					callback.presenter.onLoadError();
				}
			} else {
				Logger.getInstance().log("AddressDialogPresenter --> ", "更新本地数据");
				callback.presenter.view.showSelectedAddress(callback.presenter.selectedAddress);
			}

			callback.presenter.onLoadComplete();
		} else {
			callback.presenter.onLoadError();
		}
	}


}
