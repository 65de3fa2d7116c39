/*
 * Parses the cashier response into EtCashier through ApiResponseData, then turns the string action
 * into the ACTION_TYPE stored in localAction.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import android.text.TextUtils;

import com.jm.android.selrelor.buyflow.bean.ApiResponseData;

public class CashierParser extends ApiResponseData<EtCashier> {

	public CashierParser(Class<EtCashier> clazz) {
		super(clazz);
	}

	@Override
	protected void parseData(String content) {
		super.parseData(content);
		parseLocalAction();
	}

	/**
	 * An action matching neither redirect nor show becomes NONE; a null data or an empty action
	 * skips assignment, leaving the NONE default.
	 */
	public void parseLocalAction() {
		if (data != null && !TextUtils.isEmpty(data.action)) {
			EtCashier.ACTION_TYPE action = EtCashier.ACTION_TYPE.NONE;
			if (EtCashier.ACTION_TYPE.REDIRECTION.value.equals(data.action)) {
				action = EtCashier.ACTION_TYPE.REDIRECTION;
			} else if (EtCashier.ACTION_TYPE.SHOW.value.equals(data.action)) {
				action = EtCashier.ACTION_TYPE.SHOW;
			}
			data.localAction = action;
		}
	}
}
