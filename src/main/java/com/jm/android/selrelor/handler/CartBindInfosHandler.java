/*
 * Reads the account-binding reply's data object into string fields, each "" when missing, and
 * copies hp into phone_number so both hold the bound phone number.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CartBindInfosHandler extends BaseJsonData {
	public String show_img_code =""; // 是否显示验证码
	public String allow_rebind="" ;//是否显示换绑入口
	public String message ="";//需要提示文案
	public String cs_phone ="";//客服电话
	public String hp ="";//当前绑定的手机号
    public String uid="";//绑定账号返回的uid
    public String phone_number="";//与hp相同

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// json is used without a null check after the base parse; without data every field keeps
		// its default.
		JSONObject data=json.optJSONObject("data");
    	if(data!=null){
     		uid = data.optString("uid");
     		show_img_code=data.optString("show_img_code");
     		allow_rebind=data.optString("allow_rebind"); 
     		message=data.optString("message"); 
     		cs_phone=data.optString("cs_phone"); 
     		hp=data.optString("hp");
     		phone_number=hp ;
    	}
    }
}
