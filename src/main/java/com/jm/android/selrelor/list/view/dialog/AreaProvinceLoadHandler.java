/*
 * Handles a reply whose items it treats as cities. A non-empty list replaces the presenter's
 * cities and is shown on the area view, and its first entry is passed to selectArea by code and
 * name.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

class AreaProvinceLoadHandler extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {

	final AddressDialogPresenter presenter;
	AreaProvinceLoadHandler(AddressDialogPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Failures and errors do nothing, so the cities already shown stay as they were.
	 */
	@Override
	public void onFail(BaseJsonData fail) {

	}

	@Override
	public void onError(ApiRequest.JMError arg1) {

	}

	@Override
	public void onResponse(List<AddressResp.AddressGetAreaItem> area) {
		if (area != null && area.size() > 0) {
			presenter.cities = area;
			presenter.areaView.showCities(area);
			AddressResp.AddressGetAreaItem item = area.get(0);
			if (item != null) {
				// A null first entry leaves the new list shown with nothing passed to selectArea.
				presenter.selectArea(item.code, item.name);
			}
		}
	}

}
