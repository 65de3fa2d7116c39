package com.jm.android.selrelor;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.tools.NumberParser;

/**
 * The count of the user's unpaid orders: kept in the "app" preferences for the order entries.
 */
class UnpaidOrderCallback implements ApiListener {
	final Context context;
	final Handler handler;
	final OrderNumHandler orderNumHandler;

	UnpaidOrderCallback(Context context, Handler handler, OrderNumHandler orderNumHandler) {
		this.context = context;
		this.handler = handler;
		this.orderNumHandler = orderNumHandler;
	}

	@Override
	public void onSuccess() {
		SpecialTimeSaleActivity.saveUnpaidOrderFlag(context, NumberParser.parseInt(orderNumHandler.orderNum, 0));
	}

	@Override
	public void onFail() {
	}

	@Override
	public void onError() {
	}
}
