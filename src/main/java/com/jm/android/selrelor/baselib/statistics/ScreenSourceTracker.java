/*
 * Supplies the screen URL and extra properties that the Sensors auto-tracking SDK asks of one
 * Activity. getScreenUrl and getTrackProperties both resolve the page source once from the
 * Activity's intent, through SchemaUtils.buildStatisticsData, and share the result in
 * cachedSource. refresh() resolves it again and clears the return flag. When the source has no
 * screen URL, getScreenUrl asks the scheme provider and then uses the Activity's canonical class
 * name. getTrackProperties writes is_return from returnFlag and then sets the flag to 1, so
 * is_return is 0 only on the first call after construction or a reset.
 */
package com.jm.android.selrelor.baselib.statistics;

import com.jm.android.sasdk.track.StatisticEntity;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.util.SchemaUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ScreenSourceTracker implements ScreenAutoTracker {
    private Activity activity = null;
    /**
     * 0 until getTrackProperties has run once, then 1 until resetReturnFlag or refresh.
     */
    private int returnFlag = 0;
    private SchemeProvider schemeProvider = null;

    /**
     * A null value means not resolved yet or nothing found, and either case is resolved again on
     * the next call.
     */
    private StatisticEntity cachedSource = null;
    private String tag = ScreenSourceTracker.class.getSimpleName();

    /**
     * Consulted only when the resolved source gives no screen URL.
     */
    public static interface SchemeProvider {
        String onSchemeIsEmpty();
    }

    public ScreenSourceTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getScreenUrl() {
        if (this.activity == null) {
            return null;
        }
        String str;
        StatisticEntity statEvent = this.cachedSource;
        if (this.cachedSource == null) {
            this.cachedSource = resolveSource();
            statEvent = this.cachedSource;
        }
        if (statEvent != null) {
            str = statEvent.screenUrl;
        } else {
            str = "";
        }
        if (TextUtils.isEmpty(str)) {
            str = getFallbackScreenUrl();
        }
        // The provider may return null or "", so the class name is the last fallback.
        if ((str == null || TextUtils.isEmpty(str)) && this.activity != null) {
            str = this.activity.getClass().getCanonicalName();
        }
        SelrelorLogManager instance = SelrelorLogManager.getInstance();
        String str2 = this.tag;
        StringBuilder append = new StringBuilder().append("sensor-geturl: ");
        instance.info(str2, append.append(str).toString());
        return str;
    }

    public void setSchemeProvider(SchemeProvider schemeProvider) {
        this.schemeProvider = schemeProvider;
    }

    private String getFallbackScreenUrl() {
        if (this.schemeProvider != null) {
            return this.schemeProvider.onSchemeIsEmpty();
        }
        if (this.activity != null) {
            return this.activity.getClass().getCanonicalName();
        }
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        if (this.activity == null) {
            return null;
        }
        StatisticEntity statEvent = this.cachedSource;
        if (this.cachedSource == null) {
            this.cachedSource = resolveSource();
            statEvent = this.cachedSource;
        }
        if (statEvent != null) {
            SelrelorLogManager instance = SelrelorLogManager.getInstance();
            String str = this.tag;
            StringBuilder append = new StringBuilder().append("sensor-source_param: ");
            Object jSONObject = !(statEvent.properties instanceof JSONObject) ? statEvent.properties.toString() : NBSJSONObjectInstrumentation.toString(statEvent.properties);
            instance.info(str, append.append(jSONObject).toString());
            // Writes into the cached object, so each call mutates and returns that same
            // JSONObject, with is_return 0 the first time and 1 afterwards.
            statEvent.properties.put("is_return", this.returnFlag);
            this.returnFlag = 1;
            return statEvent.properties;
        }
        // With no source, a new object holds only is_return.
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("is_return", this.returnFlag);
        this.returnFlag = 1;
        return jSONObject2;
    }

    private StatisticEntity resolveSource() {
        if (this.activity == null || this.activity.getIntent() == null) {
            return null;
        }
        String schemeUrl = extractScheme(this.activity);
        if (TextUtils.isEmpty(schemeUrl)) {
            return null;
        }
        return parseSource(schemeUrl);
    }

    private String extractScheme(Activity activity) {
        String str = "";
        if (activity == null) {
            return str;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return str;
        }
        // The source_scheme extra wins over the router's raw URI extra when both are present.
        if (intent.hasExtra("source_scheme")) {
            return intent.getStringExtra("source_scheme");
        }
        if (intent.hasExtra("_ROUTER_RAW_URI_KEY_")) {
            // The parcelable's text form is used as the scheme URL.
            return intent.getParcelableExtra("_ROUTER_RAW_URI_KEY_").toString();
        }
        return str;
    }

    public StatisticEntity parseSource(String str) {
        return SchemaUtils.buildStatisticsData(str);
    }

    public int getReturnFlag() {
        return this.returnFlag;
    }

    public void resetReturnFlag() {
        this.returnFlag = 0;
    }

    /**
     * Clears the flag before re-resolving, so the next getTrackProperties reports is_return 0 for
     * the new source.
     */
    public void refresh() {
        resetReturnFlag();
        this.cachedSource = resolveSource();
    }
}
