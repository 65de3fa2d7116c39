/*
 * Request body with room id and allowConnect string, both starting empty.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class LinkSwitchReq extends BaseReqBody {
	public String roomId = "";
	public String allowConnect = "";
}
