/*
 * Sends the app's HTTP GET and POST API calls, each through a fresh Apache HttpClient, optionally
 * backed by an in-memory cache and a response cache held by CacheKeyGenerator, and parses the JSON
 * replies into caller-supplied ApiResponse2 objects. The public entry points validate their
 * arguments and route to requestWithMemCache, requestWithSdCache or requestWithMode, and all of
 * these reach dispatchRequest. That method picks a retry wrapper by mode (1 GET, 2 POST, 3 POST
 * over https), and each attempt runs executeHttpRequest, which rewrites the host through
 * DnsResolver, builds the headers and body, and maps exceptions to numeric codes. handleResponse
 * then reads the body into a shared StringBuffer. Results travel as ApiResult, where retCode 1
 * means success, and parseResponse fills the ApiResponse2 or defers to a pluggable RequestHandler.
 */
package com.jm.android.jumeisdk.http;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.ApiErrorListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.BaseSSLSocketFactory;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.CustomClientConnManager;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.ElapsedTimeLogger;
import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.HttpResponseInfo;
import com.jm.android.jumeisdk.SessionExpiredHandler;
import com.jm.android.jumeisdk.netmonitor.RequestMonitor;
import com.jm.android.jumeisdk.netmonitor.RequestRecord;
import com.jm.android.jumeisdk.cache.PreloadCache;
import com.jm.android.jumeisdk.dns.DnsResolver;
import com.jm.android.jumeisdk.request.NulSkipReader;
import com.jm.android.jumeisdk.request.JMCookie;
import com.jm.android.jumeisdk.request.CookieParser;
import com.jm.android.jumeisdk.network.ErrorCodes;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.tracking.UrlParamUtils;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.ApacheHttpClientInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.WriteAbortedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.jar.JarException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 请求工具类
 */
@Instrumented
@NBSInstrumented
public class HttpRequestUtils {

	/**
	 * Passed to a custom RequestHandler when one is set; otherwise parseResponse calls it only
	 * when a reply's "error" field is "403" or "506". May stay null.
	 */
	public static ApiErrorListener errorHandler;
	/**
	 * Notified by handleResponse when a response shows a different account than the one stored
	 * locally; when null, that case is reported only through result code 40001.
	 */
	public static SessionExpiredHandler sessionHandler;

	// 等待 DNS 解析的线程数
	private static AtomicInteger waitingThreads = new AtomicInteger(0);

	public static List<Integer> retryCodes = new RetryCodeList();

	/**
	 * Encoding used for the GET query string and the form-encoded POST body; JSON bodies ignore it
	 * and use fixed encodings chosen in executeHttpRequest.
	 */
	public static String charset = "UTF-8";

	/**
	 * Held by requestWithMemCache for the whole lookup, network request and store, so
	 * memory-cached requests from different threads run one after another, network time included.
	 */
	private static Lock cacheLock = new ReentrantLock();

	/**
	 * 设置HTTP请求监听器
	 *
	 * @param requestListener
	 */
	public static void setRequestListener(
			HttpRequestHelper.RequestInterceptor requestListener) {
		// This overload and the next share a name but set different fields: this one sets the
		// interceptor that sees parameters before each attempt.
		HttpRequestUtils.requestListener = requestListener;
	}

	/**
	 * Sets the handler that, when non-null, replaces the built-in JSON parsing in parseResponse
	 * for every request.
	 */
	public static void setRequestListener(RequestHandler responseHandler) {
		HttpRequestUtils.responseHandler = responseHandler;
	}

	public static RequestHandler getResponseHandler() {
		return HttpRequestUtils.responseHandler;
	}

	public static HttpRequestHelper.RequestInterceptor getRequestListener() {
		return requestListener;
	}

	/**
	 * Invoked at the start of every attempt, retries included, before the parameters are copied;
	 * entries it adds to paramsMap are therefore sent.
	 */
	private static HttpRequestHelper.RequestInterceptor requestListener = null;
	private static RequestHandler responseHandler = null;

	/**
	 * The StringBuffer handed over as the cookie argument is the response buffer of the current
	 * request, not a cookie string.
	 */
	private static void notifyRequestListener(Context context, String prix,
											  String path, Map<String, String> paramsMap, StringBuffer cookie) {
		if (requestListener != null) {
			requestListener.injectParams(context, prix, path,
					paramsMap, cookie);
		}
	}
	
	
	/**
	 * Post fast mode.
	 *
	 * @param context the context
	 * @param prix the prix
	 * @param path the path
	 * @param paramsMap the params map
	 * @param paramsStr for common json
	 * @param jsonData the json data
	 * @return the api result
	 */
	public static ApiResult postHttpsRequest(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr, ApiResponse2 jsonData) {
		return requestWithMode(context, prix.replace("http://", "https://"), path, paramsMap, paramsStr, jsonData, 3);
	}
	
	/**
	 * Post mode request.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @return the api result
	 */
	public static ApiResult postDefaultRequest(Context context,
			final String path, Map<String, String> paramsMap, String paramsStr, ApiResponse2 jsonData) {
		// Uses AppConfig.BASE_URL as the prefix; mode 2 sends a POST, with the JSON string as the
		// body when non-empty and a form body otherwise.
		return requestWithMode(context, AppConfig.BASE_URL, path, paramsMap, paramsStr, jsonData, 2);
	}

	public static ApiResult postRequest(Context context, String prix, final String path,
			Map<String, String> paramsMap, String paramsStr, ApiResponse2 jsonData) {
		return requestWithMode(context, prix, path, paramsMap, paramsStr, jsonData, 2);
	}
	
	/**
	 * Get mode request.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @return the api result
	 */
	public static ApiResult getDefaultRequest(Context context,
			final String path, Map<String, String> paramsMap, ApiResponse2 jsonData) {
		// An empty paramsStr is passed because a GET carries its parameters only in the query
		// string.
		return requestWithMode(context, AppConfig.BASE_URL, path, paramsMap, "", jsonData, 1);
	}

	public static ApiResult getRequest(Context context, String prix, final String path,
			Map<String, String> paramsMap, ApiResponse2 jsonData) {
		return requestWithMode(context, prix, path, paramsMap, "", jsonData, 1);
	}

