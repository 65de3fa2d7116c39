/*
 * Supplies the page URL and properties that a ScreenAutoTracker reports for one Activity, drawing
 * both from the Activity's launch Intent. An SAStatisticEntity is parsed lazily by SchemaUtil from
 * the source_scheme extra, or from the router's raw URI extra. It is cached in one field that
 * getScreenUrl and getTrackProperties share. Each properties call stamps is_return with the
 * counter and then sets the counter to 1. The reset method zeroes the counter and parses the
 * Intent again.
 */
package com.android.jm.rn.utils.statistic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.jm.rn.utils.SchemaUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面浏览自定义采集
 */
public class SensorPageStatisticer implements ScreenAutoTracker {

    private String TAG = SensorPageStatisticer.class.getSimpleName();

    private Activity activity = null;

    /**
     * Consulted only when the parsed entity yields no url.
     */
    private OnSchemeIsEmpty onSchemeIsEmpty = null;

    /**
     * Written as is_return: 0 until the first getTrackProperties after construction or resetCount,
     * then 1.
     */
    private int mCount = 0;

    public interface OnSchemeIsEmpty {
        String onSchemeIsEmpty();
    }

    /**
     * Null means not yet parsed or nothing parsed, so every call retries the parse until it
     * succeeds.
     */
    private SAStatisticEntity m_sa_sattistic_entity = null;

    public SensorPageStatisticer(Activity activity) {

        super();

        this.activity = activity;

    }

    /**
     * 页面浏览自定义采集 page字段
     */

    @Override
    public String getScreenUrl() {

        // Stays null when there is no activity.
        String page = null;

        if (null != activity) {

            SAStatisticEntity statisticEntity = m_sa_sattistic_entity;

            if (null == m_sa_sattistic_entity) {

                m_sa_sattistic_entity = getSAStatisticData();
                statisticEntity = m_sa_sattistic_entity;

            }

            page = "";

            if (null != statisticEntity) {

                page = statisticEntity.url;

            }

            // The fallback order is the entity url, then the listener (or the class name without
            // one), then the class name again if the listener returned empty.
            if (TextUtils.isEmpty(page)) {
                page = onSchemeIsEmpty();
            }

            if (TextUtils.isEmpty(page) && null != activity) {

                page = activity.getClass().getCanonicalName();
            }
        }

        return page;

    }

    public void setOnSchemeIsEmpty(OnSchemeIsEmpty onSchemeIsEmpty) {
        this.onSchemeIsEmpty = onSchemeIsEmpty;
    }

    /**
     * With no listener registered, this gives the same class-name fallback that getScreenUrl
     * applies afterwards.
     */
    private String onSchemeIsEmpty() {
        if (null != onSchemeIsEmpty) {
            return onSchemeIsEmpty.onSchemeIsEmpty();
        }

        if (null != activity) {
            return activity.getClass().getCanonicalName();
        }

        return "";
    }

    /**
     * 页面浏览自定义采集 properties字段
     */

    @Override
    public JSONObject getTrackProperties() throws JSONException {


        // Returned as null when there is no activity.
        JSONObject properties = null;

        if (null != activity) {

            SAStatisticEntity statisticEntity = m_sa_sattistic_entity;

            if (null == m_sa_sattistic_entity) {

                m_sa_sattistic_entity = getSAStatisticData();
                statisticEntity = m_sa_sattistic_entity;

            }

            if (null != statisticEntity) {
                // The cached entity's own JSONObject is modified and returned, so is_return is
                // overwritten in place on each call.
                statisticEntity.param_entity.put("is_return", mCount);
                // For example, the first call after resetCount reports 0 and every later call
                // reports 1.
                mCount = 1;
                properties = statisticEntity.param_entity;
            } else {

                properties = new JSONObject();
                properties.put("is_return", mCount);
                mCount = 1;
            }

        }

        return properties;
    }

    /**
     * 内部获取自定义参数
     */
    private SAStatisticEntity getSAStatisticData() {
        SAStatisticEntity entity = null;
        // Yields null when the Intent is missing or carries no usable scheme.
        if (null != activity && null != activity.getIntent()) {
            String source_url = getSourceScheme(activity);
            if (!TextUtils.isEmpty(source_url)) {
                entity = getSAStatisticFromScheme(source_url);
            }

        }

        return entity;
    }

    private static final String SOURCE_SCHEME = "source_scheme";

    private String getSourceScheme(Activity activity) {

        String source_scheme = "";
        if (null != activity) {

            Intent intent = activity.getIntent();

            if (null != intent) {

                // The source_scheme extra takes precedence over the router's raw URI.
                if (intent.hasExtra(SOURCE_SCHEME)) {
                    source_scheme = intent.getStringExtra(SOURCE_SCHEME);
                } else if (intent.hasExtra("_ROUTER_RAW_URI_KEY_")) {
                    // 没有 source_scheme 时取路由传入的原始 URI
                    source_scheme = intent.getParcelableExtra("_ROUTER_RAW_URI_KEY_").toString();
                }

            }

        }

        return source_scheme;

    }

    /**
     * 由 scheme 解析统计参数
     *
     * @param source_url 来源 scheme
     * @return 统计实体
     */
    public SAStatisticEntity getSAStatisticFromScheme(String source_url) {

        return SchemaUtil.getSAStatisticFromScheme(source_url);
    }

    public int getCount() {
        return this.mCount;
    }

    public void resetCount() {
        this.mCount = 0;
    }

    /**
     * Parses the current Intent again, so a replaced Intent is reflected, and the next report
     * returns to is_return 0.
     */
    public void reset() {
        resetCount();
        m_sa_sattistic_entity = getSAStatisticData();
    }
}
