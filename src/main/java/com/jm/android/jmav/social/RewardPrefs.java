/*
 * Stores a user's reward token, balance and VIP logo URLs in the private prefs file
 * "social_reward_file" behind one shared instance. VIP logos are one JSON string mapping each
 * level to width-to-URL pairs. getVipLogo parses that string once into vipLogoCache, then returns
 * the level's URL whose width is nearest half the screen width.
 */
package com.jm.android.jmav.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jmav.util.JmAvBaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@NBSInstrumented
public final class RewardPrefs {
    private SharedPreferences prefs;
    private Context context;
    private static RewardPrefs sInstance;
    /**
     * Keeps the application context, so the static singleton holds no Activity; later calls ignore
     * their context argument.
     */
    public static RewardPrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RewardPrefs(context.getApplicationContext());
        }
        return sInstance;
    }

    private RewardPrefs (Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("social_reward_file", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs.getString("social_reward_token", "");
    }

    public void setToken(String token) {
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        prefs.edit().putString("social_reward_token", token).commit();
    }

    public void setBalance(String balance) {
        prefs.edit().putString("social_user_balance", balance).commit();
    }

    public String getBalance() {
        return prefs.getString("social_user_balance", "0.0f");
    }

    public void clear2() {
        // Empties the whole file, VIP JSON included, while vipLogoCache keeps what it has already
        // parsed.
        prefs.edit().clear().commit();
    }


    /**
     * Maps level to (width string to URL); it stays null until stored JSON is first found, and is
     * never rebuilt after that.
     */
    private Map<String, Map<String, String>> vipLogoCache;
    /**
     * Returns null when nothing is stored, so getVipLogo tries again on its next call. Levels
     * whose value is not an object are skipped. A parse exception is swallowed, and the levels
     * filled so far are returned.
     */
    private Map<String, Map<String, String>> parseVipLogos() {
        Map<String, Map<String, String>> result = null;
        String vipJson = prefs.getString("social_s_vip_logo", "");
        if (!TextUtils.isEmpty(vipJson)) {
            result = new HashMap<>();
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(vipJson);
                if (object != null) {
                    Iterator<String> levels = object.keys();
                    while (levels.hasNext()) {
                        String level = levels.next();
                        JSONObject levelObj = object.optJSONObject(level);
                        if (levelObj != null) {
                            Map<String, String> logos = new HashMap<>();
                            Iterator<String> widths = levelObj.keys();
                            while (widths.hasNext()) {
                                String width = widths.next();
                                String logoUrl = levelObj.optString(width);
                                logos.put(width, logoUrl);
                            }
                            result.put(level, logos);
                        }
                    }
                }
            }catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Needs at least one entry, and every key must be a decimal width; a non-numeric key makes
     * parseInt throw NumberFormatException.
     */
    private String pickClosestLogo(Map<String, String> logos, int width) {
        Set<String> widthSet = logos.keySet();
        String result = "";
        if (widthSet != null) {
            Iterator<String> iterator = widthSet.iterator();
            if (iterator != null) {
                List<Integer> values = new ArrayList<>();
                while (iterator.hasNext()) {
                    values.add(Integer.parseInt(iterator.next()));
                }
                int minDelta = 0;
                int readWidth = 0;
                // The first entry seeds minDelta. A later delta replaces it only if strictly
                // smaller; otherwise minDelta is restored. Keys 200, 360 and 720 against 540 give
                // deltas 340, 180 and 180, so 360 wins; a tie goes to the key HashMap iterates
                // first.
                for (int i = 0; i < values.size(); i ++) {
                    int curWidth = values.get(i);
                    int lastDelta = minDelta;
                    if (i == 0) {
                        lastDelta = Math.abs(curWidth - width);
                        minDelta = lastDelta;
                    } else {
                        minDelta = Math.abs(curWidth - width);
                    }
                    if (minDelta < lastDelta) {
                        readWidth = i;
                    } else {
                        minDelta = lastDelta;
                    }
                }
                result = logos.get(String.valueOf(values.get(readWidth)));
            }
        }
        return result;
    }

    public String getVipLogo(String level) {
        if (vipLogoCache == null) {
            vipLogoCache = parseVipLogos();
        }
        String url = "";
        if (vipLogoCache != null) {
            Map<String, String> logos = vipLogoCache.get(level);
            if (logos != null) {
                // For example, this is 540 on a 1080-pixel-wide screen.
                int width = JmAvBaseHelper.getScreenWidth(context) / 2;
                url = pickClosestLogo(logos, width);
            }
        }
        return url;
    }
}