	/**
	 * Request without cache.
	 *
	 * @param context the context
	 * @param prix the prix
	 * @param path the path
	 * @param paramsMap the params map
	 * @param paramsStr the params str
	 * @param jsonData the json data
	 * @param mode the mode
	 * @return the api result
	 */
	public static ApiResult requestWithMode(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			ApiResponse2 jsonData, int mode) {
		// Starts as status 200 with retCode 1; each null check overwrites only retCode, so
		// validation failures report status 200 with codes 90001 to 90006.
		ApiResult apiResult = new ApiResult(200, 1);
		if (context == null) {
			apiResult.setRetCode(90001);
		} else if (path == null) {
			apiResult.setRetCode(90002);
		} else if (paramsMap == null) {
			apiResult.setRetCode(90003);
		} else if (jsonData == null) {
			apiResult.setRetCode(90004);
		} else if (context.getApplicationContext() == null) {
			apiResult.setRetCode(90006);
		} else {
			// Preallocated for typical replies; handleResponse clears it and grows it to the
			// expected body size before reading.
			StringBuffer resultData = new StringBuffer(16384);
			apiResult = dispatchRequest(context, prix, path,
					paramsMap, paramsStr, resultData, mode);
			// Parsing runs only when the transport and read succeeded. Otherwise the ApiResult
			// from dispatchRequest, with its error code and HTTP status, is returned unparsed. The
			// body stored afterwards is the full raw text, replacing the extracted JSON set by
			// parseResponse.
			if (1 == apiResult.getRetCode()) {
				apiResult = parseResponse(context,
						apiResult.getStatusCode(),
						resultData.toString(), jsonData);
				apiResult.setResponseBody(resultData.toString());
			}
			// Requests to AppConfig.JSON_BODY_HOST are never logged here, even with debugging on.
			if (debugEnabled && !AppConfig.JSON_BODY_HOST.equals(prix)) {
				Log.i("dlx_url", "请求地址 url = " + prix + path
						+ (mode == 1 ? ",GET:" + paramsMap.toString()
								: ",POST:" + (TextUtils.isEmpty(paramsStr) ? paramsMap.toString() : paramsStr))
						+ "\n" + "请求结果码 nRet = " + apiResult
						+ "\n" + "请求结果 Content=" + resultData.toString());
			}
			// Empties the buffer once the result and its copied body exist, so the large backing
			// text is not kept by this reference.
			if (resultData != null) {
				resultData.setLength(0);
				System.gc();
			}
		}
		return apiResult;
	}
	
	/**
	 * Get mem cache list request.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @param jsonDataList the json data list
	 * @param useMemCache the use mem cache
	 * @param memCacheTime the mem cache time
	 * @param useSdCache the use sd cache
	 * @return the api result
	 */
	public static ApiResult requestWithMemCacheList(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			ApiResponse2 jsonData,
			List<ApiResponse2> jsonDataList, boolean useMemCache,
			long memCacheTime, boolean useSdCache) {
		// POST (mode 2) variant. The flags decide whether the memory cache and the response cache
		// are consulted.
		return requestWithMemCache(context, prix, path, paramsMap, paramsStr, jsonData,
				jsonDataList, useMemCache, memCacheTime, useSdCache, 2);
	}

	public static ApiResult getRequestWithMemCacheList(Context context, String prix,
			final String path, Map<String, String> paramsMap,
			ApiResponse2 jsonData,
			List<ApiResponse2> jsonDataList, boolean useMemCache,
			long memCacheTime, boolean useSdCache) {
		return requestWithMemCache(context, prix, path, paramsMap, "", jsonData,
				jsonDataList, useMemCache, memCacheTime, useSdCache, 1);
	}

	/**
	 * Request with mem cache.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @param jsonDataList the json data list
	 * @param useMemCache the use mem cache
	 * @param memCacheTime the mem cache time
	 * @param useSdCache the use sd cache
	 * @param mode the mode
	 * @return the api result
	 */
	private static ApiResult requestWithMemCache(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			ApiResponse2 jsonData,
			List<ApiResponse2> jsonDataList, boolean useMemCache,
			long memCacheTime, boolean useSdCache,int mode) {
		// Same argument checks as requestWithMode, plus 90005 for a null list. Note that
		// requestWithSdCache reports a null application context as 90005, whereas this method and
		// requestWithMode use 90006.
		ApiResult apiResult = new ApiResult(200, 1);
		if (context == null) {
			apiResult.setRetCode(90001);

			return apiResult;
		}
		if (path == null) {
			apiResult.setRetCode(90002);

			return apiResult;
		}
		if (paramsMap == null) {
			apiResult.setRetCode(90003);

			return apiResult;
		}
		if (jsonData == null) {
			apiResult.setRetCode(90004);

			return apiResult;
		}
		if (jsonDataList == null) {
			apiResult.setRetCode(90005);

			return apiResult;
		}

		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			apiResult.setRetCode(90006);

			return apiResult;
		}
		// The memory key combines the path, the parameters and the "postcode" value from the
		// HTTPHEAD settings, so the same call under another postcode gets its own entry. The URL
		// prefix is not part of this key.
		SettingsManager settingsManager = new SettingsManager(appContext);
		settingsManager.useType(SettingsRegistry.SettingType.HTTPHEAD);
		String strKey = MemCache.getInstance().buildKey(path, paramsMap,
				settingsManager.get("postcode", ""));
		SelrelorLogManager.getInstance().info("SelreLorConnective", "--PostRequestAndParseByMemCache:" + path
						+ " | param:" + paramsMap.toString() + " |key(" + strKey + ")"
						+ useMemCache + useSdCache);
		// The lock is taken after the key is built and released in finally, so an exception from
		// the cache or the network cannot leave it held.
		cacheLock.lock();

