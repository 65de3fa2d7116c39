/*
 * Supplies the Sensors Data auto-tracker with a screen URL and properties for one Activity, built
 * from the scheme that launched it. The scheme comes from the Intent extra source_scheme, or else
 * from the router raw URI extra. parseEntity splits it into a path with the kept query parameters
 * and a property object. The result is built lazily on the first getScreenUrl or
 * getTrackProperties call and cached until refresh. An is_return flag is reported as 0 once and as
 * 1 after that, until it is reset.
 */
package com.jm.android.sasdk.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jm.android.jumeisdk.HttpHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityScreenTracker implements ScreenAutoTracker {

    /**
     * May be null; both ScreenAutoTracker getters then return null.
     */
    private Activity activity;
    /**
     * Optional; consulted only when the parsed screen URL is empty.
     */
    private SchemeFallbackProvider fallbackProvider;
    /**
     * Cached parse result. It stays null when there is no Intent or no source URL, and in that
     * case each getter call tries to build it again.
     */
    private StatisticEntity statisticEntity;
    /**
     * 0 until the first getTrackProperties call, then 1 until resetReturnFlag or refresh.
     */
    private int returnFlag = 0;

    public ActivityScreenTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getScreenUrl() {
        if (activity == null) return null;
        if (statisticEntity == null) statisticEntity = buildEntity();
        String url = statisticEntity != null ? statisticEntity.screenUrl : "";
        // An empty URL falls back to the provider's value, or to the Activity's canonical class
        // name when no provider is set. The next line covers a provider that also returns empty.
        if (TextUtils.isEmpty(url)) url = fallbackUrl();
        if (TextUtils.isEmpty(url) && activity != null) url = activity.getClass().getCanonicalName();
        return url;
    }

    public void setFallbackProvider(SchemeFallbackProvider provider) {
        this.fallbackProvider = provider;
    }

    private String fallbackUrl() {
        return fallbackProvider != null ?
                fallbackProvider.onSchemeIsEmpty() :
                activity != null ? activity.getClass().getCanonicalName() : "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        if (activity == null) return null;
        if (statisticEntity == null) statisticEntity = buildEntity();
        if (statisticEntity != null) {
            JSONObject properties = statisticEntity.properties;
            // is_return is written into the cached properties object itself, so later calls return
            // that same object with the updated value.
            properties.put("is_return", returnFlag);
            returnFlag = 1;
            return properties;
        } else {
            // Without an entity, the returned object holds only is_return.
            JSONObject properties = new JSONObject();
            properties.put("is_return", returnFlag);
            returnFlag = 1;
            return properties;
        }
    }

    /**
     * Returns null when there is no Activity, no Intent or an empty source URL; otherwise it
     * returns the non-null entity from parseEntity.
     */
    private StatisticEntity buildEntity() {
        if (activity == null || activity.getIntent() == null) return null;
        String url = sourceUrlOf(activity);
        return !TextUtils.isEmpty(url) ? parseEntity(url) : null;
    }

    private String sourceUrlOf(Activity activity) {
        String url = "";
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // source_scheme wins when both extras are present. With neither extra, the empty
                // string is returned and no entity is built.
                if (intent.hasExtra("source_scheme")) {
                    url = intent.getStringExtra("source_scheme");
                } else if (intent.hasExtra("_ROUTER_RAW_URI_KEY_")) {
                    Parcelable uri = intent.getParcelableExtra("_ROUTER_RAW_URI_KEY_");
                    url = uri.toString();
                }
            }
        }
        return url;
    }

    public StatisticEntity parseEntity(String url) {
        if (TextUtils.isEmpty(url)) return null;
        StatisticEntity entity = new StatisticEntity();
        String screen = url;
        // The query is cut only when ? sits after index 0, so a URL that begins with ? stays whole
        // as the screen path.
        if (TextUtils.indexOf(url, "?") > 0)
            screen = TextUtils.substring(screen, 0, TextUtils.indexOf(screen, "?"));
        // 按页面路径加上未被忽略的参数拼装出页面url
        StringBuilder screenName = new StringBuilder();
        JSONObject properties = new JSONObject();
        Map<String, String> schemeParams;
        try {
            schemeParams = HttpHelper.parseSchemeUrl(url);
            if (schemeParams != null && schemeParams.size() > 0) {
                try {
                    for (String col : schemeParams.keySet()) {
                        // Parameters whose value is null or empty are skipped, so they appear in
                        // neither the URL nor the properties.
                        if (schemeParams.get(col) != null && !TextUtils.isEmpty(String.valueOf(schemeParams.get(col)))) {
                            boolean ignore = false;
                            for (String object : ignoredSchemeKeys) {
                                // A key is ignored when it exactly equals any entry of
                                // ignoredSchemeKeys.
                                if (object == null && col == null || (object != null && object.equals(col))) {
                                    ignore = true;
                                }
                                if (ignore) break;
                            }
                            if (!ignore) {
                                if (screenName.length() > 0) {
                                    screenName.append("&");
                                }
                                // Kept parameters are joined with & in the parsed map's iteration
                                // order, which may differ from their order in the original URL.
                                screenName.append(col).append("=").append(String.valueOf(schemeParams.get(col)));
                                properties.put(col, String.valueOf(schemeParams.get(col)));
                            }
                        }
                    }
                    // $screen_name is the path without ?, and it is set only when parsing returned
                    // at least one parameter.
                    properties.put("$screen_name", screen);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The ? is added only when a parameter was kept, so a URL whose parameters are all
                // ignored yields the bare path.
                if (!screen.endsWith("?") && screenName.length() > 0) {
                    screen += "?";
                }
            }
        } catch (UnsupportedEncodingException e1) {
            // If parsing throws, the entity keeps the bare path and empty properties.
            e1.printStackTrace();
        }
        screenName.insert(0, screen);
        entity.screenUrl = screenName.toString();
        entity.properties = properties;
        return entity;
    }

    /**
     * Query keys left out of both screenUrl and properties; matching is case-sensitive.
     */
    private static final String[] ignoredSchemeKeys = {"from_scheme", "where_to_activelist", "fromPage", "fromType", "fromId", "fromPageAttri", "fp", "fpa", "x-flags", "X-Intent_Request_Code"};

    public int getReturnFlag() {
        return returnFlag;
    }

    public void resetReturnFlag() {
        returnFlag = 0;
    }

    /** For a page that gets a new Intent: the same as {@link #refresh()}. */
    public void onNewIntent() {
        refresh();
    }

    /**
     * Re-reads the Activity's current Intent, and the next getTrackProperties reports is_return 0
     * again.
     */
    public void refresh() {
        resetReturnFlag();
        statisticEntity = buildEntity();
    }

    /**
     * Its result becomes the screen URL unless it is empty too, in which case the class name is
     * used.
     */
    public interface SchemeFallbackProvider {
        String onSchemeIsEmpty();
    }
}
