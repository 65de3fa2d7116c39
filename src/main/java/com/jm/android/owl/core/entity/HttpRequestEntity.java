/*
 * Holds the timing, size and error fields of one HTTP request. Times are stored as decimal strings
 * of CommonUtils.getSysTime() readings, which the update methods stamp as the request moves along.
 * Once stamps are set, updateServerTime rebases them onto CommonUtils.getServerTime(): each raw
 * reading is divided by 1,000,000 and shifted so that begintime equals the current server time.
 * httpRequestEndTime is kept out of JSON output and only serves as another base for httpfirsttime.
 */
package com.jm.android.owl.core.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.owl.core.Utils.CommonUtils;

/**
 * 
 * 网络请求实体
 */
public class HttpRequestEntity {

	public HttpRequestEntity() {

	}

	public String type = "";

	public String id;

	public String url = "";
	public String status = "1";
	public String method = "get";
	public long size = 0;
	public String begintime = "";
	public String sslbegintime = "";
	public String sslendtime = "";
	public String httpfirsttime = "";
	public String endtime = "";
	public String network_error = "";
	public String http_error = "";
	public String inner_error = "";
	public String inner_error_msg =  "";

	@JSONField(serialize = false)
	public long httpRequestEndTime;

	/**
	 * Restamps only while endtime is empty. A repeated call before the end overwrites begintime
	 * and logs the gap since the previous stamp.
	 */
	public void updateBegintime() {
		if (TextUtils.isEmpty(endtime)) {
			
			long currrentTime =    CommonUtils.getSysTime() ;
			
			if(!TextUtils.isEmpty(begintime))
			{
				long preLongTime = Long.parseLong(begintime);
				
				CommonUtils.showLog("HttpRequestEntity diffTimes:", id + "  "  
				+ (currrentTime - preLongTime)); 
			}
			
			
			begintime = currrentTime + "";
			CommonUtils.showLog("HttpRequestEntity", id + " begintime " + begintime);
			 
		}
	}

	public void updateSSLBeginTime() {
		sslbegintime = (CommonUtils.getSysTime()) + "";
		CommonUtils.showLog("HttpRequestEntity", id + " sslbegintime " + sslbegintime);
	}

	public void updateSSLEndTime() {
		sslendtime = (CommonUtils.getSysTime()) + "";
		CommonUtils.showLog("HttpRequestEntity", id + " sslendtime " + sslendtime);
	}

	public void updateHttpFirstTime() {

		// Keeps the first stamp; later calls only log the current size.
		if (TextUtils.isEmpty(httpfirsttime)) {
			httpfirsttime = (CommonUtils.getSysTime()) + "";
			CommonUtils.showLog("HttpRequestEntity", id + " updateHttpFirstTime " + httpfirsttime + " size:" + size);
		}
		else
		{
			CommonUtils.showLog("HttpRequestEntity", id + "updateHttpFirstTime httpfirsttime is not empty size:" + size);
		}

	}

	/**
	 * Overwrites endtime and size on every call; begintime is left as is.
	 */
	public void updateEndtime(long size) {
		endtime = ( CommonUtils.getSysTime()) + "";

		this.size = size;

    	CommonUtils.showLog("HttpRequestEntity", id + " updateEndtime begintime:" + begintime +
				" sslbegintime:" + sslbegintime +
				" sslendtime:" + sslendtime +
				" httpfirsttime:" + httpfirsttime +
				" endtime:" + endtime);
	}

	public void updateHttpRequestEndTime() {
		httpRequestEndTime = (CommonUtils.getSysTime());
		CommonUtils.showLog("HttpRequestEntity" ,  "httpRequestEndTime:"  + httpRequestEndTime);
	}

	/**
	 * 用服务器时间校正
	 */
	public void updateServerTime() {
		long  currentServerTime = CommonUtils.getServerTime();
		// An empty stamp becomes 0, and the checks below use that 0 to leave unset fields empty.
		long tempBegintime = (TextUtils.isEmpty(begintime) ? 0 : Long.parseLong(begintime) / 1000000);
		long tempsslbegintime = (TextUtils.isEmpty(sslbegintime) ? 0 :  Long.parseLong(sslbegintime) / 1000000);
		long tempsslendtime = (TextUtils.isEmpty(sslendtime) ? 0 :   Long.parseLong(sslendtime) / 1000000);
		long temphttpfirsttime = (TextUtils.isEmpty(httpfirsttime) ? 0 :  Long.parseLong(httpfirsttime) / 1000000);
		long tempendtime = (TextUtils.isEmpty(endtime) ? 0 :  Long.parseLong(endtime) / 1000000);





		// Each field keeps its offset from begin. For example, with begintime 5,000,000,000,
		// sslbegintime 5,200,000,000 and server time 1000, the temp values are 5000 and 5200. That
		// gives sslbegintime 1200 and begintime 1000.
		if (tempsslbegintime != 0) {

			sslbegintime = (tempsslbegintime - tempBegintime + currentServerTime ) + "";
		}

		if (tempsslendtime != 0) {
			sslendtime = (tempsslendtime - tempBegintime + currentServerTime ) + "";
		}

		if (temphttpfirsttime != 0) {

			// httpfirsttime is measured from httpRequestEndTime when that was stamped, and from
			// begin otherwise, so its result is not always an offset from begin.
			long tempBase = (httpRequestEndTime == 0 ?  tempBegintime : httpRequestEndTime / 1000000);

			httpfirsttime = (temphttpfirsttime - tempBase   + currentServerTime ) + "";
		}
		
		if(tempendtime != 0)
		{
			endtime = (tempendtime - tempBegintime  + currentServerTime) + "";
		}
		
		// begintime becomes the server-time zero point onto which the other fields were shifted.
		begintime  = (currentServerTime ) + "";

		CommonUtils.showLog("HttpRequestEntity" ,  id + "updateServerTime diffTime:begintime:" + begintime +
				" httpfirsttime:" + httpfirsttime + " sslbegintime:" + sslbegintime +
				" sslendtime:" + sslendtime +
				" endtime:" + endtime +
				" size:" + size);

	}

}
