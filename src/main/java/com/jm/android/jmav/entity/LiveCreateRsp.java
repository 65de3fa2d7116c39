/*
 * Response with room, push, share, mirror and AV settings. onParsed converts room_id into the
 * integer mRootId. It then makes sure share holds channel data, either by preparing the server's
 * channels or by building them from the flat share_title, share_text, cover and share_url fields.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.request.NumberUtils;

import java.util.List;
import java.util.Map;

public class LiveCreateRsp extends BaseRsp {
    public String room_id = "";
    public String pushUrl;
    public String isReconnect = "";
    public String imId = "";
    public String defaultRule;
    public String title;

    @JMIMG
    public String cover;

    public String city;
    public String reconnectText = "";

    public List<String> hardware_speedup_blacklist;

    public LiveTencentParam clientParams;

    public String room_type;
    public String shipping_system_id;

    public LiveShareInfo share;

    public String share_title;
    public String share_text;
    public String share_url;

    public String isMirror;
    public String showMirror;
    public String liveAdminAccount;

    //av 配置信息
    public String avRulesSwitch;//av参数开关
    public Map<String, String> avRules;//av api配置信息

    // Root id
    public int mRootId = 0;

    @Override
    public void onParsed() {
        super.onParsed();
        // Result of NumberUtils.parseInt on the room id string; the field starts at 0.
        mRootId = NumberUtils.parseInt(room_id);
        if (share != null && share.channels != null) {
            // initMap(true) copies each channel's text into its title and fills the integer-keyed
            // maps.
            share.channels.initMap(true);
        } else {
            // Fallback when share or its channels are absent: a new LiveShareInfo wraps channels
            // made from the flat fields, so share is non-null after either branch.
            LiveShareInfo.ShareChannels channels = SocialUtils.buildShareInfo(true, false, share_title, share_text, cover, share_url);
            share = new LiveShareInfo();
            share.channels = channels;
        }
    }
}
