package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;

/** The hot-patch and update config: a patch to load (or clean), and an app update offer. */
public class HotPatchConfigRsp extends BaseRsp {
    public static boolean ENABLE_HUIDU_TEST = false;

    public String hasHotPatch;
    public String hotPatchUrl;
    public String hotPatchToken;
    public boolean cleanPatch;
    public String askUserToRestartAfterPatch;
    public String patchTitle;
    public String patchContent;
    public String updateUrl;
    public String updateToken;
    public String updateTitle;
    public String updateContent;
    public String isForceUpdate;

    public boolean hasValidHotPatch() {
        return "1".equals(hasHotPatch) && !TextUtils.isEmpty(hotPatchUrl) && !TextUtils.isEmpty(hotPatchToken);
    }

    public boolean hasValidUpdate() {
        return !TextUtils.isEmpty(updateUrl) && !TextUtils.isEmpty(updateToken);
    }
}
