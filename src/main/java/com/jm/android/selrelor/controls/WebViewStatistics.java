/*
 * Records web page loads with their status codes and reports the matching ones as statistics
 * events. addHistory appends entries to a list. statistics(url) sends a check_h5_white event for
 * every entry whose url equals the given one, then empties the list whether or not anything
 * matched. A single shared instance is created on the first newInstance call and keeps that call's
 * context.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewStatistics {
    private Context context;
    public List<WebViewStatisticsEntity> list = new ArrayList<WebViewStatisticsEntity>();
    public Map<String, WebViewStatisticsEntity> statisticsMap = new HashMap<String, WebViewStatistics.WebViewStatisticsEntity>();

    public class WebViewStatisticsEntity {
        public String url;
        public boolean isLoadSuccess;
        public int statusCode;

        public WebViewStatisticsEntity(String url, int statusCode) {
            this.url = url;
            this.statusCode = statusCode;
        }
    }

    private static WebViewStatistics instance;

    public static WebViewStatistics newInstance(Context context) {
        if (instance == null) {
            instance = new WebViewStatistics(context);
        }
        return instance;
    }

    private WebViewStatistics(Context context) {
        this.context = context;
    }

    public void addHistory(WebViewStatisticsEntity historyItem) {
        list.add(historyItem);
    }

    public WebViewStatisticsEntity addHistory(String url, int statusCode) {
        WebViewStatisticsEntity historyItem = new WebViewStatisticsEntity(url, statusCode);
        addHistory(historyItem);
        return historyItem;
    }

    public void statistics(String url) {
        if (!TextUtils.isEmpty(url) && list.size() != 0) {
            String loadUrl;
            for (WebViewStatisticsEntity item : list) {
                loadUrl = item.url;
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.equals(url)) {
                    // iswhite is 0 when the entry was marked as loaded and 1 otherwise;
                    // isLoadSuccess starts false, so an entry never marked reports 1.
                    Statistics.onEvent(
                            context,
                            "check_h5_white", "url=" + url + "&statuscode=" + item.statusCode + "&iswhite="
                                    + (item.isLoadSuccess ? 0 : 1));
                }
            }
            // Only reached with a non-empty url and a non-empty list, so an empty url leaves the
            // recorded entries untouched.
            list.clear();

        }
    }
}