		try {
			// The global switch overrides the caller's flag; requestWithSdCache applies the same
			// switch to the response cache.
			if (!AppConfig.CACHE_ENABLED)//access control
			{
				useMemCache = false;
			}
			SelrelorLogManager.getInstance().info("SelreLorConnective", "--PostRequestAndParseByMemCache:" + path
							+ " | param:" + paramsMap.toString() + " |key(" + strKey + ")"
							+ "--get mem Cache");

			if (useMemCache) {
				// The lookup receives the maximum age and the current server time from
				// AppPreferences, which handleResponse keeps in sync with the Date header. A null
				// return is treated as a miss.
				ApiResponse2 preJsonData = MemCache.getInstance().get(
						strKey,
						memCacheTime,
						AppPreferences.getInstance(appContext)
								.getServerDate().getTime());
				SelrelorLogManager.getInstance().info("SelreLorConnective", "--PostRequestAndParseByMemCache:" + path
								+ " | param:" + paramsMap.toString() + " |key(" + strKey + ")"
								+ "--get mem Cache");

				if (preJsonData != null) {
					
					Log.i("SelreLorConnective", "md5 e get cachekey : "+ strKey);
					Log.i("SelreLorConnective", "md5 e get md5 : "+ preJsonData.getMd5value());
					
					SelrelorLogManager.getInstance().info("SelreLorConnective", "--PostRequestAndParseByMemCache:" + path
									+ " | param:" + paramsMap.toString() + " |key(" + strKey + ")"
									+ "--shot mem Cache");

					// On a hit no request is made; statusCode stays the 200 set at construction.
					apiResult.setUsedMemCache(true);
					apiResult.setUsedSdCache(false);
					apiResult.setRetCode(1);
					// The cached object replaces the caller's: the caller's jsonData is not
					// filled, and the cached instance is what ends up in jsonDataList.
					jsonData = preJsonData;
				} else {// request
					// Miss: delegate to the response-cache path with a maximum age of 30*24*3600 =
					// 2,592,000, passing useSdCache on so that path may still answer from its own
					// cache.
					apiResult = requestWithSdCache(context, prix, path, paramsMap, paramsStr,
							jsonData, useSdCache, 30 * 24 * 3600L,mode);
					if (jsonData != null
							&& 1 == apiResult.getRetCode()) {// parse
						// success
						// save to memory
						MemCache.getInstance().put(strKey, jsonData);
						SelrelorLogManager.getInstance().info("SelreLorConnective", "--PostRequestAndParseByMemCache:"
								+ path + " | param:" + paramsMap.toString()
								+ " |key(" + strKey + ")" + "--save Cache");
					} else {// return error.
						// Nulling it keeps a failed result out of jsonDataList.
						jsonData = null;
					}
				}
			} else {// not get mem Cache
				apiResult = requestWithSdCache(context, prix, path, paramsMap, paramsStr, jsonData,
						useSdCache, 30 * 24 * 3600L,mode);
				if (jsonData != null && 1 == apiResult.getRetCode()) {
					MemCache.getInstance().put(strKey, jsonData);
				} else {
					jsonData = null;
				}
			}
		} finally {
			cacheLock.unlock();
		}
		// The list receives one object per successful call, cached or fresh; on any failure it is
		// left unchanged.
		if (jsonData != null) {
			jsonDataList.add(jsonData);
		}
		return apiResult;
	}

	/**
	 * Post request with sd cache.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @param useSdCache the use sd cache
	 * @param nLastCacheTime the n last cache time
	 * @return the api result
	 */
	public static ApiResult postRequestWithSdCache(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			ApiResponse2 jsonData, boolean useSdCache,
			long nLastCacheTime) {
		// POST (mode 2) variant. nLastCacheTime is the maximum age passed to the cache lookup.
		return requestWithSdCache(context, prix, path, paramsMap, paramsStr, jsonData,
				useSdCache, nLastCacheTime,2);
	}

	public static ApiResult getRequestWithSdCache(Context context, String prix,
			final String path, Map<String, String> paramsMap,
			ApiResponse2 jsonData, boolean useSdCache,
			long nLastCacheTime) {
		return requestWithSdCache(context, prix, path, paramsMap, "", jsonData,
				useSdCache, nLastCacheTime,1);
	}

	/**
	 * Request with sd cache.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param jsonData the json data
	 * @param useSdCache the use sd cache
	 * @param nLastCacheTime the n last cache time
	 * @param mode the mode
	 * @return the api result
	 */
	private static ApiResult requestWithSdCache(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			ApiResponse2 jsonData, boolean useSdCache,
			long nLastCacheTime,int mode) {
		// Validation mirrors requestWithMode, except that a null application context is reported
		// as 90005 here.
		ApiResult apiResult = new ApiResult(200, 1);
		if (context == null) {
			apiResult.setRetCode(90001);

			return apiResult;
		}
		if (path == null) {
			apiResult.setRetCode(90002);

			return apiResult;
		}
		if (paramsMap == null) {
			apiResult.setRetCode(90003);

			return apiResult;
		}
		if (jsonData == null) {
			apiResult.setRetCode(90004);

			return apiResult;
		}

		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			apiResult.setRetCode(90005);

			return apiResult;
		}
		SettingsManager settingsManager = new SettingsManager(appContext);
		settingsManager.useType(SettingsRegistry.SettingType.HTTPHEAD);
		// This memory-cache style key is used only in log lines here; the response cache is keyed
		// by strNewKey below.
		String strKey = MemCache.getInstance().buildKey(path, paramsMap,
				settingsManager.get("postcode", ""));
		SelrelorLogManager.getInstance().info("SelreLorConnective", "--RequestAndParseBySDCache:" + path
						+ " | param:" + paramsMap.toString() + " |key(" + strKey + ")"
						+ useSdCache);

		// The pairs are built in paramsMap's iteration order, and their toString forms part of the
		// cache key, so two maps with equal entries but different iteration order give different
		// keys.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		Iterator<Entry<String, String>> iter = paramsMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> item = iter.next();
			postParams.add(new BasicNameValuePair(item.getKey(), item
					.getValue()));
		}
		// Unlike the memory key, this key includes the full URL prefix as well as the path, the
		// parameters and the postcode setting.
		String strNewKey = CacheKeyGenerator.getInstance().generateKey(prix+path,
				postParams.toString(),
				settingsManager.get("postcode", ""));

		// Records the latest key for three known endpoints in PreloadCache.stringCache. The checks
		// run in order and only the first match is stored, so a URL containing both "ad/page" and
		// "activity/detail" is stored only under "ad/page".
		if((prix+path).contains("ad/page")){
			PreloadCache.stringCache.put("ad/page",strNewKey);
		}else if((prix+path).contains("pop/home.json")){
			PreloadCache.stringCache.put("pop/home.json",strNewKey);
		}else if((prix+path).contains("activity/detail")){
			PreloadCache.stringCache.put("activity/detail",strNewKey);
		}

		if (!AppConfig.CACHE_ENABLED)//access control
		{
			useSdCache = false;
		}
		// A hit is parsed as if it were a fresh 200 response and returned without any network
		// call. If the cached text no longer parses, the parse error code is returned and nothing
		// is requested.
		if (useSdCache) {// use s.d cache
			HttpResponseInfo newParser = CacheKeyGenerator
					.getInstance().getResponse(
							strNewKey,
							nLastCacheTime,
							AppPreferences.getInstance(appContext)
									.getServerDate().getTime());
			if (newParser != null) {
				SelrelorLogManager.getInstance().info("SelreLorConnective", "--RequestAndParseBySDCache:" + path
								+ " | param:" + paramsMap.toString() + " |key("
								+ strKey + ")" + "--shot SD cache");
				apiResult = parseResponse(context,
						200,
						newParser.getResponseData(),
						jsonData);
				apiResult.setUsedSdCache(true);
				apiResult.setUsedMemCache(false);
				return apiResult;
			} else {
				SelrelorLogManager.getInstance().info("SelreLorConnective", "--RequestAndParseBySDCache:" + path
								+ " | param:" + paramsMap.toString() + " |key("
								+ strKey + ")" + "--notshot SD cache");
			}
		}
		// request
		StringBuffer resultData = new StringBuffer(16384);

		/**
		 * 执行请求
		 */
		apiResult = dispatchRequest(context, prix, path,
				paramsMap,paramsStr, resultData,mode);

		/**
		 * 返回结果解析
		 */

		if (1 == apiResult.getRetCode()) {
			// The status passed in is the real HTTP status, so a non-200 reply is still parsed;
			// parseResponse copies that status into the result.
			apiResult = parseResponse(context,
					apiResult.getStatusCode(),
					resultData.toString(), jsonData);
			// Only replies with status 200 that parsed successfully are cached, so error pages or
			// unparsable bodies never reach the cache. Nothing is written when useSdCache is
			// false, including when the global switch turned it off.
			if (apiResult.getStatusCode() == 200 && 1 == apiResult.getRetCode()) {
				if (useSdCache) {
					CacheKeyGenerator.getInstance().saveResponse(
									new HttpResponseInfo(strNewKey,
											resultData.toString()));
				}
			}
		}

		if(resultData != null){
			resultData.setLength(0);
			System.gc();
		}

		return apiResult;
	}

	private static ApiResult dispatchRequest(Context context,
											 String prix, final String path,
											 Map<String, String> paramsMap, String paramsStr,
											 StringBuffer data, int mode) {
		ApiResult apiResult = null;
		// The mode must be 1, 2 or 3; any other value returns null, and every caller calls
		// getRetCode on the result.
		if(mode == 1){
			apiResult = requestWithRetry(context, prix, path, paramsMap, paramsStr,data);
		}else if(mode == 2){
			apiResult = postRequestWithRetry(context, prix, path, paramsMap, paramsStr, data);
		}else if(mode == 3){
			apiResult = postHttpsWithRetry(context, prix, path, paramsMap, paramsStr, data);
		}
		return apiResult;
	}

	/**
	 * 带重试功能的请求
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param strData the str data
	 * @return the api result
	 */
	private static ApiResult requestWithRetry(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			StringBuffer strData) {

		// First attempt. strData is shared by all attempts; handleResponse clears it before each
		// read.
		ApiResult apiResult = executeHttpRequest(context,1, prix, path, paramsMap,
				paramsStr, strData,false);
		// Second attempt only for failures below 30000. In the shown code those are the read
		// failures 20004 to 20006 from handleResponse. Connection exceptions (40003 and codes from
		// 50001 up), size limits (30020 to 30022) and the session code 40001 are not retried here.
		if(1 != apiResult.getRetCode() && apiResult.getRetCode() < 30000){
			apiResult = executeHttpRequest(context,1, prix, path, paramsMap,
					paramsStr, strData,false);
		}

		// For the four SSL exception codes 50018 to 50021 one more attempt is made with the last
		// argument set to true, whether or not the second attempt ran.
		if (1 != apiResult.getRetCode()
				&& apiResult.getRetCode() == 50018
				|| apiResult.getRetCode() == 50019
				|| apiResult.getRetCode() == 50020
				|| apiResult.getRetCode() == 50021) {
			 apiResult = executeHttpRequest(context,1, prix,
			 path, paramsMap, paramsStr, strData,true);
		}
		return apiResult;
	}

	/**
	 * Post request with retry.
	 * 
	 * @param context the context
	 * @param path the path
	 * @param paramsMap the params map
	 * @param strData the str data
	 * @return the api result
	 */
	private static ApiResult postRequestWithRetry(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			StringBuffer strData) {

		// Same retry policy as requestWithRetry, with mode 2 so that executeHttpRequest builds a
		// POST.
		ApiResult apiResult = executeHttpRequest(context,2, prix, path, paramsMap,
				paramsStr, strData,false);
		if(1 != apiResult.getRetCode() && apiResult.getRetCode() < 30000){
			apiResult = executeHttpRequest(context,2, prix, path, paramsMap,
					paramsStr, strData,false);
		}
		
		if (1 != apiResult.getRetCode()
				&& apiResult.getRetCode() == 50018
				|| apiResult.getRetCode() == 50019
				|| apiResult.getRetCode() == 50020
				|| apiResult.getRetCode() == 50021) {
			apiResult = executeHttpRequest(context,2, prix,
					path, paramsMap, paramsStr, strData,true);
		}
		return apiResult;
	}
	

	private static ApiResult postHttpsWithRetry(Context context, String prix,
			final String path, Map<String, String> paramsMap, String paramsStr,
			StringBuffer strData) {
		
		// Same retry policy again, with mode 3; the https prefix was already applied by
		// postHttpsRequest.
		ApiResult apiResult = executeHttpRequest(context,3, prix, path, paramsMap,
				paramsStr, strData,false);
		if(1 != apiResult.getRetCode() && apiResult.getRetCode() < 30000){
			apiResult = executeHttpRequest(context,3, prix, path, paramsMap,
					paramsStr, strData,false);
		}
		
		if (1 != apiResult.getRetCode()
				&& apiResult.getRetCode() == 50018
				|| apiResult.getRetCode() == 50019
				|| apiResult.getRetCode() == 50020
				|| apiResult.getRetCode() == 50021) {
			apiResult = executeHttpRequest(context,3, prix, path, paramsMap, paramsStr, strData,true);
		}
		return apiResult;
	}


	/**
	 * Execute http request.
	 * 
	 * @param context the context
	 * @param mode the mode
	 * @param prix the prix
	 * @param path the path
	 * @param paramsMap the params map
	 * @param paramsStr the params str
	 * @param strData the str data
	 * @param httpsTrust the https trust
	 * @return the api result
	 */
	private static ApiResult executeHttpRequest(Context context, int mode, String prix,
			String path, Map<String, String> paramsMap, String paramsStr,
			StringBuffer strData,boolean httpsTrust) {
		// Runs before the parameter copy below, so each attempt, retries included, gives the
		// interceptor another chance to change paramsMap.
		notifyRequestListener(context, prix, path, paramsMap, strData);
		// The timer started here is stopped in logRequestDetails, and only when that method does
		// not return early.
		ElapsedTimeLogger.start("请求前网络时间");
		long startTime = System.currentTimeMillis();

		// Used for the form-encoded POST body; GET requests build their query string from
		// paramsMap directly.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		Iterator<Entry<String, String>> iter = paramsMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> item = iter.next();
			postParams.add(new BasicNameValuePair(item.getKey(), item
					.getValue()));
		}

		/**
		 * GET url
		 */
		String strUrl = prix+path;
		if(httpsTrust && strUrl.startsWith("https")){
			strUrl.replaceFirst("https", "http");
		}

		String hostname = null;
		URL u = null;
		boolean enableDns = false;
		try {
			// The original host is kept in hostname; it becomes the Host header and the name
			// checked against the server certificate when DnsResolver supplies a replacement.
			u = new URL(strUrl);
			hostname= u.getHost();

			Log.d("cxtestip", "IS_DISABLE_RESOLVER:"+AppConfig.IS_DISABLE_RESOLVER+", sTheadWaitCout="+waitingThreads.get());
			SelrelorLogManager.getInstance().info("cxtestip", "origin:"+strUrl);
			//这队线程信息的统计使用AtomicInteger

			waitingThreads.getAndIncrement();
			String urlPath = u.getPath();
			// An empty result keeps the original host. The counter counts threads currently inside
			// resolveHost.
			String tmpHost = DnsResolver.resolveHost(hostname, urlPath);
			waitingThreads.getAndDecrement();
			if (!TextUtils.isEmpty(tmpHost)) {
				// String.replace swaps every occurrence of the host name in the URL, including any
				// in the path or query.
				strUrl=strUrl.replace(hostname, tmpHost);
				enableDns = true;
				SelrelorLogManager.getInstance().info("cxtestip", "after:"+strUrl);
			}
			SelrelorLogManager.getInstance().info("cxtestip", "after:"+strUrl);
		} catch (Exception e1) {
			e1.printStackTrace();
			enableDns = false;
		}
		if (mode == 1) {
			if (paramsMap != null && !paramsMap.isEmpty()) {
				String paramStr = UrlParamUtils
						.buildQueryString(paramsMap, charset);
				// 使用HTTP的GET时, url中至少要包含一个"?"
				if (strUrl.indexOf("?") != -1) {
					strUrl = strUrl + "&" + paramStr;
				} else {
					strUrl = strUrl + "?" + paramStr;
				}
			}
			SelrelorLogManager.getInstance().debug("url", strUrl);
			// 过滤url字符串中的所有的空格
			if (!TextUtils.isEmpty(strUrl))
				strUrl = strUrl.replace(" ", "");
		}
		/**
		 * POST URL
		 */
		new HttpPost(strUrl);
		HttpRequestBase httpRequest;
		// Mode 1 builds a GET; modes 2 and 3 both build a POST and differ only in the URL prefix
		// chosen by the caller.
		if(mode == 1){
			httpRequest = new HttpGet(strUrl);
		}else{
			httpRequest = new HttpPost(strUrl);
		}

		// 使用 DNS 解析出的地址时, Host 头保持原域名
		if (u != null && enableDns) {
			httpRequest.setHeader("Host", u.getHost());
		}


		/**
		 * 设置头信息
		 */
		String cookiedata = CookieHelper.buildCookieHeader(context);
		// The same cookie string is passed on to handleResponse for monitoring and logging.
		httpRequest.setHeader("Cookie", cookiedata);
		// handleResponse unwraps the body with GZIPInputStream when the reply's Content-Encoding
		// contains GZIP in any case.
		httpRequest.addHeader("Accept-Encoding", "GZIP");
		httpRequest.setHeader("User-Agent", AppPreferences
				.getInstance(context).getUserAgent());
		/**
		 * 设置连接超时和 Socket 超时
		 */
		BasicHttpParams httpParams = new BasicHttpParams();
		// Both the connect timeout and the socket read timeout are 60,000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
		// A new scheme registry, connection manager and client are created for every attempt, so
		// no connections are reused between requests.
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		// Register the "http" protocol scheme, it is required
		// by the default operator to look up socket factories.
		if (!HttpRequestUtils.isProxyEnabled(context)) {
			supportedSchemes.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
		} else {
			supportedSchemes.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
		}
		SSLSocketFactory sf = null;
		// Captured for the anonymous verifier below; null when the URL could not be parsed.
		final String verifyHost = hostname;

		try {
			DnsResolver.getInstance();
			new URL(prix);
			// If construction fails the exception is only printed, and sf stays null when the
			// https scheme is registered.
			sf = new SSLSocketFactory((KeyStore) null);
			// 使用 DNS 解析出的地址时, 证书按原域名校验
			sf.setHostnameVerifier(new AbstractVerifier() {
				// Falls back to the host the connection reports when no original host was known.
				// The false argument selects AbstractVerifier's non-strict handling of wildcard
				// subdomains.
				public final void verify(String host, String[] cns,
						String[] subjectAlts) throws SSLException {
					verify(verifyHost != null ? verifyHost : host, cns,
							subjectAlts, false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		supportedSchemes.register(new Scheme("https", sf, 443));
		// Shut down in the finally block after handleResponse, so the body is read while the
		// connection is still open.
		CustomClientConnManager ccm = new CustomClientConnManager(httpParams, supportedSchemes);
		DefaultHttpClient httpClient = new DefaultHttpClient(ccm, httpParams);
		HttpResponse httpResponse = null;
		// Stays 200 when no response arrives, so transport failures report status 200 along with
		// their error code.
		int nRet = 200;
		int nResult;
		try {
			if(mode == 1){
				/**
				 * do nothing.
				 */
			}else{
				// Built for every POST but attached only when paramsStr is empty; otherwise the
				// JSON string becomes the body.
				HttpEntity entityRequest = new UrlEncodedFormEntity(
						postParams, charset);
				if(TextUtils.isEmpty(paramsStr)){
					((HttpPost) httpRequest).setEntity(entityRequest);
				}else{
					// For AppConfig.JSON_BODY_HOST the map entries become request headers instead
					// of form fields. getBytes with ISO-8859-1 turns any character outside that
					// set into '?'.
					if (paramsMap != null && AppConfig.JSON_BODY_HOST.equals(prix)) {
						for (Entry<String, String> item : paramsMap
								.entrySet()) {
							httpRequest.setHeader(item.getKey(),item.getValue());
						}
						byte paramsByte[] = paramsStr.getBytes("ISO-8859-1");// 按 ISO-8859-1 取字节发送
						ByteArrayEntity paramsEntity = new ByteArrayEntity(paramsByte);
						paramsEntity.setContentType("application/json");
						((HttpPost) httpRequest).setEntity(paramsEntity);
					}else{
						// For other hosts with a JSON string, the body is the UTF-8 JSON alone and
						// paramsMap is not sent in any form.
						StringEntity paramsEntity = new StringEntity(paramsStr,
								"UTF-8");
						paramsEntity.setContentType("application/json");
						((HttpPost) httpRequest).setEntity(paramsEntity);
					}
				}

			}
			// 发出HTTP request
			if (!(httpClient instanceof HttpClient)) {
				httpResponse = !(httpClient instanceof HttpClient) ? httpClient.execute(httpRequest):NBSInstrumentation.execute((HttpClient)httpClient, httpRequest);
			} else {
				// DefaultHttpClient always implements HttpClient, so every request is executed
				// through ApacheHttpClientInstrumentation.
				httpResponse = ApacheHttpClientInstrumentation.execute((HttpClient)httpClient, httpRequest);
			}
			// Any status, 4xx and 5xx included, counts as transport success (nResult 1); the
			// status travels on in nRet.
			nRet = httpResponse.getStatusLine().getStatusCode();
			nResult = 1;
		} catch (ClosedByInterruptException e) {
			// Subclasses must be caught before their supertypes: HttpHostConnectException (50004)
			// comes before ConnectException (50007), and ConnectTimeoutException (50006) and
			// SocketTimeoutException (50022) come before InterruptedIOException (51100).
			// Reordering would change the reported codes.
			nResult = 50001;
		} catch (BindException e) {//
			nResult = 50002;
		} catch (AsynchronousCloseException e) {
			nResult = 50003;
		}
		catch (HttpHostConnectException e) {//
			nResult = 50004;
		} catch (ConnectionPoolTimeoutException e) {
			nResult = 50005;
		} catch (ConnectTimeoutException e) {//
			nResult = 50006;
		} catch (ConnectException e) {//
			nResult = 50007;
		} catch (HttpResponseException e) {
			nResult = 50008;
		} catch (InvalidClassException e) {
			nResult = 50009;
		} catch (InvalidObjectException e) {
			nResult = 50010;
		} catch (JarException e) {
			nResult = 50011;
		} catch (MalformedInputException e) {
			nResult = 50012;
		} catch (NoRouteToHostException e) {
			nResult = 50013;
		} catch (NotActiveException e) {
			nResult = 50014;
		} catch (NotSerializableException e) {
			nResult = 50015;
		} catch (OptionalDataException e) {
			nResult = 50016;
		} catch (PortUnreachableException e) {
			nResult = 50017;
		} catch (SSLHandshakeException e) {
			// Codes 50018 to 50021 from the four SSL exceptions are the ones that trigger the
			// third attempt in the retry wrappers.
			nResult = 50018;
		}catch (SSLKeyException e) {
			nResult = 50019;
		}catch (SSLPeerUnverifiedException e) {
			nResult = 50020;
		}catch (SSLProtocolException e) {
			nResult = 50021;
		}catch (SocketTimeoutException e) {//
			nResult = 50022;
		} catch (StreamCorruptedException e) {//
			nResult = 50023;
		} catch (UnmappableCharacterException e) {
			nResult = 50024;
		} catch (WriteAbortedException e) {
			nResult = 50025;
		} catch (CharConversionException e) {
			nResult = 50200;
		} catch (CharacterCodingException e) {
			nResult = 50300;
		} catch (ClientProtocolException e) {
			nResult = 50400;
		} catch (ClosedChannelException e) {
			nResult = 50500;
		} catch (ConnectionClosedException e) {
			nResult = 50600;
		} catch (EOFException e) {
			nResult = 50700;
		} catch (FileLockInterruptionException e) {
			nResult = 50800;
		} catch (FileNotFoundException e) {
			nResult = 50900;
		} catch (HttpRetryException e) {
			nResult = 51000;
		} catch (InterruptedIOException e) {
			nResult = 51100;
		} catch (InvalidPropertiesFormatException e) {
			nResult = 51200;
		} catch (MalformedChunkCodingException e) {
			nResult = 51300;
		} catch (MalformedURLException e) {
			nResult = 51500;
		} catch (IOException e) {
			e.printStackTrace();
			// Any other IOException not listed above ends up as 53000.
			nResult = 53000;
		} catch (Exception e) {
			e.printStackTrace();
			// Non-IO failures, such as a runtime exception while building the request, end up as
			// 40003.
			nResult = 40003;
		}
		try {
			// When execution failed, httpResponse is null, but handleResponse skips the read
			// because every error code here is at least 40003.
			return handleResponse(prix, strUrl, path, nRet, paramsMap,
					cookiedata, strData, nResult, startTime, httpResponse,
					context, httpClient);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 返回请求的码和需要解析的数据
	 */
	private static ApiResult handleResponse(String prix, String strUrl,
											final String path, int nRet, Map<String, String> paramsMap,
											String cookiedata, StringBuffer strData, int nResult,
											long startTime, HttpResponse httpResponse, Context context,
											AbstractHttpClient httpClient) {
		InputStream in = null;
		HttpEntity httpEntity = null;
		long endTime = System.currentTimeMillis();
		// Only nResult 1 enters the read path; every code set by executeHttpRequest's catch blocks
		// is 40003 or higher.
		if (nResult < 20000) {
			/**
			 * GET RESPONSE SUC
			 */
			try {
				try {
					// Syncing the server time from the Date header keeps the cache expiry checks,
					// which use AppPreferences' server date, in line with the server clock. A bad
					// date is printed and ignored.
					Header dateHeader = httpResponse.getFirstHeader("Date");
					if (dateHeader != null
							&& !TextUtils.isEmpty(dateHeader.getValue())) {
						Date date = DateUtils.parseDate(dateHeader.getValue());
						AppPreferences.getInstance(context)
								.syncServerTime(date);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// 判断是否需要解析
				SettingsManager settingsManager = new SettingsManager(
						context);
				settingsManager.useType(SettingsRegistry.SettingType.HTTPHEAD);
				// The uid stored in the HTTPHEAD settings is the reference for detecting an
				// account change on ordinary requests.
				String lastLoginUid = settingsManager.get("uid", "");
				String sessionResult = "";
				// For login and registration paths, the X-selrelor-UserKey header is compared with
				// the temporary login name. A mismatch always yields a 40001 result body, and the
				// session handler is also notified when one is set.
				if (path.contains("account/login") || path.contains("account/register")) {
					String tempLoginName = AppPreferences.getInstance(context)
							.getTempLoginName();
					Header userKey = httpResponse
							.getFirstHeader("X-selrelor-UserKey");

					if (userKey != null
							&& !TextUtils.isEmpty(userKey.getValue())
							&& !TextUtils.isEmpty(tempLoginName)) {
						if (!userKey.getValue().equals(tempLoginName)) {// 账号切换
							if (sessionHandler != null) {
								sessionHandler.onSessionExpired(context);
								sessionResult = HttpRequestUtils
										.buildResultJson(
												40001,
												"");
							} else {
								sessionResult = HttpRequestUtils
										.buildResultJson(
												40001,
												"");
							}
						}
					}
				} else {
					// On other paths, a v_uid cookie that differs from the stored uid notifies the
					// handler when one is set, and the body is then read normally. Only when no
					// handler is set is the 40001 result produced instead.
					Map<String, String> mapCookies = CookieParser
							.toCookieMap(httpResponse);
					if (mapCookies != null && mapCookies.containsKey("v_uid")) { // 是否有v_uid
						if (!TextUtils.isEmpty(lastLoginUid)) {
							String uid = mapCookies.get("v_uid");
							if (!TextUtils.isEmpty(uid)
									&& !uid.equals(lastLoginUid)) {
								if (sessionHandler != null) {
									sessionHandler.onSessionExpired(context);

								} else {
									sessionResult = HttpRequestUtils
											.buildResultJson(
													40001,
													"");
								}
							}
						}
					}
				}

				// An empty sessionResult means no account change was found, so the real body is
				// read.
				if (TextUtils.isEmpty(sessionResult)) {

					httpEntity = httpResponse.getEntity();
					in = httpEntity.getContent();
					// Buffer size estimate: content length plus 2, tripled for gzip, capped below
					// at 1,048,576. For example, 10,000 compressed bytes give (10,000 + 2) * 3 =
					// 30,006, and an unknown length (-1) gives 1 before any tripling.
					long nLen = httpEntity.getContentLength() + 2L;
					if (httpEntity.getContentEncoding() != null
							&& httpEntity.getContentEncoding().getValue() != null
							&& httpEntity.getContentEncoding()
									.getValue().toUpperCase().contains("GZIP")) {
						in = new GZIPInputStream(in);
						nLen *= 3L;
					}
					CookieHelper.saveCookies(context,
							CookieParser.parseResponseCookies(httpResponse));
					List<JMCookie> clist = CookieParser.parseResponseCookies(httpResponse);
					if (!clist.isEmpty()) {
						if (1 == nResult) {
							CookieHelper.saveCookies(context, clist);
						}
					}
					// Marked as success before reading; the size checks in the loop can still
					// replace this code.
					nResult = 1;
					int buflen = (int) (nLen > 1048576L ? 1048576L : nLen);
					NulSkipReader bufferedLineReader = new NulSkipReader(
							new InputStreamReader(in), buflen);

					// Null characters are skipped unless the URL contains either of the two
					// configured no-filter URLs.
					if (!(strUrl.contains(AppConfig.NO_FILTER_URL_2) || strUrl.contains(AppConfig.NO_FILTER_URL))) {
						bufferedLineReader.skipNulls();
					}
					// Clearing first keeps a retry from appending to text left by an earlier
					// attempt or passed into the interceptor.
					strData.setLength(0);
					if(buflen > strData.capacity()){
						strData.ensureCapacity(buflen);
					}

					String strLine;
					// Lines are appended without any separator between them. A single line over
					// 1,048,576 chars stops with 30020 and is not appended; a total over 2,097,152
					// gives 30022 and a total over 1,048,576 gives 30021. The partial text stays
					// in strData, callers skip parsing, and the retry wrappers do not retry these
					// codes.
					while ((strLine = bufferedLineReader.readLine()) != null) {
						if (strLine.length() > 1048576) {
							nResult = 30020;
							break;
						}
						strData.append(strLine);
						if(strData.length() > 2097152){
							nResult = 30022;
							break;
						}else if(strData.length() > 1048576){
							nResult = 30021;
							break;
						}
					}
					if (in != null) {
						in.close();
					}
					if (debugEnabled)
						SelrelorLogManager.getInstance().debug("response", "" + strData.toString());
				} else {
					// The synthetic JSON from buildResultJson replaces the body, and code 40001
					// makes callers skip parsing.
					strData.setLength(0);
					strData.append(sessionResult);
					nResult = 40001;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				// The read failures 20004 (IllegalStateException), 20005 (IOException) and 20006
				// (anything else) are the codes the retry wrappers retry once.
				nResult = 20004;
			} catch (IOException e) {
				e.printStackTrace();
				nResult = 20005;
			} catch (Exception e) {
				e.printStackTrace();
				nResult = 20006;
			} finally {
				// The stream is closed again here so that it is also released on the exception
				// paths.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// The monitor record holds the final URL, after DNS rewriting and the query string, plus
		// the cookie, the response headers, the body text and both timestamps; headers are empty
		// when no response arrived.
		if (RequestMonitor.getInstance().enabled) {
			StringBuilder headers = new StringBuilder();
			Header[] allHeaders = httpResponse != null ? httpResponse
					.getAllHeaders() : null;
			if (allHeaders != null) {
				for (int i = 0; i < allHeaders.length; i++) {
					Header header = allHeaders[i];
					headers.append(header.getName() + ":" + header.getValue()
							+ "\n");
				}
			}

			RequestRecord requestRecord = new RequestRecord(prix + path, strUrl,
					cookiedata, paramsMap != null ? paramsMap.toString()
							: null, headers.toString(), strData != null ? strData
							.toString() : null, startTime, endTime, nResult);
			RequestMonitor.getInstance()
					.notifyRequest(requestRecord);
		}
		// Two independent switches, AppConfig.debugEnabled and this class's debugEnabled, each
		// enable the detailed log.
		if (AppConfig.debugEnabled) {
			logRequestDetails(path, paramsMap, cookiedata, strData, endTime,
					startTime, nResult);
		}
		if (debugEnabled) {
			logRequestDetails(path, paramsMap, cookiedata, strData, endTime,
					startTime, nResult);
		}
		// nRet is the HTTP status (200 when none arrived) and nResult the outcome code that
		// callers test against 1.
		return new ApiResult(nRet, nResult);
	}

	private static void logRequestDetails(final String path,
			Map<String, String> paramsMap, String cookiedata,
			StringBuffer strData, long endTime, long startTime,
			int nResult) {
		// endTime was taken when handleResponse began, so parseEnd - endTime covers header
		// handling, cookie saving and reading the body, although it is logged as "savecookie".
		long parseEnd = System.currentTimeMillis();
		// Oversized bodies or cookies skip all logging, including ElapsedTimeLogger.stop.
		if (strData.length() > 1048576
				|| cookiedata.length() > 8192)
			return;
		ElapsedTimeLogger.stop();
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("request_url", "/msapi/" + path);
			JSONObject parms = new JSONObject();
			// Parses Map.toString text by splitting on ',' and '='. For example "{a=1, b=2}" gives
			// key "a" with value "1" and key " b" (leading space kept) with value "2". A value
			// containing ',' or '=' is cut at that character.
			String[] data = paramsMap.toString().split(",");
			for (int i = 0; i < data.length; i++) {
				String[] str = data[i].split("=");
				if (str.length >= 1) {
					String key = str[0].replace("{", "").replace("}", "")
							.replace(",", "").replace("\"", "")
							.replace("\'", "").replace("=", "");
					String value = "";
					if (str.length >= 2) {
						value = str[1].replace("{", "").replace("}", "")
								.replace(",", "").replace("\"", "")
								.replace("\'", "").replace("=", "");
					}
					parms.put(key, value);
				}
			}
			jsonData.put("request_param", parms);
			JSONObject cookieJson = new JSONObject();
			// Cookies are split the same way on ';', so "k=v; t=w" gives "k"="v" and " t"="w".
			String[] cookiedatas = cookiedata.split(";");
			for (int i = 0; i < cookiedatas.length; i++) {
				String[] str = cookiedatas[i].split("=");
				if (str.length >= 1) {
					String key = str[0].replace("{", "").replace("}", "")
							.replace(",", "").replace("\"", "")
							.replace("\'", "").replace("=", "");
					String value = "";
					if (str.length >= 2) {
						value = str[1].replace("{", "").replace("}", "")
								.replace(",", "").replace("\"", "")
								.replace("\'", "").replace("=", "");

					}
					cookieJson.put(key, value);
				}
			}
			jsonData.put("request_cookie", cookieJson);
			jsonData.put("request_result", strData.toString());
			// The JSON form goes through the JSON instrumentation's toString, since jsonData is
			// always a JSONObject.
			SelrelorLogManager.getInstance().information(
					"SelreLorConnectiveJson",
					!(jsonData instanceof JSONObject) ? jsonData.toString()
							: NBSJSONObjectInstrumentation.toString(jsonData));
			
			// The timing line gives the network time (endTime - startTime) and the post-response
			// time (parseEnd - endTime) in milliseconds.
			StringBuilder buffer = new StringBuilder(2048);
			buffer.append("--PostRequest:").append(path);
			buffer.append(" |param: ").append(paramsMap.toString());
			buffer.append(" |return responseValue(").append(nResult)
					.append(")");
			buffer.append("http use(").append(endTime - startTime).append("ms)");
			buffer.append("http savecookie(").append(parseEnd - endTime)
					.append("ms)");
			SelrelorLogManager.getInstance().info("SelreLorConnectiveTime",
					buffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 提取返回字符串中的json对象.
	 * 
	 * @param strResponse the response string
	 * @return the string for json
	 */
	public static String extractJson(String strResponse) {
		// Returns the text from the first '{' or '[', whichever comes first, keeping any trailing
		// characters: "cb({\"a\":1})" gives "{\"a\":1})". Returns "" when neither occurs; a null
		// input throws.
		String strResult = "";
		int nObjectStart = strResponse.indexOf("{");
		int nArrayStart = strResponse.indexOf("[");
		if ((nObjectStart >= 0 && nArrayStart < 0)
				|| (nObjectStart >= 0 && nArrayStart >= 0 && nObjectStart < nArrayStart)) {// 优先返回的是一个Object
			strResult = strResponse.substring(nObjectStart);
		} else if ((nObjectStart < 0 && nArrayStart >= 0)
				|| (nObjectStart >= 0 && nArrayStart >= 0 && nObjectStart > nArrayStart)) {// 优先返回的是一个Array
			strResult = strResponse.substring(nArrayStart);
		}
		return strResult;
	}
	
	/**
	 * 解析返回的数据.
	 * 
	 * @param context the context
	 * @param nCode the n code
	 * @param strResult the str result
	 * @param jsonData the json data
	 * @return the api result
	 */
	private static ApiResult parseResponse(Context context, int nCode,
			String strResult, ApiResponse2 jsonData) {
		// A custom handler takes over completely, including status codes and error reporting;
		// errorHandler is passed along for it to use.
		if(responseHandler != null){
			return responseHandler.handleResult(context, nCode, strResult, jsonData, errorHandler);
		}
		ApiResult apiResult = new ApiResult(200, 1);
		int nRet = 1;
		try {
			String strJson = extractJson(strResult);
			// Top-level arrays and bodies without JSON yield 30004, because only objects are
			// handed to ApiResponse2.parse.
			if (!strJson.startsWith("{")) {// json input error
				nRet = 30004;
			} else {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(strJson);
				String strError = jsonObject.optString("error").trim();
				// For these error values the early return leaves statusCode at 200 regardless of
				// nCode, sets retCode from ErrorCodes.toInt and never calls jsonData.parse.
				if ("403".equals(strError) || "506".equals(strError)) {// 处理限制访问和反垃圾处理
					int oResult = ErrorCodes.toInt(strError);
					String strMessage = jsonObject.optString("message")
							.trim();
					if(errorHandler != null){
						errorHandler.handleResponse(oResult, strMessage, context, jsonObject);
					}
					
					apiResult.setRetCode(oResult);
					return apiResult;
				}
				// Fills the caller's object in place, which is why the cache methods can store and
				// return jsonData after this call.
				jsonData.parse(jsonObject);
				apiResult.setResponseBody(strJson);
			}
		} catch (JSONException e) {
			// Parse failures are 30001 (JSON syntax), 30002 (IllegalStateException) and 30003
			// (anything else, such as an exception thrown by ApiResponse2.parse).
			nRet = 30001;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			nRet = 30002;
		} catch (Exception e) {
			e.printStackTrace();
			nRet = 30003;
		}
		// On normal completion the result carries the HTTP status given by the caller, which is
		// always 200 for cache hits.
		apiResult.setRetCode(nRet);
		apiResult.setStatusCode(nCode);
		return apiResult;
	}

	/**
	 * Contract for setRequestListener(RequestHandler): it receives the raw body text and must
	 * return the ApiResult the callers will test.
	 */
	public static interface RequestHandler{
		ApiResult handleResult(Context context, int nCode,
				String strResult, ApiResponse2 jsonData
				, ApiErrorListener errorListener);
	}
	
	
	/**
	 * Builds the result json.
	 * 
	 * @param result the result
	 * @param message the message
	 * @return the string
	 * @throws JSONException the jSON exception
	 */
	public static String buildResultJson(int result, String message)
			throws JSONException {
		// Produces a {"result":..., "message":...} object as text; handleResponse uses it as a
		// substitute body carrying 40001.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("result", result);
		jsonObject.put("message", message);
		return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
	}
	
	/**
	 * 判断是否设置了 HTTP 代理.
	 *
	 * @param context the context
	 * @return true, if is proxy enabled
	 *
	 */
	public static boolean isProxyEnabled(Context context) {
		// Before API 14 the host comes from android.net.Proxy. Otherwise it comes from the
		// http.proxyHost and http.proxyPort system properties, where a port that maps to 0 means
		// no proxy and a missing port is read as -1, so the host alone then decides.
		boolean isProxyEnable = false;
		String proxyHost;
		if (!hasHoneycombApi) {
			proxyHost = Proxy.getHost(context);
			Proxy.getPort(context);
			isProxyEnable = !TextUtils.isEmpty(proxyHost);
		} else {
			proxyHost = System.getProperty("http.proxyHost");
			String port = System.getProperty("http.proxyPort");
			int proxyPort = ErrorCodes.toInt(port == null ? "-1" : port);
			if (proxyPort == 0) {
				return isProxyEnable;
			}
			isProxyEnable = !TextUtils.isEmpty(proxyHost);
		}
		return isProxyEnable;
	}
	
	
	/** The Constant hasHoneycombApi. */
	private static final boolean hasHoneycombApi = Build.VERSION.SDK_INT >= 14;

	/** The is debug enabled. */
	public static boolean debugEnabled = false;

	public static int requestMode = 1;

	/**
	 * The memory cache takes priority over the response cache, and both over a plain request. When
	 * the memory path is chosen it still receives isCacheBySd, so a memory miss can be answered
	 * from the response cache.
	 */
	public static ApiResult requestByCacheMode(RequestParams task) {
		if (task.isCacheByMem()) {
			return requestWithMemCacheParams(task);
		} else if(task.isCacheBySd()){
			return requestWithSdCacheParams(task);
		}else{
			return requestByMethod(task);
		}
	}

	public static ApiResult requestByMethod(RequestParams task) {
		ApiResult apiResult = null;
		// Plain requests go to GET for method 1 and POST otherwise, using AppConfig.BASE_URL when
		// no prefix is given. For https only POST is allowed; method 1 throws
		// IllegalArgumentException instead of returning a result.
		if(!task.isHttps()){
			apiResult = task.getMethod() == 1 ? (TextUtils.isEmpty(task.getPrix()) ? getDefaultRequest(task.getContext(), task.getPath(), task.getParams(), task.getDefaultJsonData())
					: getRequest(task.getContext(), task.getPrix(), task.getPath(), task.getParams(), task.getDefaultJsonData()))
					: (TextUtils.isEmpty(task.getPrix()) ? postDefaultRequest(task.getContext(), task.getPath(), task.getParams(),
                                task.getJsonString(), task.getDefaultJsonData()) : postRequest(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                                task.getJsonString(), task.getDefaultJsonData()));
		}else{
			if(task.getMethod() == 1){
				throw new IllegalArgumentException("HTTPS只接受POST请求");
			}
			apiResult = postHttpsRequest(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                        task.getJsonString(), task.getDefaultJsonData());
		}

		return apiResult;
	}

	public static ApiResult requestWithMemCacheParams(RequestParams task) {
        // Method 1 uses the GET variant, which drops the JSON string; any other method posts with
        // it.
        return task.getMethod() == 1 ? HttpRequestUtils.getRequestWithMemCacheList(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                task.getDefaultJsonData(), task.getJsonDataList(), task.isCacheByMem(), task.getMemCacheTime(),
                task.isCacheBySd()) : HttpRequestUtils.requestWithMemCacheList(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                task.getJsonString(), task.getDefaultJsonData(), task.getJsonDataList(), task.isCacheByMem(),
                task.getMemCacheTime(), task.isCacheBySd());
	}

	public static ApiResult requestWithSdCacheParams(RequestParams task) {
        // The response-cache flag is passed even when this path was chosen because the memory flag
        // was false, and getSdCacheTime supplies the maximum age.
        return task.getMethod() == 1 ? HttpRequestUtils
                .getRequestWithSdCache(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                        task.getDefaultJsonData(), task.isCacheBySd(), task.getSdCacheTime()) : HttpRequestUtils
                .postRequestWithSdCache(task.getContext(), task.getPrix(), task.getPath(), task.getParams(),
                        task.getJsonString(), task.getDefaultJsonData(), task.isCacheBySd(),
                        task.getSdCacheTime());
	}
}
