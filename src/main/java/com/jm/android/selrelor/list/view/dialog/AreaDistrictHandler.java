/*
 * Ends the province, city and district load chain. It stores the districts on the presenter and
 * shows all three levels on the view only when each list is non-empty and the presenter's area
 * view exists. Failures and errors are ignored.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

class AreaDistrictHandler extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>>{

	final AddressDialogPresenter presenter;
	AreaDistrictHandler(AddressDialogPresenter presenter) {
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
		// The districts are stored before the check, even when null or empty, so an empty reply
		// replaces earlier districts and keeps the areas from being shown.
		presenter.districts = area;
		if (presenter.provinces != null && presenter.provinces.size() > 0
				&& presenter.cities != null && presenter.cities.size() > 0
				&& presenter.districts != null && presenter.districts.size() > 0
				&& presenter.areaView != null) {
			presenter.view.showAreas(presenter.provinces, presenter.cities, presenter.districts);
		}
	}
}
