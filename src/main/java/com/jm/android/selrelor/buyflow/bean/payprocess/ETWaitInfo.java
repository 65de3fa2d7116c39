/*
 * Wraps a wait_info object giving an int wait_time and a jump_url, beside BaseRsp's fields.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class ETWaitInfo extends BaseRsp {

	public static class WaitInfo implements Serializable {
		public int wait_time;
		public String jump_url;
	}

	public WaitInfo wait_info;

}
