/*
 * Parses one coupon from a response's data object and builds display text for its value. parse
 * sets hasData and the string fields only when data is a non-empty object. getEffectParam then
 * formats mEffectParams for display.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ProductCoupon extends BaseJsonData {
    public boolean hasData;

    public String mCardNo;
    public String mEffectParams;

    public String mDesc;

    public String mEnableTime;
    public String mExpireTime;

    public String mStatus;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONObject data = json.optJSONObject("data");
        // An empty object serializes as "{}", so it is treated as no data and hasData stays false.
        if (data!=null&&!"{}".equals(data.toString())) {
            hasData = true;
            mCardNo = data.optString("card_no");
            mEffectParams = data.optString("effect_params");
            mEnableTime = data.optString("enable_time");
            mExpireTime = data.optString("expire_time");
            mStatus = data.optString("status");
            mDesc = data.optString("desc");
        }
    }


    /**
     * Returns null when mEffectParams is empty. When the trimmed value equals the one-character
     * literal, it is returned with no styling. Otherwise the rmb_symbol resource text is put in
     * front and its first character is sized to 10dp, so "20" becomes that symbol followed by
     * "20".
     */
    public SpannableString getEffectParam(Context context){
        SpannableString mString = null;
        if(!TextUtils.isEmpty(mEffectParams)){
            if("\u514d".equals(mEffectParams.trim())){
                mString = new SpannableString(mEffectParams);
            }else {
                mString = new SpannableString(context.getString(R.string.rmb_symbol) + mEffectParams);
                mString.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return mString;
    }
}
