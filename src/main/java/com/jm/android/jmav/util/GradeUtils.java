/*
 * Static helpers for showing a user's grade. One resolves a VIP logo URL for a level from the JSON
 * saved under "social_s_vip_logo" in the reward prefs file. The other maps a numeric grade to a
 * badge drawable by range.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.web.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public class GradeUtils {

    public static String getVipLogoUrl(Context ctx, String level) {
        String url = "";
        String vipJson = ctx.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE).getString("social_s_vip_logo", "");
        if (!TextUtils.isEmpty(vipJson) && !TextUtils.isEmpty(level)) {
            try {
                // If a level's value is a JSON object, optString returns that object's text, which
                // starts with "{", and it is handed to BaseRsp.parseImageJson. A plain string
                // value is used as the URL directly.
                url = NBSJSONObjectInstrumentation.init(vipJson).optString(level);
                if (TextUtils.isEmpty(url)) {
                    url = "";
                } else {
                    if (url.startsWith("{")) {
                        url = BaseRsp.parseImageJson(url);
                    }
                }
            }catch (JSONException e) {
                url = "";
            }
        }
        return url;
    }


    public static int getGradeDrawable(int grade) {
        int gradeDrawable = 0;

        // Ranges are inclusive: 25 gives grade20_29, and 50 to 99 share one badge. Anything below
        // 1 or above 99 returns 0.
        if (grade >= 1 && grade <= 4) {
            gradeDrawable = R.drawable.grade1_4;
        } else if (grade >= 5 && grade <= 9) {
            gradeDrawable = R.drawable.grade5_9;
        } else if (grade >= 10 && grade <= 19) {
            gradeDrawable = R.drawable.grade10_19;
        } else if (grade >= 20 && grade <= 29) {
            gradeDrawable = R.drawable.grade20_29;
        } else if (grade >= 30 && grade <= 39) {
            gradeDrawable = R.drawable.grade30_39;
        } else if (grade >= 40 && grade <= 49) {
            gradeDrawable = R.drawable.grade40_49;
        } else if (grade >= 50 && grade <= 99) {
            gradeDrawable = R.drawable.grade50_99;
        }

        return gradeDrawable;
    }


}
