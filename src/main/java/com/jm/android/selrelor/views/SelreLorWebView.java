/*
 * A JMWebView that extends the user agent with the app version, package name and an environment
 * tag, and sends it as a request header. URLs loaded through loadUrl are rewritten, for hosts
 * matching a fixed fragment, to carry an app_referrer query parameter from the last tracked screen
 * URL. The view records the first URL it loads as its referrer. It forwards scroll changes to up
 * to two listeners, returns false when touch handling throws IllegalArgumentException, and caps
 * the measured height when maxHeight is above -1.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.baselib.statistics.SensorsStatistics;
import com.jm.android.selrelor.baselib.util.CommonUtils2;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.Logger;
import com.selrelor.h5.container.util.L;
import com.selrelor.h5.container.view.JMWebView;
import com.selrelor.web.SelreLorWebView.ScrollListener;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SelreLorWebView extends JMWebView {

    private static final CharSequence WECHAT_PAY_HOST = "wx.gardatec.com/cgi-bin/mmpayweb-bin";
    private String fullUserAgent = "";
    private ScrollListener scrollObserver;
    public String referrer;
    private ScrollListener scrollCallback;
    private int progress;
    private int statusCode;

    public SelreLorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 将jumei添加到UserAgent的后部
        fullUserAgent = this.getSettings().getUserAgentString() + " shopapp/"+ ApiConfig2.APP_VERSION+" " + getContext().getApplicationContext().getPackageName() + getEnvTag();
        // The headers field initializer has already run after super(), so the map is non-null
        // here; it holds only the user-agent entry.
        headers.clear();
        headers.put("user-agent", fullUserAgent);
        // 将UserAgent设置 到 WebView
        this.getSettings().setUserAgentString(fullUserAgent);
        SensorsStatistics.showUpWebView2(this, true);
    }

    private String getEnvTag() {
        if (getContext() == null){
            return " env/" + "rd";
        }

        String appEnv;

        // Stored "environment" values map as follows: 0 gives rd, 1 gives st, 2 to 4 give pub, 5
        // gives online, and anything else gives rd. A missing value defaults to 4, which gives
        // pub.
        switch (PrefsHelper.getInstance(getContext()).getInt("environment", 4)) {
            case 0:
                appEnv = " env/" + "rd";
                break;
            case 1:
                appEnv = " env/" + "st";
                break;
            case 2:
            case 3:
            case 4:
                appEnv = " env/" + "pub";
                break;
            case 5:
                appEnv = " env/" + "online";
                break;
            default:
                appEnv = " env/" + "rd";
                break;
        }
        L.i("appEnv is " + appEnv);
        return appEnv;
    }

    public SelreLorWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelreLorWebView(Context context) {
        this(context, null);
    }



    Map<String, String> headers = new HashMap<String, String>();

    @Override
    public void loadUrl(String url) {
        String urlReferer = appendReferrer(url, SensorsStatistics.getLastScreenUrl2());
        String time = CommonUtils2.formatTime(System.currentTimeMillis());
        Logger.getInstance().log("SelreLorWebView", "【UserAgent】【" + time + "】【" + urlReferer+"】——"+fullUserAgent);

        // The rewritten URL is recorded and loaded with the user-agent header map.
        url = urlReferer;
        recordFirstUrl(url);
        super.loadUrl(url, headers);


        // Keeps the settings' user agent equal to fullUserAgent after each load through this path.
        this.getSettings().setUserAgentString(fullUserAgent);
    }


    /**
     * Skips the referrer parameter, the user-agent header and recordFirstUrl.
     */
    public void loadUrlWithoutReferrer(String url) {
        super.loadUrl(url);
    }

    /**
     * 为URL加上referrer参数
     */
    private String appendReferrer(String url, String referrer) {
        // Left unchanged when either value is empty, when the URL already has app_referrer, or
        // when it is a javascript: URL.
        if (!TextUtils.isEmpty(referrer) && !TextUtils.isEmpty(url) && !url.contains("app_referrer=") && !url.contains("javascript:")) {
            try {
                String referrerParam = "app_referrer=" + URLEncoder.encode(referrer, "UTF-8");

                URI uri = new URI(url);
                if (uri.getHost().contains("shopapp.example")) {
                    String query = uri.getRawQuery();
                    if (query != null) {
                        query = query + "&" + referrerParam;
                    } else {
                        query = referrerParam;
                    }
                    url = uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath() + "?" + query
                            + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
                }
            }catch (Exception e){
                // Any failure, whether bad syntax, a null host or an encoding error, returns the
                // original URL.
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        // The save and restore pair leaves the canvas state as super.drawChild left it.
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(0x7fff0000);
        paint.setTextSize(24.f);
        paint.setAntiAlias(true);
        canvas.restore();
        return ret;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Either listener may be null; each non-null one receives the same scroll values.
        if(scrollObserver!=null){
            scrollObserver.onScrollChanged(l, t, oldl, oldt);
        }

        if(scrollCallback!=null) {
            scrollCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Uses the caller's headers rather than the user-agent map, and records the rewritten URL.
        String urlReferer = appendReferrer(url, SensorsStatistics.getLastScreenUrl2());
        recordFirstUrl(urlReferer);
        super.loadUrl(urlReferer, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        // POST requests are recorded but get no referrer parameter.
        recordFirstUrl(url);
        super.postUrl(url, postData);
    }
    /**
     * -1 disables the height cap in onMeasure.
     */
    private int maxHeight = -1;

    private void recordFirstUrl(String firstUrl) {
        // Set only while empty, so the first URL loaded sticks until a caller changes the public
        // field.
        if (TextUtils.isEmpty(referrer)) {
            referrer = firstUrl;
        }
    }

    public String getReferrer() {
        return referrer;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SelreLorWebView setScrollCallback(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
        return this;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: maxHeight 600 with a measured height of 900 gives a measured height of 600,
        // keeping the width.
        if (this.maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
