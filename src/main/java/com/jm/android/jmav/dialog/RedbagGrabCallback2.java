/*
 * Turns a successful grab response into feedback. Status -1 shows the failure toast, 0 opens a
 * CashResultDialog and updates the item's row, and 1 shows another toast; a null response or any
 * other status does nothing.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Handles a cash coupon grab for the item at position. Errors and failed responses show the
 * failure toast.
 */
class RedbagGrabCallback2 extends ApiCallback {

	final StarShopDialog panel;
	final ListRecommendRsp.ListItem item;
	final int position;

	RedbagGrabCallback2(StarShopDialog panel, ListRecommendRsp.ListItem item, int position) {
		this.panel = panel;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onError(RequestError reqErr) {
		ToastHelper.showToast(panel.activity, "领取失败，请稍后重试~");
	}

	@Override
	public void onFailed(ApiResponse res) {
		ToastHelper.showToast(panel.activity, "领取失败，请稍后重试~");
	}

	@Override
	public void onSuccess(ApiResponse res) {
		RedbagViwerGetLuToFenRsp rsp = (RedbagViwerGetLuToFenRsp) getRsp(res);

		if (rsp != null) {
			if (rsp.status == -1) {
				ToastHelper.showToast(panel.activity, "领取失败，请稍后重试~");
			} else if (rsp.status == 0) {
				new CashResultDialog(panel.activity).show();

				// The grabbed amount is total minus remain, stored as text; total 100 with remain
				// 30 gives "70".
				item.grabbedAmount = String.valueOf(rsp.total - rsp.remain);

				item.status = "2";
				// Redraws only the row at the position captured at construction, so the item must
				// still sit at that index.
				panel.adapter.refreshItem(panel.recommendList, position);
			} else if (rsp.status == 1) {
				ToastHelper.showToast(panel.activity, "手慢了，现金券抢完了~");
			}
		}

	}

}
