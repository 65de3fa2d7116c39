/*
 * Request body reporting patch id, version, device maker, brand, model, API level and uid, all as
 * strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 热更补丁请求数据
 */

public class HotPatchReq extends BaseReqBody {
    public String tinkerid;
    public String huiDuVersion;
    public String manufacturer;
    public String brand;
    public String model;
    public String apilevel;
    public String uid;
}
