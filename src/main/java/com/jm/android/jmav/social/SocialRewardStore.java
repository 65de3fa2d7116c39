/*
 * Keeps the social reward token, the user balance and the VIP logo table in one private
 * SharedPreferences file, shared through one lazily created instance. Token and balance are plain
 * strings that are written with a synchronous commit and read back with fixed defaults. The logo
 * table is stored as JSON, parsed once into a nested map on the first getVipLogo call, and then
 * searched for the logo width nearest half the screen width.
 */
package com.jm.android.jmav.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Preference缓存管理类
 */
public final class SocialRewardStore {

    private static final String SHARED_FILE = "social_reward_file";

    private static final String S_TOKEN_KEY = "social_reward_token";
    private static final String S_USER_BALANCE = "social_user_balance";
    private static final String S_VIP_LOGO = "social_s_vip_logo";

    private SharedPreferences sp;

    private static SocialRewardStore store;

    private Context mContext;

    /**
     * The first caller's context is kept for the life of the instance, and contexts passed on
     * later calls are ignored.
     */
    public static SocialRewardStore getInstance(final Context context){
        if (store == null){
            store = new SocialRewardStore(context);
        }
        return store;
    }

    private SocialRewardStore(final Context context){
        mContext = context;
        sp = context.getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);
    }

    public String getToken(){
        return sp.getString(S_TOKEN_KEY, "");
    }

    /**
     * commit writes to disk synchronously on the calling thread before returning.
     */
    public void saveToken(String token){
        sp.edit().putString(S_TOKEN_KEY, token).commit();
    }

    public void saveBalance(String balance){
        sp.edit().putString(S_USER_BALANCE, balance).commit();
    }

    public String getBalance(){
        // The default is the literal string "0.0f", not a number, so callers parsing it must
        // accept that form.
        return sp.getString(S_USER_BALANCE, "0.0f");
    }

    /**
     * Removes every key in the file, including the token, the balance and the stored logo JSON.
     */
    public void clear2(){
        sp.edit().clear().commit();
    }

    /**
     * Caches the parsed table, keyed by level and then by width string, with the logo string as
     * the value.
     */
    private Map<String, Map<String, String>> vipLogos;

    /**
     * Expects JSON shaped like {level: {width: logo}}, and skips any level whose value is not an
     * object. Returns null when nothing is stored. A parse error stops the loop and returns the
     * levels read before it.
     */
    private Map<String, Map<String, String>> parseVipLogos(){

        String vip_logo = sp.getString(S_VIP_LOGO, "");

        if (TextUtils.isEmpty(vip_logo)){
            return null;
        }

        Map<String, Map<String, String>> vipLogos = new HashMap<String, Map<String, String>>();

        try {
            final JSONObject logos = NBSJSONObjectInstrumentation.init(vip_logo);
            if (logos != null){
                final Iterator<String> keys = logos.keys();
                while (keys.hasNext()){
                    final String level = keys.next();
                    final JSONObject map = logos.optJSONObject(level);
                    if (map != null){
                        Map<String, String> res = new HashMap<String, String>();
                        final Iterator<String> ite = map.keys();
                        while (ite.hasNext()){
                            String key = ite.next();
                            res.put(key, map.optString(key));
                        }
                        vipLogos.put(level, res);
                    }
                }
            }
        } catch(Exception e){
            ;
        }

        return vipLogos;
    }

    /**
     * The keys are parsed as integers, and the entry with the smallest absolute distance to the
     * target width wins. For example, with widths 100, 300 and 500 and a target of 280, the
     * distances are 180, 20 and 220, so 300 is chosen. On a tie, the first key seen stays chosen.
     */
    private String findClosestLogo(Map<String, String> logos, int width){

        String res = "";

        Set<String> keys = logos.keySet();
        if (keys != null){
            Iterator<String> ite= keys.iterator();
            if (ite != null){
                List<Integer> widthes = new ArrayList<Integer>();
                while (ite.hasNext()){
                    widthes.add(Integer.parseInt(ite.next()));
                }

                // 选出与目标宽度差值最小的一项
                int index = 0;
                int max =0;
                for (int i=0; i<widthes.size(); i++){
                    int dis = Math.abs(widthes.get(i) - width);
                    // On the first pass, this seeds max with the first distance, so the later
                    // comparisons have a baseline.
                    int temp = (i == 0) ? (max = dis) : max;
                    if (dis < max){
                        index = i;
                        max = dis;
                    } else {
                        max = temp;
                    }
                }

                int iWidth = widthes.get(index);
                res = logos.get(String.valueOf(iWidth));
            }
        }

        return res;
    }

    /**
     * A null parse result is not cached, so the stored JSON is read again on each call until it
     * exists. An unknown level returns "".
     */
    public String getVipLogo(String level){
        if (vipLogos == null){
            vipLogos = parseVipLogos();
        }

        if (vipLogos != null){
            Map<String,String> iLogos = vipLogos.get(level);
            if (iLogos != null){
                int screenWidth = DisplayUtils.getScreenWidth(mContext);

                String url = findClosestLogo(iLogos, screenWidth/2);
                return url;
            }
        }

        return "";
    }
}
