/*
 * Turns the reply to a delivery check for one address into a call on the presenter's view. It
 * passes the same address item back, so the view can tell which entry the result belongs to.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class AddressCheckResultHandler extends CommonRspHandler<AddressCheckHandlder> {

	final AddressDialogPresenter presenter;
	final AddressResp.AddressItem addressItem;
	
	AddressCheckResultHandler(AddressDialogPresenter presenter, AddressResp.AddressItem addressItem) {
		this.presenter = presenter;
		this.addressItem = addressItem;
	}

	@Override
	public void onResponse(AddressCheckHandlder result) {
		if (result != null) {
			if (result.isCanDelivery()) {
				presenter.view.showDeliveryResult(true, addressItem);
			} else {
				// Only a refused delivery copies the server's message onto the address item, so
				// the view can show why. A null result reports a refusal without touching the
				// message.
				addressItem.message = result.getMessage();
				presenter.view.showDeliveryResult(false, addressItem);
			}
		} else {
			presenter.view.showDeliveryResult(false, addressItem);
		}
	}

	@Override
	public void onFail(BaseJsonData fail) {
		// A failed reply and a request error both end in the same error display, which is kept
		// apart from a refused delivery.
		presenter.view.showDeliveryCheckError();
	}

	@Override
	public void onError(ApiRequest.JMError error) {
		presenter.view.showDeliveryCheckError();
	}

}
