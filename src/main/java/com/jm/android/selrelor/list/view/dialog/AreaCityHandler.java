/*
 * Stores the city list from a successful reply on the presenter. It takes the first city as the
 * default and asks the presenter to load that city's districts, which carries the area load down
 * one level.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

class AreaCityHandler extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {

	final AddressDialogPresenter presenter;
	AreaCityHandler(AddressDialogPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onFail(BaseJsonData fail) {

	}

	@Override
	public void onError(ApiRequest.JMError error) {

	}

	@Override
	public void onResponse(List<AddressResp.AddressGetAreaItem> area) {
		// A null or empty list stops the chain here, and so do failures and errors, which are
		// ignored; no districts are requested.
		if (area != null && area.size() > 0) {
			presenter.cities = area;
			AddressResp.AddressGetAreaItem item = area.get(0);
			if (item != null) {
				presenter.loadDistricts(item.code);
			}
		}
	}

}
