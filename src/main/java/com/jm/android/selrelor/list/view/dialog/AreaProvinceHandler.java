/*
 * Starts the area load chain. A non-empty province list is stored on the presenter, and the first
 * province's code is passed to loadCities, whose reply carries the chain on.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

class AreaProvinceHandler extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>>{
	
	final AddressDialogPresenter presenter;
	AreaProvinceHandler(AddressDialogPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Failures and errors are dropped silently, so no lower level is loaded.
	 */
	@Override
	public void onFail(BaseJsonData fail) {
	}

	@Override
	public void onError(ApiRequest.JMError error) {
	}

	@Override
	public void onResponse(List<AddressResp.AddressGetAreaItem> area) {
		if (area != null && area.size() > 0) {
			presenter.provinces = area;
			AddressResp.AddressGetAreaItem item = area.get(0);
			// A null first entry stops the chain, but the provinces stay stored.
			if (item != null) {
				presenter.loadCities(item.code);
			}

		}
	}

}
