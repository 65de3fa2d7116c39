/*
 * Merges a freshly fetched address list into the presenter's cached addresses, reached through the
 * callback. It asks the view to redraw the list only when at least one address was appended.
 * Failures and errors are ignored, so the cache stays as it was.
 */
package com.jm.android.selrelor.list.view.dialog;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class AddressListSyncHandler extends CommonRspHandler<AddressResp.AddressGetListResp> {

	final AddressSyncCallback callback;
	AddressListSyncHandler(AddressSyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFail(BaseJsonData fail) {
		return;
	}

	@Override
	public void onError(ApiRequest.JMError arg1) {
		return;
	}

	@Override
	public void onResponse(AddressResp.AddressGetListResp rsp) {
		if (rsp != null) {
			boolean needUpdate = false;
			// Append every fetched address that is not cached yet
			for (AddressResp.AddressItem item : rsp.addressList) {
				// The size is read once for each fetched item and raised by hand when the selected
				// address is inserted, so the scan still reaches every cached entry.
				int size = callback.presenter.cachedAddresses.size();
				if (callback.presenter.cachedAddresses != null) {
					int i = 0;
					boolean exist = false;
					for (i = 0; i < size; i++) {
						AddressResp.AddressItem currentItem= callback.presenter.cachedAddresses.get(i);
						// On the first pass, a selected address missing from the cache is put at
						// the front. currentItem was read before that insert, so the first
						// comparison uses the old first entry.
						if (i == 0 && callback.presenter.selectedAddress != null && !callback.presenter.cachedAddresses.contains(callback.presenter.selectedAddress)) {
							if (size < 1) {
								callback.presenter.cachedAddresses.add(callback.presenter.selectedAddress);
							} else {
								callback.presenter.cachedAddresses.add(0, callback.presenter.selectedAddress);
								size++;
							}
						}
						// Matching is by address_id only; the first match ends the scan and the
						// fetched item is not added.
						if (!TextUtils.equals(item.address_id, currentItem.address_id)) {
							continue;
						}
						exist = true;
						break;
					}
					if (!exist) {
						needUpdate = true;
						// Example: cache [a, b] and fetched [b, c] give [a, b, c] and one redraw.
						callback.presenter.cachedAddresses.add(item);
					}
				}
			}
			if (needUpdate) {
				Logger.getInstance().log("AddressDialogPresenter --> ", "列表数据更改 同步列表 数据");
				callback.presenter.view.showAddressList(callback.presenter.cachedAddresses);
			}
		}
	}


}
