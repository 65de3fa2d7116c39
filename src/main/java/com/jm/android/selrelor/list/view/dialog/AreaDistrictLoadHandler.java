/*
 * Refreshes only the district column. A non-empty reply replaces the presenter's districts and
 * goes straight to the area view; an empty reply, a failure or an error leaves both unchanged.
 */
package com.jm.android.selrelor.list.view.dialog;

import com.jm.android.selrelor.detail.dialog.AddressDialogPresenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

class AreaDistrictLoadHandler extends CommonRspHandler<List<AddressResp.AddressGetAreaItem>> {

	final AddressDialogPresenter presenter;

	AreaDistrictLoadHandler(AddressDialogPresenter presenter) {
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
		if (area != null && area.size() > 0) {
			presenter.districts = area;
			// The districts go to areaView rather than the main view, so only this column changes.
			presenter.areaView.showDistricts(area);
		}
	}

}
