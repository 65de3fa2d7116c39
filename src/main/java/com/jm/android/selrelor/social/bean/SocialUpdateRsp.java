/*
 * App update info, filled from JSON or copied from a HotPatchConfigRsp. updateType holds "1" for
 * an optional update and "2" for a forced one. hasValidUpdate also requires a non-empty URL and
 * token, and both checks are excluded from JSON.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class SocialUpdateRsp extends BaseRsp {
    /**
     * is_force_update 1 可更新， 2 强制更新
     * update_url apk真实下载地址
     */

    public String updateTitle;
    public String updateContent;
    public String updateUrl;

    /**
     * 与is_force_update对应
     * 首先校验apk地址是否正常，校验apk md5是否与该串匹配
     * download_token
     */

    public String updateToken;

    @JSONField(name = "isForceUpdate")
    public String updateType;

    /**
     * Stays -1 until a caller stores a download id.
     */
    public long mDownloadId = -1;

    public SocialUpdateRsp() {
    }

    public SocialUpdateRsp(HotPatchConfigRsp data) {
        // A null source leaves every field null, so hasValidUpdate returns false.
        if (data != null) {
            this.updateTitle = data.updateTitle;
            this.updateContent = data.updateContent;
            this.updateUrl = data.updateUrl;
            this.updateToken = data.updateToken;
            this.updateType = data.isForceUpdate;
        }
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isForceUpdate() {
        return "2".equalsIgnoreCase(this.updateType);
    }

    private boolean isValidUpdateType() {
        return "1".equalsIgnoreCase(this.updateType) || "2".equalsIgnoreCase(this.updateType);
    }

    /**
     * 该升级信息是否有效
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean hasValidUpdate() {
        // Needs all three conditions; for example, type "1" with a URL but an empty token returns
        // false.
        return isValidUpdateType() && !TextUtils.isEmpty(updateUrl) && !TextUtils.isEmpty(updateToken);
    }

}
