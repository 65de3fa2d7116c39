/*
 * Response with title, cover and share fields. onParsed makes sure share holds channels, either
 * preparing the server's channels with initMap(true) or building them from the flat share_title,
 * share_text, cover and share_url.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class LiveStartRsp extends BaseRsp {

	public String title;

	@JMIMG
	public String cover;

	public LiveShareInfo share;

	public String share_title;
	public String share_text;
	public String share_url;

	@Override
	public void onParsed() {
		super.onParsed();
		if (share != null && share.channels != null) {
			share.channels.initMap(true);
		} else {
			LiveShareInfo.ShareChannels channels = SocialUtils.buildShareInfo(true, false, share_title, share_text, cover,
					share_url);
			share = new LiveShareInfo();
			share.channels = channels;
		}
	}
}
