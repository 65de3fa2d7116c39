/*
 * Singleton over a private SharedPreferences file that stores a reward token, a user balance and a
 * JSON map of VIP logos. getVipLogo parses the logo JSON into vipLogoCache on first use, then
 * returns the stored logo whose numeric size key is nearest to half the screen width. Each write
 * uses commit, so the write is done before the setter returns. clearAll empties the file but does
 * not reset vipLogoCache, so logos already loaded stay in memory.
 */
package com.jm.android.jmav.reward2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jmav.util.BaseTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class RewardCache {

    private Context context;
    private SharedPreferences prefs;

    private Map<String, Map<String, String>> vipLogoCache;

    private static RewardCache instance;

    /**
     * Created on first call and reused afterwards; the application context is kept, so the passed
     * Activity is not held.
     */
    public static RewardCache getInstance(Context context) {
        if (instance == null) {
            instance = new RewardCache(context.getApplicationContext());
        }
        return instance;
    }

    private RewardCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("social_reward_file",
                Context.MODE_PRIVATE);
    }

    public String getRewardToken() {
        // Returns an empty string when no token has been stored.
        return prefs.getString("social_reward_token", "");
    }

    public void setRewardToken(String rewardToken) {
        // commit returns a success boolean, which is dropped here.
        prefs.edit().putString("social_reward_token", rewardToken).commit();
    }

    public void setUserBalance(String userBalance) {
        prefs.edit().putString("social_user_balance", userBalance).commit();
    }

    public String getUserBalance() {
        // Returns the text "0.0f" when no balance has been stored.
        return prefs.getString("social_user_balance", "0.0f");
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    /**
     * Expects {type: {size: url}}; returns null when nothing is stored, and an empty or partly
     * filled map if parsing fails, since the map is created before the try.
     */
    private Map<String, Map<String, String>> loadVipLogos() {
        String vipLogos = prefs.getString("social_s_vip_logo", "");
        Map<String, Map<String, String>> resultMap = null;
        if (!TextUtils.isEmpty(vipLogos)) {
            resultMap = new HashMap<String, Map<String, String>>();
            try {
                JSONObject obj = new JSONObject(vipLogos);
                if (obj != null) {
                    Iterator<String> first = obj.keys();
                    while (first.hasNext()) {
                        String type = first.next();
                        // Types whose value is not a JSON object are skipped.
                        JSONObject objLogos = obj.optJSONObject(type);
                        if (objLogos != null) {
                            Map<String, String> result = new HashMap<String, String>();
                            Iterator<String> second = objLogos.keys();
                            while (second.hasNext()) {
                                String size = second.next();
                                String logo = objLogos.optString(size);
                                result.put(size, logo);
                            }
                            resultMap.put(type, result);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return resultMap;

    }

    // Picks the logo whose size key is closest to the target size
    private String pickLogo(Map<String, String> mapLogo, int targetSize) {
        String result = "";
        Set<String> listKey = mapLogo.keySet();
        if (listKey != null) {
            Iterator<String> iterator = listKey.iterator();
            if (iterator != null) {

                ArrayList<Integer> listSize = new ArrayList<Integer>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A size key that is not an integer makes parseInt throw, which passes out
                    // through getVipLogo.
                    listSize.add(Integer.parseInt(key));
                }

                int minIndex = 0;
                int minOffset = 0;
                // The first entry sets the starting offset; the strict less-than keeps the earlier
                // key on ties, in the map's iteration order. Example: keys 100 and 300 with target
                // 180 give offsets 80 and 120, so 100 is picked.
                for (int i = 0; i < listSize.size(); i++) {
                    int size = listSize.get(i);
                    int offset;
                    if (i == 0) {
                        minOffset = Math.abs(size - targetSize);
                        offset = minOffset;
                    } else {
                        offset = Math.abs(size - targetSize);
                    }
                    if (offset < minOffset) {
                        minOffset = offset;
                        minIndex = i;
                    }
                }
                // An empty logo map leaves the result as an empty string.
                if (!listSize.isEmpty()) {
                    int size = listSize.get(minIndex);
                    result = mapLogo.get(String.valueOf(size));
                }

            }
        }

        return result;
    }

    public String getVipLogo(String vip) {
        // When loading returns null, the field stays null and loading is tried again on the next
        // call.
        if (vipLogoCache == null) {
            vipLogoCache = loadVipLogos();
        }
        String logo = "";
        if (vipLogoCache != null) {
            Map<String, String> tempMap = vipLogoCache.get(vip);
            if (tempMap != null) {
                // The target size is half the screen width, e.g. 1080 gives 540.
                logo = pickLogo(tempMap, BaseTool.getScreenWidth(context) / 2);
            }
        }
        return logo;
    }

}
