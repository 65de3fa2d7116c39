/*
 * Parses a JSON response that holds a paged list of red envelope cards into public fields and a
 * RedEnvelopeListResponse. parse first reads result, message and error. When result is 1 and
 * message is non-empty it stops there. Otherwise it reads paging strings from "data" and builds
 * one RedEnvelope per element of "cards". The finished list is kept in redEnvelopeList and also
 * handed to responseData, which getResponseData returns.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.RedEnvelope;
import com.jm.android.selrelor.response.RedEnvelopeListResponse;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedEnvelopeHandler extends BaseJsonData {

	
	public int result;
	public String message;
	public String error;

	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageNumber;
	public String pageCount;
	public String tips;

	private JSONObject obj; //BaseData
	
	private JSONArray array;
	
	public RedEnvelope redEnvelope;
	
	private RedEnvelopeListResponse responseData = new RedEnvelopeListResponse();

	public ArrayList<RedEnvelope> redEnvelopeList;

	@Override
	public void parse(JSONObject jsonObj) {
		result = jsonObj.optInt("result");

	    message = jsonObj.optString("message");
		// optString turns a JSON null into the text "null", so this maps it to "" before the
		// early-return test below.
		if ("null".equals(message)) {
			message = "";
		}
		
		error = jsonObj.optString("error");
		
		// data is only read on failure or when there is no message
		if (result == 1 && (!"".equals(message) && !"null".equals(message))) {
			// For example, result 1 with message "ok" returns here, so the paging fields stay
			// unset, redEnvelopeList stays null and responseData gets no list.
			return;
		}

		obj = jsonObj.optJSONObject("data");
		if (null == obj)
			return;

		rowCount = obj.optString("rowCount");
		rowsPerPage = obj.optString("rowsPerPage");
		pageIndex = obj.optString("pageIndex");
		pageNumber = obj.optString("pageNumber");
		pageCount = obj.optString("pageCount");
		tips = obj.optString("tips");
		
		array = obj.optJSONArray("cards");
		// A missing or empty "cards" array returns before the list is created, so redEnvelopeList
		// stays null rather than empty, and responseData is left as it was.
		if (null == array || array.length() <= 0)
			return;

		JSONObject object = null;
		
		redEnvelopeList = new ArrayList<RedEnvelope>();;
		
		for (int i = 0; i < array.length(); i++) {
			
			object = array.optJSONObject(i);
			
			// The redEnvelope field is overwritten on each pass, so after the loop it refers to
			// the last card parsed.
			redEnvelope = new RedEnvelope();

			redEnvelope.setCardNo(object.optString("card_no"));
			redEnvelope.setDesc(object.optString("desc"));
			redEnvelope.setMinimalOrderAmount(object.optString("minimal_order_amount"));
			redEnvelope.setEffectParams(object.optString("effect_params"));
			redEnvelope.setIssueTime(object.optString("issue_time"));
			redEnvelope.setUsedTime(object.optString("used_time"));
			redEnvelope.setUsedOrderId(object.optString("used_order_id"));
			redEnvelope.setStatus(object.optString("status"));
			redEnvelope.setEnableTime(object.optString("enable_time"));
			redEnvelope.setExpireTime(object.optString("expire_time"));
			redEnvelope.setScopeId(object.optString("scope_id"));
			redEnvelope.setBuyPrice(object.optString("buy_price"));
			
			redEnvelopeList.add(redEnvelope);
		}
		
		responseData.setRedEnvelopes(redEnvelopeList);
	}

	public RedEnvelopeListResponse getResponseData() {
		return responseData;
	}

	public void setResponseData(RedEnvelopeListResponse responseData) {
		this.responseData = responseData;
	}

}
