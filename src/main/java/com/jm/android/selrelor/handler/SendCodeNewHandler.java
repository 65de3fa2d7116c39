/*
 * Parses the data block of a newer send-code response. The data.type string decides which extra
 * fields are read: "geetest" fills gt, success and challenge, "hashcode" fills from, and any other
 * type reads none. The fields start from non-empty defaults (show_not_recieve true, length "6",
 * time 600) and keep them when data is missing. parse never writes show_not_recieve or
 * max_verify_code_length.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class SendCodeNewHandler extends BaseJsonData {

	public static final String TAG = SendCodeNewHandler.class
			.getCanonicalName();
    /**
     * Compared against data.type; SHOW_VOICE is not checked in parse, so a voice type reads no
     * extra fields.
     */
    public static final String SHOW_GEETEST = "geetest";//弹出图片验证
    public static final String SHOW_IMAGE = "hashcode";
    public static final String SHOW_VOICE = "voice";//语音验证码

    public Context mContext;

	JSONObject obj;
	public String dialog_type = "";
	public String gt = "";
	public String success = "";
	public String challenge = "";
    public String from = "";
	public boolean show_not_recieve = true;
	public String max_verify_code_length = "6";
	/**
	 * Initial value, also passed to parseIntOrDefault as its fallback.
	 */
	public int show_not_recieve_time = 600;

	public SendCodeNewHandler() {
	}

	public SendCodeNewHandler(Context context) {
		mContext = context;
	}

	@Override
	public void parse(JSONObject object) {
		// Base parse first, as in the older send-code handler.
		super.parse(object);
		if (object == null) {
			return;
		}
		if (object == null) {
			return;
		}

		obj = object.optJSONObject("data");
		if (obj != null) {
			// Stored as-is so callers can compare it with the SHOW_ constants.
			dialog_type = obj.optString("type");
            if (SHOW_GEETEST.equals(dialog_type)) {
                gt = obj.optString("gt");
                success = obj.optString("success");
                challenge = obj.optString("challenge");
            } else if (SHOW_IMAGE.equals(dialog_type)) {
                from = obj.optString("from");
            }

			// Reads the key spelled show_not_receive_time, with 600 as the default, matching the
			// field's initial value.
			show_not_recieve_time = ToolsDefault.parseIntOrDefault(
					obj.optString("show_not_receive_time"), 600);

			LogManager.getInstance().logInfo(TAG, "type : " + dialog_type);
            LogManager.getInstance().logInfo(TAG, "from : " + from);
			LogManager.getInstance().logInfo(TAG, "gt : " + gt);
			LogManager.getInstance().logInfo(TAG, "success : " + success);
			LogManager.getInstance().logInfo(TAG, "challenge : " + challenge);
		}
		
	}
}
