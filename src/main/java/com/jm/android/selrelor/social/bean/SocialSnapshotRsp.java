/*
 * Snapshot response whose snaps_switch is compared against SNAPSHOT_OPEN and SNAPSHOT_CLOSE; the
 * empty default matches neither constant.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class SocialSnapshotRsp extends BaseRsp implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String SNAPSHOT_CLOSE = "close";
	public static final String SNAPSHOT_OPEN = "open";
	public String snaps_switch = ""; // open(开) 和 close(关)
	public String product_url = "";	// 拍摄地址。
}
