/*
 * Sends a Volley request and parses its JSON reply into a BaseJsonData object, which is then
 * handed to the listener. A Builder collects the method, URL, parameters or a JSON body, headers,
 * the signature flag, charset, retry policy, tag and parser. build() chooses a constructor by
 * whether a JSON body is set, and execute() applies the cache flag and queues the request on the
 * shared RequestDispatcher. buildResponse decodes and parses each reply, and it records the
 * Cache-Control max-age when the tag starts with /Nav/Page or /Nav/Top. Successful replies and
 * error bodies that parse both go through ApiHeadTool.handleResponse before delivery.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.RequestDispatcher;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.util.Md5Utils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.BaseResponse;
import com.jm.android.jumeisdk.LogTool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基于 BaseResponse 的接口请求转发器
 */
public class Forward3Request extends JMJsonRequest{

    /**
     * Used to reach shared preferences and the cache directory when cache time is tracked, and
     * passed to ApiHeadTool on every delivery.
     */
    Context context;

    /**
     * Returned by getTag and matched by prefix in updateCacheValidTime; a null tag turns off
     * cache-time tracking.
     */
    String tag;

    /**
     * Applied to the request only in execute(); the constructors never call setShouldCache.
     */
    boolean shouldCache=false;

    /**
     * Each reply and each recovered error body is parsed into this object, and the same object is
     * delivered as the result; when it is null, buildResponse stores a BaseResponse here.
     */
    BaseJsonData responseBean;

    /**
     * Parameter-map variant, chosen by build() when no JSON body is set.
     */
    private Forward3Request(Builder builder) {
        super(builder.method, builder.url, builder.params, builder.listener, builder.errorListener);
        this.responseBean = builder.parser;
        this.shouldCache=builder.shouldCache;
        this.context=builder.context;
        this.tag=builder.tag;

        setHeaders(builder.headers);
        setSignature(builder.signature);

        setCharset(builder.requestBodyCharset);
        // A null retry policy keeps whatever the superclass already set.
        if (builder.retryPolicy != null) {
            setRetryPolicy(builder.retryPolicy);
        }

    }


    /**
     * JSON-body variant; the boolean only tells this overload apart from the parameter one, and
     * its value is never read.
     */
    private Forward3Request(Builder builder, boolean jsonObjectBuilder) {
        super(builder.method, builder.url, builder.jsonBody, builder.listener, builder.errorListener);

        this.responseBean = builder.parser;
        this.shouldCache=builder.shouldCache;
        this.tag=builder.tag;
        this.context=builder.context;

        setHeaders(builder.headers);
        setSignature(builder.signature);

        setCharset(builder.requestBodyCharset);

        if (builder.retryPolicy != null) {
            setRetryPolicy(builder.retryPolicy);
        }
    }


    /**
     * Decodes the body with the charset from the response headers (UTF-8 when none is given),
     * reads it as a JSON object, records cache validity, fills the parser and wraps it with Volley
     * cache headers. Any exception, for example a body that is a JSON array, becomes a ParseError.
     */
    @Override
    protected Response<BaseJsonData> buildResponse(NetworkResponse response) {
        Response<BaseJsonData> result;
        try {
            String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers,"utf-8"));
            JSONObject json = new JSONObject(jsonString);
            // With no parser from the caller, an anonymous BaseResponse is created and kept in the
            // field, so later replies and error bodies reuse it.
            if (responseBean == null) {
                responseBean = new BaseResponse() {
                    boolean noParseBean = true;
                };
            }
            //缓存处理,主要看Cache-Control中的max-age
            updateCacheValidTime(response.headers);
            // Cache validity is stored before parsing, so it is kept even if parse throws and the
            // result becomes a ParseError.
            responseBean.parse(json);

            logResponse(responseBean.getClass().getSimpleName(), jsonString);

