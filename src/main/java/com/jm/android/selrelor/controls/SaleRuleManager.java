/*
 * Keeps a bounded list of sale label views and fills in their promotion texts, first from what the
 * promotion handler has cached and then from a network fetch for the keys still missing.
 * notifyHolders builds a comma-separated string of key|pendingText pairs and passes it to
 * sendPromotRequestDeal. That method hands the string and the shared promotion handler to the
 * fetch. On success a Handler message makes each listed view update itself from the handler's map,
 * so both paths share the view list and the promotion handler.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.adapter.SpecialTimeItemAdapter;
import com.jm.android.selrelor.api.PromoSaleApi;
import com.jm.android.selrelor.SaleLabelView;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.NetworkUtils2;

import java.util.HashMap;
import java.util.LinkedList;

public class SaleRuleManager {

	/**
	 * Codes that the request callbacks put in messages for the handler below.
	 */
	private static final int SUCCESS = 1, ERROR = 2;

	private LinkedList<SaleLabelView> list = new LinkedList<SaleLabelView>();

	private Context context;

	private PromotSaleHandler promotSaleHandler;

	/**
	 * @param context
	 */
	public SaleRuleManager(Context context) {
		this.context = context;
		promotSaleHandler = new PromotSaleHandler();
	}

	/**
	 * @param spHolder
	 */
	public void addHolder(SaleLabelView spHolder) {
		// Caps the list at ten views: new views go to the front, so adding an eleventh drops the
		// oldest one at the end.
		if (list.size() >= 10) {
			list.removeLast();
		}
		list.addFirst(spHolder);
	}

	/**
	 * @param spHolder
	 */
	public void removeHolder(SpecialTimeItemAdapter.ViewHolder spHolder) {
		list.remove(spHolder);
	}

	/**
	 * Shows cached promotions on the holders and requests the missing ones.
	 */
	public void notifyHolders() {
		StringBuilder sb = new StringBuilder();
		HashMap<String, PromoteSale> pSaleMap = promotSaleHandler.getMap();
		for (SaleLabelView spHolder : list) {
			if (pSaleMap != null) {
				// With a cache present, views without a key are skipped, a cache hit is shown at
				// once, and a miss is queued for the fetch.
				if (spHolder.promoteKey == null) continue;
				PromoteSale pSale = pSaleMap.get(spHolder.promoteKey);
				if (pSale != null) {
					spHolder.showSaleTexts(pSale);
				} else {
					sb.append(spHolder.promoteKey + "|" + spHolder.pendingText).append(",");
				}
			} else {//find all pids
				// There is no cache yet, so every keyed view is queued.
				if (spHolder.promoteKey != null) {
					sb.append(spHolder.promoteKey + "|" + spHolder.pendingText).append(",");
				}
			}
		}

		String pending_ids = null;
		if (sb.length() > 0) {
			// Removes the trailing comma, so "a|x,b|y," becomes "a|x,b|y".
			pending_ids = sb.deleteCharAt(sb.length() - 1).toString();
		}

		if (pending_ids != null) { // retrieving data only if its id <> null
			sendPromotRequestDeal(pending_ids);
		}
	}

	private void sendPromotRequestDeal(String pending_ids) {
		// When offline only a tip is shown, and the fetch is still attempted.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			NetworkUtils2.showNetworkTip(context);
		}
		// context must be a SelreLorBaseActivity, or the cast throws ClassCastException.
		PromoSaleApi.fetchPromoSales((SelreLorBaseActivity)context, promotSaleHandler, pending_ids, null, new
				LegacyDefaultRequestListener(context) {
			@Override
			public void onExSuccess(RequestResult data) {
				m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
				Message msg = handler.obtainMessage();
				msg.what = SUCCESS;

				handler.sendMessage(msg);
			}

			@Override
			public void onExFailed(RequestResult data) {
				m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
			}

			@Override
			public void onExError(JMNewError error) {
				m_sMessage = error.getJMErrorMessage();
				handler.sendMessage(handler.obtainMessage(ERROR));
			}
		});
	}

	private String m_sMessage = "";

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				HashMap<String, PromoteSale> pSaleMap = promotSaleHandler.getMap();
				SaleLabelView spHolder;
				// Walks the current list by index, and each non-null view picks its own entry out
				// of the whole map.
				for (int i = 0, size = list.size(); i < size; i++) {
					spHolder = list.get(i);
					if (spHolder != null && pSaleMap != null) {
						spHolder.updateSale(pSaleMap);
					}
				}
				break;

			default:
				break;
			}
		}
	};
}
