/*
 * Holds device and app context strings and emits them as one JSON object of type common, with
 * case_id at the top and every field nested under data. The uuid-based lifecycle hooks from
 * JMProbeData are empty here, so its status only moves through the inherited no-argument setters.
 * clear resets both the status and the fields.
 */
package com.jm.android.jmnetworkprobe.process.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本数据结构
 */
public class JMProbeCommonData extends JMProbeData implements IJMProbeItemParse {
    //应用版本
    public String mAppVer = "";
    //应用包名
    public String mBundle = "";
    //系统版本
    public String mSystem  = "";
    //操作系统
    public String mOS = "";
    //品牌
    public String mBrand = "";
    //机型
    public String mModel = "";
    //用户ID
    public String mUid = "";
    //应用UUID
    public String mUUid = "";
    //网络类型
    public String mNetwork = "";
    //基站信息
    public String mCarrier = "";

    @Override
    public JSONObject toJson() {
        // A JSONException is only printed, so a partly built object may be returned.
        JSONObject ret = new JSONObject();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type", "common");
            JSONObject data = new JSONObject();
            data.put("appver", mAppVer);
            data.put("bundle", mBundle);
            data.put("system", mSystem);
            data.put("os", mOS);
            data.put("brand", mBrand);
            data.put("model", mModel);
            data.put("uid", mUid);
            data.put("uuid", mUUid);
            data.put("network", mNetwork);
            data.put("carrier", mCarrier);
            ret.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void clear() {
        // Status goes back to INIT and every field to an empty string; mCaseID is left as it is.
        super.initStatus();
        mAppVer = "";
        mBundle = "";
        mSystem  = "";
        mOS = "";
        mBrand = "";
        mModel = "";
        mUid = "";
        mUUid = "";
        mNetwork = "";
        mCarrier = "";
    }

    /**
     * There is no per-item map here, so the uuid argument has nothing to act on.
     */
    @Override
    public void setStop(String uuid) {
        //do nothing
    }

    @Override
    public void setUpload(String uuid) {
        //do nothing
    }

    @Override
    public void setUploaded(String uuid) {
        //do nothing
    }

    @Override
    public void setUploadError(String uuid) {
        //do nothing
    }

}