            result = Response.success(responseBean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    /**
     * Stores an absolute expiry time in shared preferences under the prefix plus
     * "max_age_valid_time". Example: with Cache-Control "public, max-age=300" at currentTimeMillis
     * 1,000,000, the stored value is 1,300,000. When the Cache-Control header is missing, the key
     * is removed and the matching home cache file is deleted. A failure such as a non-numeric
     * max-age is only printed.
     */
    private void updateCacheValidTime(Map<String, String> responseHeader){
        try {
            if(tag==null){
                return;
            }
            String prefix=null;
            // Only tags starting with these two paths are tracked; any other tag returns before
            // preferences are touched.
            if(tag.startsWith("/Nav/Page")){
                prefix="/Nav/Page";
            }else if(tag.startsWith("/Nav/Top")){
                prefix="/Nav/Top";
            }
            if(prefix==null){
                return;
            }
            String cacheKey=prefix+ "max_age_valid_time";
            // Null or empty headers leave both the stored time and the cache file alone, unlike
            // headers that lack Cache-Control.
            if(responseHeader==null||responseHeader.isEmpty()){
                return;
            }
            SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(context).getPrefs();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(responseHeader.containsKey("Cache-Control")){
                // Directives are split on commas and trimmed, so "no-cache, max-age=60" still
                // finds "max-age=60".
                String[] cacheStrs=responseHeader.get("Cache-Control").split(",");
                for(String cacheValue:cacheStrs){
                    cacheValue=cacheValue.trim();
                    if(cacheValue.startsWith("max-age=")){
                        String maxAge=cacheValue.substring("max-age=".length(),cacheValue.length());
                        // parseInt throws on non-digits or values outside int range, and the catch
                        // then leaves the stored time as it was. The 1000L factor makes the
                        // product long, so large ages do not overflow int. If several max-age
                        // directives appear, the last one written wins.
                        int maxAgeLong=Integer.parseInt(maxAge);
                        long validTime=System.currentTimeMillis()+1000L*maxAgeLong;
                        editor.putLong(cacheKey, validTime);
                        editor.apply();
                    }
                }
            }else{
                // Clearing both the key and the file named from the same prefix keeps the stored
                // time and the cached home data in step.
                editor.remove(cacheKey).apply();
                clearHomeCache(context,prefix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes <cacheDir>/home/<md5 of key>, the file HomeCache writes. The result of delete() is not
     * checked. A missing file is only logged.
     */
    private void  clearHomeCache(Context context,String key){
        try {
            String fileName = Md5Utils.md5(key);
            String path = context.getCacheDir() + File.separator + "home" + File.separator + fileName;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                LogTool.getInstance().info("HomeCache", "清除"+key+"缓存");
            }else{
                LogTool.getInstance().info("HomeCache", key+"缓存不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends every success through onDeliverResponse, the same path that error bodies recovered in
     * deliverError take.
     */
    @Override
    protected void deliverResponse(Object response) {
        onDeliverResponse((BaseJsonData) response);
    }

    /**
     * ApiHeadTool sees the parsed reply before the superclass passes it to the listener.
     */
    protected void onDeliverResponse(BaseJsonData response){
            ApiHeadTool.handleResponse(context,response);

            super.deliverResponse(response);

    }

    /**
     * For any error other than ParseError, reads the error response body as UTF-8 JSON, parses it
     * into the same parser and delivers it as a success. If reading or parsing fails, the error
     * goes on to the error listener. A ParseError, such as one from buildResponse, goes straight
     * to the error listener.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (!(error instanceof ParseError)) {
            try {
                String errorStr = new String(error.networkResponse.data, "utf-8");
                JSONObject errorJson = new JSONObject(errorStr);
                responseBean.parse(errorJson);
                onDeliverResponse(responseBean);
                return;
            } catch (Exception e) {
                // ignore
            }
        }
        super.deliverError(error);
    }

    /**
     * Returns the same string that selects cache-time tracking.
     */
    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * The cache flag has to be set here because the constructors leave it alone; the request is
     * then added to the shared dispatcher.
     */
    public void execute() {

        setShouldCache(shouldCache);

        RequestDispatcher.getInstance().add(this);
    }

    /**
     * Runs only when SdkConfig.isDebug is set. Logs the URL without its query string, the method,
     * the parser class name and the formatted JSON as a framed block under the tag ApiResponse.
     * Any method other than POST is shown as GET.
     */
    private void logResponse(String className, String result) {
        if (SdkConfig.isDebug) {
            if (TextUtils.isEmpty(className)) {
                className = "类名未获取到";
            }
            String url = getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                // Cuts at the first '?', so "/api/list?page=2" is logged as "/api/list".
                int lastIndex = url.indexOf("?");
                url = url.substring(0, lastIndex);
            }
            String jsonFormat = StringUtils.formatJson(result);
            String method = "GET";
            if (getMethod() == Method.POST) {
                method = "POST";
            }
            String line = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            String line2 = "\u2551 \u256d-------------------------------------------------------------\n";
            String line3 = "\u2551 \u2570-------------------------------------------------------------\n";
            String line4 = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            String logInfo = line
                    + "║ * 网络请求成功 !*_<\n"
                    + line2
                    + "║ ├ 请求地址:" + url + "\n"
                    + "║ ├ 请求类型:" + method + "\n"
                    + "║ ├ 数据实体:" + className + "\n"
                    + "║ ├ 返回数据:" + jsonFormat + "\n"
                    + line3
                    + line4;
            LogTool.getInstance().debug("ApiResponse", logInfo);
        }
    }


    /**
     * Setters chain and check nothing; an unset field keeps its default, for example method 0
     * (Volley GET) or null headers and listeners.
     */
    public static final class Builder {

        private Context context;

        private int method;

        private String url;

        private Response.Listener listener;

        private Response.ErrorListener errorListener;

        private BaseJsonData parser;

        private boolean shouldCache;

        private String tag;

        /**
         * Stays null unless setParams is called; setParams(null) stores an empty map instead.
         */
        private Map<String, String> params;

        /**
         * A non-empty value makes build() choose the JSON-body constructor, and params is then not
         * passed on.
         */
        private String jsonBody;

        private JMJsonRequest.JMCharset requestBodyCharset;

        private Map<String, String> headers;

        private RetryPolicy retryPolicy;

        private boolean signature;

        public Builder(Context context) {
            this.context=context;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(Response.Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setParser(BaseJsonData parser) {
            this.parser = parser;
            return this;
        }

        public Builder setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setJsonBody(String jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            if (params == null) {
                this.params = new HashMap<String, String>();
            } else {
                this.params = params;
            }
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setRequestBodyCharset(JMJsonRequest.JMCharset requstBodyCharset) {
            this.requestBodyCharset = requstBodyCharset;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setSignature(boolean isSignature) {
            this.signature = isSignature;
            return this;
        }

        /**
         * 设置了 JSON 请求体时以其作为请求内容，否则使用参数表
         *
         * @return Forward3Request
         */
        public Forward3Request build() {
            // Null and empty strings both count as no JSON body.
            if (TextUtils.isEmpty(jsonBody)) {
                return new Forward3Request(this);
            } else {
                return new Forward3Request(this, true);
            }
        }

    }

}
