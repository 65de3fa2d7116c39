/*
 * Holds binding info as strings, including the flags allow_rebind and show_img_code.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class EtBindInfo extends BaseRsp {
	public String hp;
	public String allow_rebind;
	public String show_img_code;
	public String cs_phone;
	public String uid;
	public String message;
}
