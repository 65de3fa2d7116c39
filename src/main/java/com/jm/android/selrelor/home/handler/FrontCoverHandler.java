/*
 * Parses the startup cover settings from "data". It reads server_time, a list of SplashAdBean from
 * "front_cover" (whose raw JSON is also kept as a string and logged), hot-start settings from
 * "front_control", and a SplashPromptEntity from a non-empty "front_system". Each section is
 * optional, and a missing one leaves its fields at their defaults.
 */
package com.jm.android.selrelor.home.handler;

import com.jm.android.selrelor.home.bean.SplashAdBean;
import com.jm.android.selrelor.pojo.SplashPromptEntity;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class FrontCoverHandler extends BaseJsonData {
	public String frontCoverJson;
	public String startupPageAd;
	/**
	 * Appended to, never reset, so parsing twice on one instance adds the second list after the
	 * first.
	 */
	public List<SplashAdBean> frontCovers = new ArrayList<SplashAdBean>();
	public long serverTime;
	public boolean isHotBoot = false; //是否是开启热启动广告
	public long hotBootIntervalTime = 0; //热启动间隔时长：毫秒
	public SplashPromptEntity splashPromptEntity;
	@Override
	public void parse(JSONObject jData) {
		super.parse(jData);
		if (jData == null) {
			return;
		}
		JSONObject dataJObj = jData.optJSONObject("data");
		if (dataJObj == null) {
			return;
		}
		// 0 when the field is missing.
		serverTime = dataJObj.optLong("server_time");
		JSONArray frontCoverJson = dataJObj.optJSONArray("front_cover");
		if (frontCoverJson != null) {
			// The string copy is built through the instrumentation helper instead of calling
			// toString directly.
			this.frontCoverJson = NBSJSONArrayInstrumentation.toString(frontCoverJson);
			LogManager.getInstance().logInfo("FrontCoverHandler", this.frontCoverJson);
			for (int i = 0; i < frontCoverJson.length(); i++) {
				SplashAdBean saBean = new SplashAdBean();
				JSONObject jObj = frontCoverJson.optJSONObject(i);
				saBean.parse(jObj);
				frontCovers.add(saBean);
			}
		}
		JSONObject front_control = dataJObj.optJSONObject("front_control");
		if(null != front_control){
			// True only when show_status reads as "1".
			isHotBoot = "1".equals(front_control.optString("show_status"));//是否开启热启动广告
			
			startupPageAd = front_control.optString("startup_page_with_ad");
			
			// The interval arrives in minutes and is stored in milliseconds. For example, 30 gives
			// 1,800,000, and a missing value gives 0.
			int intervalTime = front_control.optInt("interval_time");
			hotBootIntervalTime = TimeUnit.MINUTES.toMillis(intervalTime);
		}
		JSONObject front_system = dataJObj.optJSONObject("front_system");

		// An empty "front_system" object is skipped, leaving splashPromptEntity as it was.
		if(null!= front_system && front_system.length()>0){
			splashPromptEntity = new SplashPromptEntity();
			splashPromptEntity.parse(front_system);
		}
	}
}
