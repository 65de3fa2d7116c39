/*
 * A WebView subclass that tags its user agent with the app version, package and an environment
 * label. It also sends the user agent as a "user-agent" header on plain loadUrl calls. Before a
 * load, URLs on selrelor.com hosts get an app_referrer query parameter taken from
 * SensorsStatistics. The first URL loaded is kept in loadUrl. Measuring can be capped at a maximum
 * height, and scroll changes are passed to an optional ScrollListener. IllegalArgumentException
 * thrown during touch handling is caught and treated as "not consumed".
 */
package com.selrelor.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.thirdparty.sdk.core.network.NetworkTypeProvider;
import com.jm.android.selrelor.baselib.statistics.SensorsStatistics;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.view.JMWebView;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SelreLorWebView
        extends JMWebView {
    private static final CharSequence WX_DOMIN4JIEDIAN = "wx.gardatec.com/cgi-bin/mmpayweb-bin";
    /**
     * Holds the first non-empty URL passed to loadUrl or postUrl. Later loads do not overwrite it.
     */
    public String loadUrl;
    /**
     * Holds only the "user-agent" entry, set in the constructor. It is sent with loadUrl(String)
     * and nowhere else.
     */
    private Map<String, String> mHeaderMap = new HashMap<String, String>();
    private String mUserAgent = "";
    /**
     * -1 means no cap. Any value of 0 or more clamps the measured height.
     */
    private int maxHeight = -1;
    private ScrollListener scrollListener;
    /**
     * Only setStatusCode writes this value. Nothing in this class changes it after a load.
     */
    private int statusCode;

    public SelreLorWebView(Context context) {
        this(context, null);
    }

    public SelreLorWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The user agent is built once here and stored in three places: mUserAgent, the header map and
     * the WebView settings. That way the header and the settings match on the first load.
     */
    public SelreLorWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mUserAgent = this.processUA();
        this.mHeaderMap.clear();
        this.mHeaderMap.put("user-agent", this.mUserAgent);
        this.getSettings().setUserAgentString(this.mUserAgent);
        SensorsStatistics.showUpWebView2(this, true);
    }

    private String getAppEnv() {
        NetworkTypeProvider.refresh();
        // With no Context the preference cannot be read, so the label falls back to rd.
        if (this.getContext() == null) {
            return " env/" + "rd";
        }
        // The stored "environment" int defaults to 4. Values map as follows: 5 gives online, 2 to
        // 4 give pub, 1 gives st, and 0 or any other value gives rd. Each label begins with a
        // space so it can be appended directly.
        switch (PrefsHelper.getInstance(this.getContext()).getInt("environment", 4)) {
            case 5: {
                String appEnv = " env/" + "online";
                L.i("appEnv is " + appEnv);
                return appEnv;
            }
            case 4:
            case 3:
            case 2: {
                String appEnv = " env/" + "pub";
                L.i("appEnv is " + appEnv);
                return appEnv;
            }
            case 1: {
                String appEnv = " env/" + "st";
                L.i("appEnv is " + appEnv);
                return appEnv;
            }
            case 0:
            default:
        }
        String appEnv = " env/" + "rd";
        L.i("appEnv is " + appEnv);
        return appEnv;
    }

    /**
     * Appends an app_referrer query parameter to selrelor.com URLs that don't carry one yet.
     */
    private String mergeUrl(String url, String referrer) {
        // URLs that already carry app_referrer are left alone, and so are javascript: URLs. This
        // stops repeated loads from adding the parameter twice.
        if (TextUtils.isEmpty(referrer) || TextUtils.isEmpty(url) || url.contains("app_referrer=") || url.contains("javascript:")) {
            return url;
        }
        try {
            // The referrer is URL-encoded so that its own "&", "=" or "?" cannot split the query.
            String referrerParam = "app_referrer=" + URLEncoder.encode(referrer, "UTF-8");
            URI uri = new URI(url);
            // getHost is null for a relative or opaque URL. The NullPointerException that follows
            // is caught below, and the URL is returned unchanged. The host test is a substring
            // check.
            if (!uri.getHost().contains("selrelor.com")) return url;
            String query = uri.getRawQuery();
            String mergedQuery = query == null ? referrerParam : query + "&" + referrerParam;
            url = (uri.getScheme() == null ? "" : uri.getScheme() + ":") + "//" + uri.getRawAuthority()
                    + (uri.getRawPath() == null ? "" : uri.getRawPath()) + "?" + mergedQuery
                    + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
            return url;
        }
        catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Appends "selrelor/<version> <package> env/<env>" only if the current UA doesn't already contain
     * it. Repeated calls therefore don't stack the tag.
     */
    private String processUA() {
        String userAgent = this.getSettings().getUserAgentString();
        // getAppEnv returns its label with a leading space, so the tag reads "selrelor/<version>
        // <package> env/<label>". If the environment setting changes, the new tag differs from the
        // old one and is appended after it.
        String selrelorAgent = "selrelor/" + AppConfig.version + " " + this.getContext().getApplicationContext().getPackageName() + this.getAppEnv();
        if (!userAgent.contains(selrelorAgent)) {
            return userAgent + " " + selrelorAgent;
        }
        return userAgent;
    }

    private void setSelreLorUserAgent() {
        String userAgent = this.getSettings().getUserAgentString();
        // Unlike processUA, this appends a tag without an environment label and without checking
        // for an existing tag, so each call adds another one.
        this.getSettings().setUserAgentString(userAgent + " selrelor/" + AppConfig.version + " " + this.getContext().getApplicationContext().getPackageName());
    }

    private void setLoadUrl(String url) {
        if (TextUtils.isEmpty(this.loadUrl)) {
            this.loadUrl = url;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(2147418112);
        paint.setTextSize(24.0f);
        paint.setAntiAlias(true);
        canvas.restore();
        return result;
    }

    public String getLoadUrl() {
        return this.loadUrl;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * The string goes straight to the parent loadUrl. It skips the referrer merge, the stored
     * headers, logging and the first-URL record.
     */
    public void loadJs(String script) {
        super.loadUrl(script);
    }

    @Override
    public void loadUrl(String url) {
        // The order matters. The referrer is merged first, so the logged URL, the recorded URL and
        // the loaded URL are all the merged one.
        url = this.mergeUrl(url, SensorsStatistics.getLastScreenUrl2());
        String time = CommonUtils2.formatTime(System.currentTimeMillis());
        SelrelorLogManager.getInstance().info("SelreLorWebView", "\u3010UserAgent\u3011\u3010" + time + "\u3011\u3010" + url + "\u3011\u2014\u2014" + this.mUserAgent);
        this.setLoadUrl(url);
        super.loadUrl(url, this.mHeaderMap);
        // The user agent is recomputed after the load is issued. Any environment change therefore
        // shows up in the settings from the next load onward. The header map keeps the value it
        // was given in the constructor.
        this.mUserAgent = this.processUA();
        this.getSettings().setUserAgentString(this.mUserAgent);
    }

    /**
     * Uses the caller's header map in place of mHeaderMap, and neither logs nor refreshes the user
     * agent.
     */
    @Override
    public void loadUrl(String url, Map<String, String> map) {
        url = this.mergeUrl(url, SensorsStatistics.getLastScreenUrl2());
        this.setLoadUrl(url);
        super.loadUrl(url, map);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only shrinks the view. A view measured shorter than maxHeight keeps its own height.
        if (this.maxHeight > -1 && this.getMeasuredHeight() > this.maxHeight) {
            this.setMeasuredDimension(this.getMeasuredWidth(), this.maxHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * An IllegalArgumentException from the parent is logged and answered with false, so this view
     * does not intercept the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean result;
        try {
            result = super.onInterceptTouchEvent(motionEvent);
            return result;
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST loads update the first-URL record but get no app_referrer parameter.
     */
    @Override
    public void postUrl(String url, byte[] postData) {
        this.setLoadUrl(url);
        super.postUrl(url, postData);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * As with interception, an IllegalArgumentException here is logged and the event is reported
     * as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean result;
        try {
            result = super.onTouchEvent(motionEvent);
            return result;
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Receives the new and old horizontal and vertical scroll offsets, after the parent has
     * handled the scroll change.
     */
    public static interface ScrollListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
