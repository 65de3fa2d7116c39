/*
 * Describes an available patch; the download id starts at -1 and is not changed here.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 升级
 */
public class SocialHotPatchRsp extends BaseRsp {

    public boolean hasHotPatch;
    public String hotPatchUrl;
    public String hotPatchToken;
    public boolean askUserToRestartAfterPatch;
    public String  patchTitle;
    public String patchContent;

    public long mDownloadId = -1;


    public SocialHotPatchRsp() {
    }

    /**
     * Converts the string flags of HotPatchConfigRsp: only the exact string "1" gives true, and
     * any other value, null included, gives false.
     */
    public SocialHotPatchRsp(HotPatchConfigRsp rsp) {
        hasHotPatch = "1".equals(rsp.hasHotPatch);
        hotPatchUrl = rsp.hotPatchUrl;
        hotPatchToken = rsp.hotPatchToken;
        askUserToRestartAfterPatch = "1".equals(rsp.askUserToRestartAfterPatch);
        patchTitle = rsp.patchTitle;
        patchContent = rsp.patchContent;
    }

    public boolean hasValidUpdate() {
        // True only when the patch flag is set and both URL and token are non-empty; for example,
        // a URL with an empty token returns false.
        return !TextUtils.isEmpty(hotPatchUrl) && !TextUtils.isEmpty(hotPatchToken) && hasHotPatch;
    }
}
