package com.jm.android.jmav.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.web.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等级帮助类
 */

public class UserLevelUtils {

    public static String getVipLogo(Context context, String vipCode) {
        String logo = "";
        // The VIP logo table is a JSON object kept in shared preferences and keyed by VIP code. A
        // missing table or code returns an empty string.
        String vip_json = context.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE).getString("social_s_vip_logo", "");
        if((TextUtils.isEmpty(vip_json) == false) && (TextUtils.isEmpty(vipCode) == false)){
            try {
                JSONObject json_obj = new JSONObject(vip_json);
                // optString gives "" for an absent key, which takes the empty branch below.
                String code_value = json_obj.optString(vipCode);
                if (TextUtils.isEmpty(code_value)) {
                    logo = "";
                } else if(code_value.startsWith("{")){
                    logo = BaseRsp.parseImageJson(code_value);
                }else{
                    logo = code_value;
                }
            } catch (JSONException e) {
                // Malformed stored JSON also gives an empty logo.
                logo = "";
            }
        }
        return logo;
    }

    public static int getGradeIcon(int vipVal){
        int idRes = 0;
        // Maps a grade to one of seven badge ranges; for example, 37 gives grade30_39. Values
        // below 1 or above 99 return 0.
        if(vipVal >= 1 && vipVal <= 4){
            idRes = R.drawable.grade1_4;
        }else if(vipVal >= 5 && vipVal <= 9){
            idRes = R.drawable.grade5_9;
        }else if(vipVal >= 10 && vipVal <= 19){
            idRes = R.drawable.grade10_19;
        }else if(vipVal >= 20 && vipVal <= 29){
            idRes = R.drawable.grade20_29;
        }else if(vipVal >= 30 && vipVal <= 39){
            idRes = R.drawable.grade30_39;
        }else if(vipVal >= 40 && vipVal <= 49){
            idRes = R.drawable.grade40_49;
        }else if(vipVal >= 50 && vipVal <= 99){
            idRes = R.drawable.grade50_99;
        }
        return idRes;
    }


}
