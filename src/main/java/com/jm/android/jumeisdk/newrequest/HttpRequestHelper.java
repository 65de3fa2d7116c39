/*
 * Sends form or JSON requests over HTTP or HTTPS with Apache HttpClient, reads the body into a
 * StringBuffer and fills a caller's BaseJsonData from it, reporting the outcome as an integer code
 * in a ConnectiveContext. The public entry points check their arguments, then dispatchByMethod
 * picks GET, POST or secure POST from the act value. The retry wrappers call executeHttp up to
 * three times. executeHttp swaps the host for a resolved IP, builds a fresh client and passes the
 * result to handleHttpResponse, which checks account identity, unwraps gzip and caps the body
 * size. The cache variants put a memory cache, guarded by a static lock, in front of a response
 * cache in CacheKeyGenerator, both keyed by path, params and the stored postcode. Static fields
 * hold the filter, parser, listener and logging switches that every call shares.
 */
package com.jm.android.jumeisdk.newrequest;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.HttpResponseInfo;
import com.jm.android.jumeisdk.ElapsedTimeLogger;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.CustomClientConnManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SdkInitializer;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.BaseSSLSocketFactory;
import com.jm.android.jumeisdk.TlsSocketFactory;
import com.jm.android.jumeisdk.dns.JMHostNameResolver;
import com.jm.android.jumeisdk.prefetch.PrefetchManager;
import com.jm.android.jumeisdk.request.NulSkipReader;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.UrlParamUtils;
import com.albetor.sdk.instrumentation.ApacheHttpClientInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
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
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.jar.JarException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类，可以发送https请求，也可以发送普通http请求
 * 
 */
@Instrumented
@NBSInstrumented
public class HttpRequestHelper {

	/**
	 * parseResponse's built-in path calls this for "403" and "506" error bodies, and it is handed
	 * to a custom ResponseParser on every parse; it may be null.
	 */
	public static com.jm.android.jumeisdk.ResponseParser errorListener;
	/**
	 * When set, handleHttpResponse calls init(context) on an account mismatch; for paths other
	 * than login or register this replaces the 40001 error body, so the response is then read
	 * normally.
	 */
	public static SdkInitializer accountHandler;

	/**
	 * Double-brace initialization: an anonymous ArrayList subclass whose initializer adds the
	 * seven status codes below; the list is public and mutable.
	 */
	public static List<Integer> retryStatusCodes = new ArrayList<Integer>() {
		{
			add(400);
			add(401);
			add(403);
			add(404);
			add(405);
			add(500);
			add(506);
		}
	};

	/**
	 * Counts threads currently inside JMHostNameResolver.resolveDomain in executeHttp; it goes up
	 * before the lookup and down after it, and is read only for a debug log line.
	 */
	private static AtomicInteger waitingThreadCount = new AtomicInteger(0);

	/**
	 * Used for the GET query string and the POST form entity; JSON bodies use their own fixed
	 * encodings.
	 */
	public static String defaultCharset = "UTF-8";
	/**
	 * Static, so every memory-cache request in the process runs one at a time, including its
	 * network call on a cache miss.
	 */
	private static Lock cacheLock = new ReentrantLock();

	/**
	 * Notified at the start of each executeHttp attempt, so one request can reach it up to three
	 * times.
	 */
	private static com.jm.android.jumeisdk.request.HttpRequester.RequestFilter requestFilter = null;
	/**
	 * When non-null, parseResponse hands all parsing to it and skips the built-in checks.
	 */
	private static ResponseParser responseParser = null;

	/**
	 * Turns on the URL and result log in requestAndParse, and the body log and JSON request log in
	 * handleHttpResponse.
	 */
	public static boolean debugLogEnabled = false;
	public static int defaultAttemptCount = 1;

	/**
	 * Chooses between the System proxy properties (true) and the android.net.Proxy getters (false)
	 * in isProxyEnabled and executeHttp.
	 */
	private static final boolean isModernProxyApi;

	static {
		// ICE_CREAM_SANDWICH is API level 14; the check runs once, when the class loads.
		isModernProxyApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void setRequestFilter(com.jm.android.jumeisdk.request.HttpRequester.RequestFilter filter) {
		requestFilter = filter;
	}

	public static void setResponseParser(ResponseParser parser) {
		responseParser = parser;
	}

	public static ResponseParser getResponseParser() {
		return responseParser;
	}

	public static com.jm.android.jumeisdk.request.HttpRequester.RequestFilter getRequestFilter() {
		return requestFilter;
	}

	/**
	 * The filter gets the same buffer the response is later read into; handleHttpResponse clears
	 * the buffer before it appends the body.
	 */
	private static void notifyRequestFilter(Context context, String URL_PREFIX, String path, Map<String, String> param, StringBuffer sResponseBuffer) {
		if (requestFilter != null) {
			requestFilter.onRequest(context, URL_PREFIX, path, param, sResponseBuffer);
		}
	}

	/**
	 * HTTPS请求调用的公共方法
	 */
	public static ConnectiveContext requestSecure(Context contextSrc, String PREFIX, String path, Map<String, String> param, String json,
			BaseJsonData jsonData) {
		return requestAndParse(contextSrc, PREFIX.replace("http://", "https://"), path, param, json, jsonData, 3);
	}

	public static ConnectiveContext postJsonDefault(Context contextSrc, String path, Map<String, String> param, String json, BaseJsonData jsonData) {
		// act 2 is POST: a non-empty json string becomes the body, otherwise param is
		// form-encoded.
		return requestAndParse(contextSrc, ServerUrls.defaultMobileApiUrl, path, param, json, jsonData, 2);
	}

	public static ConnectiveContext postJsonWithPrefix(Context contextSrc, String URL_PREFIX, String path, Map<String, String> param,
			String json, BaseJsonData jsonData) {
		return requestAndParse(contextSrc, URL_PREFIX, path, param, json, jsonData, 2);
	}

	/**
	 * GET请求调用的公共方法
	 */
	public static ConnectiveContext getDefault(Context contextSrc, String path, Map<String, String> param, BaseJsonData jsonData) {
		// The empty json string with act 1 means param travels only in the query string.
		return requestAndParse(contextSrc, ServerUrls.defaultMobileApiUrl, path, param, "", jsonData, 1);
	}

	public static ConnectiveContext getWithPrefix(Context contextSrc, String URL_PREFIX, String path, Map<String, String> param, BaseJsonData jsonData) {
		return requestAndParse(contextSrc, URL_PREFIX, path, param, "", jsonData, 1);
	}

	/**
	 * 公共调用方法
	 * <p/>
	 * 返回码：1代表成功
	 * <p/>
	 * 2xxxx 读取HTTP响应时出错
	 * <p/>
	 * 3xxxx 返回值解析错误
	 * <p/>
	 * 4xxxx 返回值中的error情况或请求时的其他异常
	 * <p/>
	 * 5xxxx 网络通讯错误
	 * <p/>
	 * 9xxxx 输入参数为空
	 */
	public static ConnectiveContext requestAndParse(Context contextSrc, String URL_PREFIX, String path, Map<String, String> param, String json,
			BaseJsonData jsonData, int act) {
		// Starts as success (status 200, code 1). Each check below sets its code and returns at
		// once, so only the first failing argument is reported: with both path and param null, the
		// result is 90002.
		ConnectiveContext nRet = new ConnectiveContext(200, 1);

		/* Begin Step 0 检查参数的有效性 */
		if (contextSrc == null) {
			nRet.setRetCode(90001);
			return nRet;
		}
		if (path == null) {
			nRet.setRetCode(90002);
			return nRet;
		}
		if (param == null) {
			nRet.setRetCode(90003);
			return nRet;
		}
		if (jsonData == null) {
			nRet.setRetCode(90004);
			return nRet;
		}

		// 90006 covers a Context whose application context is null.
		Context context = contextSrc.getApplicationContext();
		if (context == null) {
			nRet.setRetCode(90006);
			return nRet;
		}
		/* End Step 0 */

		/* Begin Step 2 将得到的内容转换成字符串 */
		StringBuffer sResponseBuffer = new StringBuffer(16 * 1024);
		/* End Step 2 */

		nRet = dispatchByMethod(contextSrc, URL_PREFIX, path, param, json, sResponseBuffer, act);
		/* Begin Step 3 解析返回的字符串为JSON并进行处理 */
		if (1 == nRet.getRetCode()) {
			// Runs only when transport and body reading both gave code 1; a parse failure then
			// becomes a 3xxxx code, or 403 or 506 for the server error bodies.
			nRet = parseResponse(contextSrc, nRet.getStatusCode(), sResponseBuffer.toString(), jsonData);
			// Replaces whatever JSON string parseResponse stored with the full raw body, including
			// any text before the first bracket.
			nRet.setJsonDataString(sResponseBuffer.toString());
		}
		/* End Step 3 */
		if (debugLogEnabled) {
			// Requests to jmvdDefaultUrl2 are never logged here, whatever the debug flag.
			if (!ServerUrls.jmvdDefaultUrl2.equals(URL_PREFIX)) {
				StringBuilder b = new StringBuilder();
				b.append("请求地址 url = ")
						.append(URL_PREFIX)
						.append(path)
						.append((act == 1) ? ",GET:" + param.toString() : ",POST:"
								+ (!TextUtils.isEmpty(json) ? json : param.toString()))
						.append("\n").append("请求结果码 nRet = ").append(nRet).append("\n").append("请求结果 Content=")
						.append(sResponseBuffer.toString());
				Log.i("dlx_url", b.toString());
			}
		}
		if (sResponseBuffer != null) {
			// Clears the response text once nRet and jsonData hold the result; System.gc is only a
			// hint to the runtime.
			sResponseBuffer.setLength(0);
			System.gc();
		}
		return nRet;
	}

	public static ConnectiveContext requestAndParseByMemCache(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			String json, BaseJsonData jsonData, List<BaseJsonData> lsRet, boolean isMemUseCache, long maxCacheTimeSecond, boolean isUserSDCache) {
		return requestAndParseByMemCacheMethod(contextSrc, url_prefix, path, param, json, jsonData, lsRet, isMemUseCache, maxCacheTimeSecond,
				isUserSDCache, 2);
	}

	public static ConnectiveContext requestAndParseByMemCacheGet(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			BaseJsonData jsonData, List<BaseJsonData> lsRet, boolean isMemUseCache, long maxCacheTimeSecond, boolean isUserSDCache) {
		return requestAndParseByMemCacheMethod(contextSrc, url_prefix, path, param, "", jsonData, lsRet, isMemUseCache, maxCacheTimeSecond,
				isUserSDCache, 1);
	}

	private static ConnectiveContext requestAndParseByMemCacheMethod(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			String json, BaseJsonData jsonData, List<BaseJsonData> lsRet, boolean isMemUseCache, long maxCacheTimeSecond, boolean isUserSDCache,
			int act) {
		// This value is what gets appended to lsRet: the cached object on a hit, or the caller's
		// jsonData after a successful fetch. It stays null on failure, so lsRet is left unchanged.
		BaseJsonData jsonDataRet = null;
		ConnectiveContext nRet = new ConnectiveContext(200, 1);

		/* Begin Step 0 检查参数的有效性 */
		if (contextSrc == null) {
			nRet.setRetCode(90001);
			return nRet;
		}
		if (path == null) {
			nRet.setRetCode(90002);
			return nRet;
		}
		if (param == null) {
			nRet.setRetCode(90003);
			return nRet;
		}
		if (jsonData == null) {
			nRet.setRetCode(90004);
			return nRet;
		}
		// Only this path has this check, because the result is delivered through the caller's
		// list.
		if (lsRet == null) {
			nRet.setRetCode(90005);
			return nRet;
		}

		Context context = contextSrc.getApplicationContext();
		if (context == null) {
			nRet.setRetCode(90006);
			return nRet;
		}

		SettingManager preferencesHTTPHEAD = new SettingManager(context);
		preferencesHTTPHEAD.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

		// The key mixes path, params and the postcode stored in the HTTPHEAD settings, so a change
		// of postcode selects a different entry; an unset postcode reads as "".
		String strKey = JsonDataCacheManager.getInstance().buildKey(path, param, preferencesHTTPHEAD.getString("postcode", ""));
		LogManager.getInstance().logInfo("SelreLorConnective",
				"--PostRequestAndParseByMemCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")" + isMemUseCache + isUserSDCache);
		// The lock is held through the SD-cache call and its network request; releasing it in
		// finally keeps a thrown exception from leaving it held.
		cacheLock.lock();
		try {

			// The global switch overrides the caller. With cacheEnabled false the memory cache is
			// not read, though the else branch still stores successful results in it.
			isMemUseCache = ServerUrls.cacheEnabled ? isMemUseCache : false;

			LogManager.getInstance().logInfo("SelreLorConnective",
					"--PostRequestAndParseByMemCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")--get mem Cache");
			if (isMemUseCache) {

				// Age is measured against SelreLorPreference's server date, which handleHttpResponse
				// updates from each response's Date header, not against System time.
				BaseJsonData temp = JsonDataCacheManager.getInstance().get(strKey, maxCacheTimeSecond,
						SelreLorPreference.getInstance(context).getServerDate().getTime());

				LogManager.getInstance().logInfo("SelreLorConnective",
						"--PostRequestAndParseByMemCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")--get mem Cache");

				if (temp == null) {
					// On a memory miss the SD-cache layer is used with a fixed maximum age of
					// 2592000 seconds (30 × 86400, thirty days); maxCacheTimeSecond applies to the
					// memory cache only.
					nRet = requestAndParseBySdCacheMethod(contextSrc, url_prefix, path, param, json, jsonData, isUserSDCache, 2592000,
							act);

					// jsonData was checked non-null above; it is the caller's filled object that
					// gets stored under strKey.
					if (jsonData != null && 1 == nRet.getRetCode()) {
						jsonDataRet = jsonData;
						JsonDataCacheManager.getInstance().put(strKey, jsonData);

						LogManager.getInstance().logInfo(
								"SelreLorConnective",
								"--PostRequestAndParseByMemCache:" + path + " | param:" + param.toString() + " |key(" + strKey
										+ ")--save Cache");
					}
				} else {

					Log.i("SelreLorConnective", "md5 e get cachekey : " + strKey);
					Log.i("SelreLorConnective", "md5 e get md5 : " + temp.getMd5value());

					LogManager.getInstance().logInfo(
							"SelreLorConnective",
							"--PostRequestAndParseByMemCache:" + path + " | param:" + param.toString() + " |key(" + strKey
									+ ")--shot mem Cache");
					// A hit returns the cached object and leaves the caller's jsonData unparsed;
					// the status code stays at the initial 200.
					jsonDataRet = temp;

					nRet.setUsedMemCache(true);
					nRet.setUsedSdCache(false);
					nRet.setRetCode(1);

				}



			} else {

				// Same fallback as a memory miss, and a success is still written into the memory
				// cache.
				nRet = requestAndParseBySdCacheMethod(contextSrc, url_prefix, path, param, json, jsonData, isUserSDCache, 2592000, act);

				if (jsonData != null && 1 == nRet.getRetCode()) {
					jsonDataRet = jsonData;
					JsonDataCacheManager.getInstance().put(strKey, jsonData);
				}
			}

		} finally {
			cacheLock.unlock();
		}

		if (jsonDataRet != null) {
			// Appended after the lock is released, into the caller's list.
			lsRet.add(jsonDataRet);
		}
		return nRet;
	}

	public static ConnectiveContext requestAndParseBySdCache(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			String json, BaseJsonData jsonData, boolean isUseCache, long maxCacheTimeSecond) {

		// POST, with the caller's own maximum cache age.
		return requestAndParseBySdCacheMethod(contextSrc, url_prefix, path, param, json, jsonData, isUseCache, maxCacheTimeSecond, 2);
	}

	public static ConnectiveContext requestAndParseBySdCacheGet(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			BaseJsonData jsonData, boolean isUseCache, long maxCacheTimeSecond) {
		return requestAndParseBySdCacheMethod(contextSrc, url_prefix, path, param, "", jsonData, isUseCache, maxCacheTimeSecond, 1);
	}

	private static ConnectiveContext requestAndParseBySdCacheMethod(Context contextSrc, String url_prefix, String path, Map<String, String> param,
			String json, BaseJsonData jsonData, boolean isUseCache, long maxCacheTimeSecond, int act) {
		ConnectiveContext nRet = new ConnectiveContext(200, 1);

		/* Begin Step 0 检查参数的有效性 */
		if (contextSrc == null) {
			nRet.setRetCode(90001);
			return nRet;
		}
		if (path == null) {
			nRet.setRetCode(90002);
			return nRet;
		}
		if (param == null) {
			nRet.setRetCode(90003);
			return nRet;
		}
		if (jsonData == null) {
			nRet.setRetCode(90004);
			return nRet;
		}

		// Here a null application context gives 90005, the code the memory-cache path uses for a
		// null lsRet.
		Context context = contextSrc.getApplicationContext();
		if (context == null) {
			nRet.setRetCode(90005);
			return nRet;

		}

		SettingManager preferencesHTTPHEAD = new SettingManager(context);
		preferencesHTTPHEAD.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

		String strKey = JsonDataCacheManager.getInstance().buildKey(path, param, preferencesHTTPHEAD.getString("postcode", ""));
		LogManager.getInstance().logInfo("SelreLorConnective",
				"--RequestAndParseBySDCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")" + isUseCache);

		// These pairs feed only the cache key; executeHttp builds its own list for the request
		// body.
		ArrayList<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> m : param.entrySet()) {
			postData.add(new BasicNameValuePair(m.getKey(), m.getValue()));
		}
		String strRequstUrl = url_prefix + path;
		// postData.toString() has the ArrayList form, such as "[a=1, b=2]", so the key depends on
		// the map's iteration order as well as its contents.
		String strHashKey = CacheKeyGenerator.getInstance().generateKey(strRequstUrl, postData.toString(), preferencesHTTPHEAD.getString("postcode", ""));

		// The checks run in this order and the first match wins, so a URL containing both
		// "ad/page" and "activity/detail" is recorded only under "ad/page". The key is recorded
		// even when caching is off.
		if ((url_prefix + path).contains("ad/page")) {
			PrefetchManager.cache.put("ad/page", strHashKey);
		} else if ((url_prefix + path).contains("pop/home.json")) {
			PrefetchManager.cache.put("pop/home.json", strHashKey);
		} else if ((url_prefix + path).contains("activity/detail")) {
			PrefetchManager.cache.put("activity/detail", strHashKey);
		}

		// With cacheEnabled false this cache is neither read nor written on this path.
		isUseCache = ServerUrls.cacheEnabled ? isUseCache : false;

		if (isUseCache) {
			// maxCacheTimeSecond bounds the entry's age; null means no usable entry, and the
			// request goes to the network.
			HttpResponseInfo responseInfo = CacheKeyGenerator.getInstance().getResponse(strHashKey, maxCacheTimeSecond,
					SelreLorPreference.getInstance(context).getServerDate().getTime());
			if (responseInfo != null) {

				LogManager.getInstance().logInfo(
						"SelreLorConnective",
						"--RequestAndParseBySDCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")--shot SD cache");
				/* Begin Step 2 将得到的内容转换成字符串 */
				String strResponse = responseInfo.getResponseData();
				/* End Step 2 */

				/* Begin Step 3 解析返回的字符串为JSON并进行处理 */
				nRet = parseResponse(contextSrc, 200, strResponse, jsonData);
				// A cached body is parsed as if the server had returned 200.
				nRet.setUsedSdCache(true);
				nRet.setUsedMemCache(false);
				/* End Step 3 */

				return nRet;
			} else {

				LogManager.getInstance().logInfo(
						"SelreLorConnective",
						"--RequestAndParseBySDCache:" + path + " | param:" + param.toString() + " |key(" + strKey + ")--notshot SD cache");

			}
		}

		// Starts at 16K characters; handleHttpResponse grows it when the expected body is larger.
		StringBuffer sResponseBuffer = new StringBuffer(16 * 1024);

		// Reached on a cache miss, or when caching is off for this call.
		nRet = dispatchByMethod(contextSrc, url_prefix, path, param, json, sResponseBuffer, act);


		if (1 == nRet.getRetCode()) {
			nRet = parseResponse(contextSrc, nRet.getStatusCode(), sResponseBuffer.toString(), jsonData);
			// The raw text is stored when the status code is 200 and the body parsed.
			if (nRet.getStatusCode() == 200 && 1 == nRet.getRetCode() && isUseCache) {
				// A later hit goes back through parseResponse, so the current parser also applies
				// to cached bodies.
				CacheKeyGenerator.getInstance().saveResponse(new HttpResponseInfo(strHashKey, sResponseBuffer.toString()));
			}
		}
		/* End Step 3 */

		if (sResponseBuffer != null) {
			sResponseBuffer.setLength(0);
			System.gc();
		}
		return nRet;
	}

	private static ConnectiveContext dispatchByMethod(Context context, String URL_PREFIX, String path, Map<String, String> param, String json,
			StringBuffer sResponseBuffer, int act) {
		// Stays null for any act other than 1, 2 or 3.
		ConnectiveContext nRet = null;
		if (act == 1) {
			nRet = getWithRetry(context, URL_PREFIX, path, param, json, sResponseBuffer);
		} else if (act == 2) {
			nRet = postWithRetry(context, URL_PREFIX, path, param, json, sResponseBuffer);
		} else if (act == 3) {
			nRet = secureRequestWithRetry(context, URL_PREFIX, path, param, json, sResponseBuffer);
		}
		return nRet;
	}

	private static ConnectiveContext getWithRetry(Context context, String URL_PREFIX, String path, Map<String, String> param, String json,
			StringBuffer sResponseBuffer) {
		// The only codes below 30000 besides 1 are the 2xxxx read errors from handleHttpResponse
		// (20004-20006), and they get one plain retry. Transport codes (5xxxx), parse codes
		// (3xxxx) and 40001 do not.
		ConnectiveContext nRet = executeHttp(context, 1, URL_PREFIX, path, param, json, sResponseBuffer, false);
		if (1 != nRet.getRetCode() && nRet.getRetCode() < 30000) {
			nRet = executeHttp(context, 1, URL_PREFIX, path, param, json, sResponseBuffer, false);
		}
		// The SSL failure codes 50018-50021 get a final attempt with resort set. If the first call
		// returns 20005 and the retry returns 50018, three calls run; a first 50018 skips the
		// plain retry and gives two calls.
		if (1 != nRet.getRetCode() && (nRet.getRetCode() == 50018 || nRet.getRetCode() == 50019 || nRet.getRetCode() == 50020
				|| nRet.getRetCode() == 50021)) {
			nRet = executeHttp(context, 1, URL_PREFIX, path, param, json, sResponseBuffer, true);
		}
		return nRet;
	}

	private static ConnectiveContext postWithRetry(Context context, String URL_PREFIX, String path, Map<String, String> param, String json,
			StringBuffer sResponseBuffer) {
		// Same retry rules as getWithRetry, with method 2.
		ConnectiveContext nRet = executeHttp(context, 2, URL_PREFIX, path, param, json, sResponseBuffer, false);
		if (1 != nRet.getRetCode() && nRet.getRetCode() < 30000) {
			nRet = executeHttp(context, 2, URL_PREFIX, path, param, json, sResponseBuffer, false);
		}
		if (1 != nRet.getRetCode() && (nRet.getRetCode() == 50018 || nRet.getRetCode() == 50019 || nRet.getRetCode() == 50020
				|| nRet.getRetCode() == 50021)) {
			nRet = executeHttp(context, 2, URL_PREFIX, path, param, json, sResponseBuffer, true);
		}
		return nRet;
	}

	private static ConnectiveContext secureRequestWithRetry(Context context, String URL_PREFIX, String path, Map<String, String> param, String json,
			StringBuffer sResponseBuffer) {
		// Same retry rules as getWithRetry, with method 3, which executeHttp sends as a POST.
		ConnectiveContext nRet = executeHttp(context, 3, URL_PREFIX, path, param, json, sResponseBuffer, false);
		if (1 != nRet.getRetCode() && nRet.getRetCode() < 30000) {
			nRet = executeHttp(context, 3, URL_PREFIX, path, param, json, sResponseBuffer, false);
		}
		if (1 != nRet.getRetCode() && (nRet.getRetCode() == 50018 || nRet.getRetCode() == 50019 || nRet.getRetCode() == 50020
				|| nRet.getRetCode() == 50021)) {
			nRet = executeHttp(context, 3, URL_PREFIX, path, param, json, sResponseBuffer, true);
		}
		return nRet;
	}

	private static ConnectiveContext executeHttp(Context context, int method, String URL_PREFIX, String path, Map<String, String> param, String json,
			StringBuffer sResponseBuffer, boolean resort) {

		// Runs before any network work, on every attempt.
		notifyRequestFilter(context, URL_PREFIX, path, param, sResponseBuffer);

		// 监控
		ElapsedTimeLogger.start("请求前网络时间");
		// This start time and endTimeHTTP in handleHttpResponse bound the duration that is logged
		// and traced.
		long startTimeHTTP = System.currentTimeMillis();

		int nStatusCode = 200;
		// Stays 50001 when a catch below sets no code, as ClosedByInterruptException does.
		int nRet = 50001;
		HttpResponse response = null;

		ArrayList<BasicNameValuePair> requestData = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> m : param.entrySet()) {
			requestData.add(new BasicNameValuePair(m.getKey(), m.getValue()));
		}
		// GET请求需要将Param合并到URL里面来
		String strRequstUrl = URL_PREFIX + path;
		// sourceUrl keeps the URL before resolution, for the trace record; strRequstUrl later
		// takes the IP and the query string.
		String sourceUrl = strRequstUrl;

		if (strRequstUrl.startsWith("https") && resort) {
			strRequstUrl.replaceFirst("https", "http");
		}

		URL url_p = null;
		boolean is_hostresolved = false;
		try {
			url_p = new URL(strRequstUrl);
			String hostname = url_p.getHost();
			String urlPath = url_p.getPath();

			Log.d("cxtestip", "IS_DISABLE_RESOLVER:" + ServerUrls.disableResolver + ", sTheadWaitCout=" + waitingThreadCount.get());
			LogManager.getInstance().logInfo("cxtestip", "origin:" + strRequstUrl);
			waitingThreadCount.getAndIncrement();
			// Returns an IP string or an empty one; the counter brackets only this call.
			String ip = JMHostNameResolver.resolveDomain(hostname, urlPath);
			waitingThreadCount.getAndDecrement();
			if (!TextUtils.isEmpty(ip)) {
				// String.replace rewrites every occurrence of the host name, including any inside
				// the path.
				strRequstUrl = strRequstUrl.replace(hostname, ip);
				is_hostresolved = true;
				LogManager.getInstance().logInfo("cxtestip", "after:" + strRequstUrl);
			}
			LogManager.getInstance().logInfo("cxtestip", "after:" + strRequstUrl);
		} catch (Exception e1) {
			// Any failure here falls back to the unresolved host name; url_p stays null if the URL
			// itself could not be parsed.
			is_hostresolved = false;
			e1.printStackTrace();
		}

		if (method == 1) {

			if (param != null && !param.isEmpty()) {
				String queryString = UrlParamUtils.buildQueryString(param, defaultCharset);
				if (strRequstUrl.indexOf("?") != -1) {
					strRequstUrl = strRequstUrl + "&" + queryString;
				} else {
					strRequstUrl = strRequstUrl + "?" + queryString;
				}

			}

			LogManager.getInstance().logDebug("url", strRequstUrl);
			if (!TextUtils.isEmpty(strRequstUrl)) {
				// Every space is removed from the whole GET URL, query values included; POST URLs
				// keep theirs.
				strRequstUrl = strRequstUrl.replace(" ", "");
			}

		}
		new HttpPost(strRequstUrl);
		// Methods 2 and 3 both become POST, which the later casts to HttpPost rely on.
		HttpUriRequest request = (method == 1) ? new HttpGet(strRequstUrl) : new HttpPost(strRequstUrl);

		// 域名已解析为IP时，通过Host头保留原域名
		if (url_p != null && is_hostresolved) {
			request.setHeader("Host", url_p.getHost());
		}

		// The same cookie string is reused in the trace record and the request log.
		String strHeader = HttpCookieManager.getCookieString(context);

		request.setHeader("Cookie", strHeader);
		// handleHttpResponse checks Content-Encoding for GZIP without regard to case and unwraps
		// the stream.
		request.addHeader("Accept-Encoding", "GZIP");
		request.setHeader("User-Agent", SelreLorPreference.getInstance(context).getUserAgent());

		final BasicHttpParams httpParams = new BasicHttpParams();
		// Sixty-second connect and read timeouts; reaching them gives 50006
		// (ConnectTimeoutException) and 50022 (SocketTimeoutException).
		HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);

		SchemeRegistry registry = new SchemeRegistry();

		if (!isProxyEnabled(context)) {
			// Plain http on port 80 is registered in both branches; only the proxy route differs.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		} else {
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// the requests go through the proxy the network settings name, as isProxyEnabled reads it
			String proxyPort = isModernProxyApi ? System.getProperty("http.proxyPort") : String.valueOf(Proxy.getPort(context));
			// A missing port property becomes "-1" before parsing.
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(isModernProxyApi ? System.getProperty("http.proxyHost")
					: Proxy.getHost(context), com.jm.android.jumeisdk.request.NumberUtils.parseInt(proxyPort != null ? proxyPort : "-1")));
		}
		BaseSSLSocketFactory sf = null;

		try {
			JMHostNameResolver.getInstance();
			new URL(URL_PREFIX);
			JMHostNameResolver jmResolver = null;

			KeyStore trustStore = null;
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// KeyStore.load(null, null) creates an empty keystore, which TlsSocketFactory receives
			// along with a null resolver.
			trustStore.load(null, null);
			sf = new TlsSocketFactory(trustStore, jmResolver);
			// Certificates are checked against the original host name only when the URL was
			// rewritten to an IP; otherwise the standard verifier is used.
			sf.setHostnameVerifier(hostnameVerifierFor(is_hostresolved && url_p != null ? url_p.getHost() : null));
		} catch (Exception e) {
			e.printStackTrace();
		}

		registry.register(new Scheme("https", sf, 443));

		final ClientConnectionManager ccm = new CustomClientConnManager(httpParams, registry);
		// Each attempt gets a new connection manager and client; handleHttpResponse shuts the
		// manager down, so no connection outlives the call.
		DefaultHttpClient httpClient = new DefaultHttpClient(ccm, httpParams);

		try {
			if (method != 1) {
				// Built for every non-GET request, but used only when json is empty.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(requestData, defaultCharset);
				if (!TextUtils.isEmpty(json)) {


					// For jmvdDefaultUrl2 each param entry becomes a request header instead of a
					// body field, and the JSON goes out as ISO-8859-1 bytes.
					if (param != null && ServerUrls.jmvdDefaultUrl2.equals(URL_PREFIX)) {
						for (Map.Entry<String, String> entry : param.entrySet()) {
							request.setHeader(entry.getKey(), entry.getValue());
						}
						byte[] content = json.getBytes("ISO-8859-1");

						ByteArrayEntity se = new ByteArrayEntity(content);
						se.setContentType("application/json");
						((HttpPost) request).setEntity(se);


					} else {
						// Every other host gets the JSON encoded as UTF-8.
						StringEntity se = new StringEntity(json, "UTF-8");
						se.setContentType("application/json");
						((HttpPost) request).setEntity(se);
					}
				} else {
					((HttpPost) request).setEntity(entity);
				}
			}
			// A DefaultHttpClient is always an HttpClient, so the else branch runs and the request
			// goes through NBSInstrumentationHttpClient.execute.
			if (!(httpClient instanceof HttpClient)) {
				response = (!(httpClient instanceof HttpClient)) ? httpClient.execute(request) : ApacheHttpClientInstrumentation.execute(httpClient,request);
			} else {
				response = NBSInstrumentationHttpClient.execute(httpClient,request);
			}
			nStatusCode = response.getStatusLine().getStatusCode();
			// Any HTTP status counts as transport success; the status is returned with the result
			// but not checked here.
			nRet = 1;

		} catch (ClosedByInterruptException e) {
		} catch (BindException e) {
			// Each exception type maps to its own code. Subclasses are caught before their
			// parents, for example ClosedByInterruptException before AsynchronousCloseException
			// before ClosedChannelException, and all of them before IOException.
			nRet = 50002;
		} catch (AsynchronousCloseException e) {
			nRet = 50003;
		} catch (HttpHostConnectException e) {
			nRet = 50004;
		} catch (ConnectionPoolTimeoutException e) {
			nRet = 50005;
		} catch (ConnectTimeoutException e) {
			nRet = 50006;
		} catch (ConnectException e) {
			nRet = 50007;
		} catch (HttpResponseException e) {
			nRet = 50008;
		} catch (InvalidClassException e) {
			nRet = 50009;
		} catch (InvalidObjectException e) {
			nRet = 50010;
		} catch (JarException e) {
			nRet = 50011;
		} catch (MalformedInputException e) {
			nRet = 50012;
		} catch (NoRouteToHostException e) {
			nRet = 50013;
		} catch (NotActiveException e) {
			nRet = 50014;
		} catch (NotSerializableException e) {
			nRet = 50015;
		} catch (OptionalDataException e) {
			nRet = 50016;
		} catch (PortUnreachableException e) {
			nRet = 50017;
		} catch (SSLHandshakeException e) {
			// 50018-50021 are the SSL failures that the retry wrappers repeat with resort set.
			nRet = 50018;
		} catch (SSLKeyException e) {
			nRet = 50019;
		} catch (SSLPeerUnverifiedException e) {
			nRet = 50020;
		} catch (SSLProtocolException e) {
			nRet = 50021;
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is an InterruptedIOException, so this catch must come before
			// the one that maps to 51100.
			nRet = 50022;
		} catch (StreamCorruptedException e) {
			nRet = 50023;
		} catch (UnmappableCharacterException e) {
			nRet = 50024;
		} catch (WriteAbortedException e) {
			nRet = 50025;
		} catch (CharConversionException e) {
			nRet = 50200;
		} catch (CharacterCodingException e) {
			nRet = 50300;
		} catch (ClientProtocolException e) {
			nRet = 50400;
		} catch (ClosedChannelException e) {
			nRet = 50500;
		} catch (ConnectionClosedException e) {
			nRet = 50600;
		} catch (EOFException e) {
			nRet = 50700;
		} catch (FileLockInterruptionException e) {
			nRet = 50800;
		} catch (FileNotFoundException e) {
			nRet = 50900;
		} catch (HttpRetryException e) {
			nRet = 51000;
		} catch (InterruptedIOException e) {
			nRet = 51100;
		} catch (InvalidPropertiesFormatException e) {
			nRet = 51200;
		} catch (MalformedChunkCodingException e) {
			nRet = 51300;
		} catch (MalformedURLException e) {
			nRet = 51500;
		} catch (IOException e) {
			e.printStackTrace();
			// Any other IO failure gets 53000, and any non-IO exception gets 40003.
			nRet = 53000;
		} catch (Exception e) {
			e.printStackTrace();
			nRet = 40003;
		}

		// Control always reaches handleHttpResponse, even after a failure, so tracing, logging and
		// client shutdown run on every attempt.
		return handleHttpResponse(sourceUrl, strRequstUrl, path, nStatusCode, param, strHeader, sResponseBuffer, nRet, startTimeHTTP, response,
				context, httpClient);
	}

	/**
	 * A null originalHost returns the standard browser-compatible verifier unchanged. Otherwise
	 * every check uses originalHost and ignores the host passed in (so an empty one matches no
	 * certificate).
	 */
	public static X509HostnameVerifier hostnameVerifierFor(final String originalHost) {
		// Apache's browser-compatible verifier lets a wildcard name match subdomains at any depth.
		final X509HostnameVerifier base = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		if (originalHost == null) {
			return base;
		}
		// 域名已解析为IP时，按原域名校验证书
		return new X509HostnameVerifier() {
			@Override
			public boolean verify(String host, SSLSession session) {
				return base.verify(originalHost, session);
			}

			@Override
			public void verify(String host, SSLSocket ssl) throws IOException {
				base.verify(originalHost, ssl);
			}

			@Override
			public void verify(String host, X509Certificate cert) throws SSLException {
				base.verify(originalHost, cert);
			}

			@Override
			public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
				base.verify(originalHost, cns, subjectAlts);
			}
		};
	}

	private static ConnectiveContext handleHttpResponse(String sourceUrl, String strRequstUrl, String path, int nStatusCode,
			Map<String, String> param, String strHeader, StringBuffer sResponseBuffer, int nRet, long startTimeHTTP, HttpResponse response,
			Context context, AbstractHttpClient httpClient) {

		// Taken before the body is read, so the logged request time excludes body reading.
		long endTimeHTTP = System.currentTimeMillis();
		// 处理接收到的HTTP包
		if (nRet < 20000) {
			// On entry only code 1 is below 20000, so the body is read only when execute returned
			// a response.
			try {
				try {
					Header timehead = response.getFirstHeader("Date");
					if (timehead != null && !TextUtils.isEmpty(timehead.getValue())) {
						// DateUtils.parseDate accepts the standard HTTP date formats; a value it
						// cannot parse is caught and the server time is left unchanged.
						Date date = DateUtils.parseDate(timehead.getValue());
						SelreLorPreference.getInstance(context).syncServerTime(date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				SettingManager preferences = new SettingManager(context);

				preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
				// Empty when no uid is stored, and that turns off the uid comparison below.
				String localUid = preferences.getString("uid", "");

				String preErrorString = "";

				// For login and register, the X-selrelor-UserKey header is compared with the
				// temporary login name. A mismatch always yields a 40001 error body, whether or
				// not accountHandler is set.
				if (path.contains("account/login") || path.contains("account/register")) {

					String tempName = SelreLorPreference.getInstance(context).getTempLoginName();

					Header head = response.getFirstHeader("X-selrelor-UserKey");
					if (head != null) {
						if (!TextUtils.isEmpty(head.getValue())) {
							// A mismatch needs a non-empty header that differs from a non-empty
							// stored temporary name.
							if (!TextUtils.isEmpty(tempName) && !head.getValue().equals(tempName)) {
								if (accountHandler != null) {
									accountHandler.init(context);
									preErrorString = buildErrorJson(40001, "");
								} else {
									preErrorString = buildErrorJson(40001, "");
								}
							}
						}
					}

				} else {

					// 检查uid
					Map<String, String> cookieMap = com.jm.android.jumeisdk.request.CookieParser.toCookieMap(response);

					// For other paths, a non-empty v_uid cookie that differs from a non-empty
					// stored uid calls accountHandler.init and carries on; with no handler it
					// produces the 40001 body.
					if (cookieMap != null) {
						if (cookieMap.containsKey("v_uid") && !TextUtils.isEmpty(localUid)) {
							String remoteUid = cookieMap.get("v_uid");
							if (!TextUtils.isEmpty(remoteUid) && !remoteUid.equals(localUid)) {
								if (accountHandler != null) {
									accountHandler.init(context);
								} else {
									preErrorString = buildErrorJson(40001, "");
								}
							}
						}
					}
				}

				// Empty means no account mismatch, so the body is read; otherwise the error JSON
				// takes its place.
				if (TextUtils.isEmpty(preErrorString)) {
					// 1 得到返回的HTTPEntity
					HttpEntity httpEntity = response.getEntity();
					// 2 拿到数据流
					InputStream inputStream = httpEntity.getContent();
					// 3 得到内容的长度
					long nMaxJsonContentLength = httpEntity.getContentLength() + 2;
					// 4 是否进行了GZIP压缩，压缩了则使用GZIPInputStream来解码
					if (httpEntity.getContentEncoding() != null && httpEntity.getContentEncoding().getValue() != null
							&& httpEntity.getContentEncoding().getValue().toUpperCase().contains("GZIP")) {
						// Content length plus 2, tripled for gzip, estimates the decoded size; an
						// unknown length (-1) gives 1, or 3 with gzip. Example: a gzip
						// Content-Length of 1000 gives (1000 + 2) × 3 = 3006.
						inputStream = new GZIPInputStream(inputStream);
						nMaxJsonContentLength *= 3;
					}

					HttpCookieManager.saveCookies(context, com.jm.android.jumeisdk.request.CookieParser.parseResponseCookies(response));
					List<com.jm.android.jumeisdk.request.JMCookie> cookies = com.jm.android.jumeisdk.request.CookieParser.parseResponseCookies(response);
					if (!cookies.isEmpty() && 1 == nRet) {
						HttpCookieManager.saveCookies(context, cookies);
					}
					// From here nRet stays 1 unless a size limit below is reached.
					nRet = 1;

					long nMaxJsonMemLength = nMaxJsonContentLength;
					// 最大只处理1M
					if (nMaxJsonMemLength > 1 * 1024 * 1024) {
						// Example: a gzip Content-Length of 500000 gives 1500006, which is capped
						// to 1048576.
						nMaxJsonMemLength = 1 * 1024 * 1024;
					}
					String temp;

					// The capped estimate, as an int, is the second argument to NulSkipReader.
					NulSkipReader reader = new NulSkipReader(new InputStreamReader(inputStream), (int) nMaxJsonMemLength);

					if (!strRequstUrl.contains(ServerUrls.liveDefaultUrl) && !strRequstUrl.contains(ServerUrls.socialDefaultUrl)) {
						// skipNulls is not called for URLs that contain the live or social base
						// URL.
						reader.skipNulls();
					}
					sResponseBuffer.setLength(0);
					if (nMaxJsonMemLength > sResponseBuffer.capacity()) {
						// Capacity only grows from its 16K start, never shrinks.
						sResponseBuffer.ensureCapacity((int) nMaxJsonMemLength);
					}

					// readLine drops line terminators, so the buffer holds the body with its lines
					// joined.
					while ((temp = reader.readLine()) != null) {
						if (temp.length() > 1 * 1024 * 1024) {
							// A single line over 1 MB ends reading with 30020; text already
							// appended stays in the buffer.
							nRet = 30020;
							break;
						}

						sResponseBuffer.append(temp);
						int nLenResponse = sResponseBuffer.length();
						// The loop stops at the first line that takes the total past 1 MB; the
						// partial text stays in the buffer along with the 3002x code.
						if (nLenResponse > 2 * 1024 * 1024) {
							nRet = 30022;
							break;
						}
						if (nLenResponse > 1 * 1024 * 1024) {
							nRet = 30021;
							break;
						}
					}

					if (inputStream != null) {
						// Closing a GZIPInputStream also closes the entity stream it wraps.
						inputStream.close();
					}

					if (debugLogEnabled) {
						LogManager.getInstance().logDebug("response", "" + sResponseBuffer.toString());
					}

				} else {
					// The buildErrorJson text stands in for the body, with code 40001, which the
					// retry wrappers do not retry.
					sResponseBuffer.setLength(0);
					sResponseBuffer.append(preErrorString);
					nRet = 40001;
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
				// 20004-20006 are the read errors that get one retry.
				nRet = 20004;
			} catch (IOException e) {
				e.printStackTrace();
				nRet = 20005;
			} catch (Exception e) {
				e.printStackTrace();
				nRet = 20006;
			}
		}


		// The trace record is built on every attempt, successful or not; response is null when
		// execute failed, so its header list is then empty.
		if (com.jm.android.jumeisdk.trace.TraceNotifier.getInstance().enabled) {

			StringBuilder rhBuilder = new StringBuilder();

			if (response != null) {
				Header[] hs = response.getAllHeaders();
				for (int i = 0; i < hs.length; i++) {
					Header h = hs[i];
					rhBuilder.append(h.getName() + ":" + h.getValue() + "\n");
				}
			}

			com.jm.android.jumeisdk.trace.RequestTrace monitorBean = new com.jm.android.jumeisdk.trace.RequestTrace(sourceUrl, strRequstUrl, strHeader,
					param != null ? param.toString() : null, rhBuilder.toString(),
					sResponseBuffer != null ? sResponseBuffer.toString() : null, startTimeHTTP, endTimeHTTP, nRet);
			com.jm.android.jumeisdk.trace.TraceNotifier.getInstance().notifyObservers(monitorBean);
		}

		if (ServerUrls.jsonLogEnabled) {
			// With both switches on, the request is logged twice.
			logRequestJson(path, param, strHeader, sResponseBuffer, endTimeHTTP, startTimeHTTP, nRet); // 输出请求日志
		}
		if (debugLogEnabled) {
			logRequestJson(path, param, strHeader, sResponseBuffer, endTimeHTTP, startTimeHTTP, nRet); // 输出请求日志
		}

		// Shutting down this attempt's manager closes its connections; the body is already in the
		// buffer.
		httpClient.getConnectionManager().shutdown();
		// The status stays 200 when no response arrived.
		return new ConnectiveContext(nStatusCode, nRet);
	}

	private static void logRequestJson(String path, Map<String, String> param, String strHeader, StringBuffer sResponseBuffer, long endTimeHTTP,
			long startTimeHTTP, int nRet) {
		// Taken at log time, so "savecookie" measures from the end of the request to here, body
		// reading included.
		long endTimeSaveCookie = System.currentTimeMillis();
		// Bodies over 1M characters or cookie strings over 8192 characters skip the JSON log, and
		// ElapsedTimeLogger is then not stopped.
		if (sResponseBuffer.length() <= 1 * 1024 * 1024 && strHeader.length() <= 1024 * 8) {
			ElapsedTimeLogger.stop();
			JSONObject result = new JSONObject();
			try {
				// The path is prefixed with /msapi/ whatever the actual host is.
				result.put("request_url", "/msapi/" + path);
				JSONObject request_param = new JSONObject();
				String str = param.toString();
				// Parses Map.toString: "{a=1, b=2}" splits into "{a=1" and " b=2}", giving keys
				// "a" and " b" (the leading space is kept) with values "1" and "2". A value
				// containing ',' or '=' is cut at that character.
				String[] param_temp = str.split(",");
				for (int i = 0; i < param_temp.length; i++) {
					String[] item = param_temp[i].split("=");
					if (item.length >= 1) {
						String key = item[0].replace("{", "").replace("}", "").replace(",", "").replace("\"", "").replace("'", "").replace("=", "");
						String value = "";
						if (item.length >= 2) {
							value = item[1].replace("{", "").replace("}", "").replace(",", "").replace("\"", "").replace("'", "").replace("=", "");
						}

						request_param.put(key, value);
					}
				}
				result.put("request_param", request_param);

				JSONObject request_cookie = new JSONObject();
				String cookie_str = strHeader;
				// The cookie string is split on ';' and then '=', with the same character
				// stripping; a later duplicate key overwrites an earlier one in the JSONObject.
				String[] cookie_temp = cookie_str.split(";");
				for (int i = 0; i < cookie_temp.length; i++) {
					String[] item = cookie_temp[i].split("=");
					if (item.length >= 1) {
						String key = item[0].replace("{", "").replace("}", "").replace(",", "").replace("\"", "").replace("'", "").replace("=", "");
						String value = "";
						if (item.length >= 2) {
							value = item[1].replace("{", "").replace("}", "").replace(",", "").replace("\"", "").replace("'", "").replace("=", "");
						}

						request_cookie.put(key, value);
					}
				}
				result.put("request_cookie", request_cookie);

				String request_result = sResponseBuffer.toString();
				result.put("request_result", request_result);
				// A JSONObject always passes the instanceof check, so the NBS toString path is
				// taken.
				LogManager.getInstance().logInfoAlt("SelreLorConnectiveJson", !(result instanceof JSONObject) ? result.toString() : NBSJSONObjectInstrumentation.toString(result));

				StringBuilder sTimeLogBuilder = new StringBuilder(2048);
				// "http use" is endTimeHTTP minus startTimeHTTP, the request time without body
				// reading.
				sTimeLogBuilder.append("--PostRequest:").append(path).append(" |param: ").append(param.toString()).append(" |return responseValue(")
						.append(nRet).append(")").append("http use(").append(endTimeHTTP - startTimeHTTP).append("ms)").append("http savecookie(")
						.append(endTimeSaveCookie - endTimeHTTP).append("ms)");
				LogManager.getInstance().logInfo("SelreLorConnectiveTime", sTimeLogBuilder.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从第一个出现的'{'或'['开始截取字符串，两者都不存在时返回空字符串。
	 */
	public static String extractJsonBody(String sResponse) {
		int indexo = sResponse.indexOf("{");
		int indexa = sResponse.indexOf("[");
		// Example: "ab[1]{x}" has '[' at 2 and '{' at 5, so "[1]{x}" is returned; the two indices
		// can never be equal when both are found.
		if ((indexo >= 0 && indexa < 0) || (indexo >= 0 && indexa >= 0 && indexo < indexa)) {
			return sResponse.substring(indexo);
		} else if ((indexo < 0 && indexa >= 0) || (indexo >= 0 && indexa >= 0 && indexo > indexa)) {
			return sResponse.substring(indexa);
		} else {
			return "";
		}
	}

	private static ConnectiveContext parseResponse(Context context, int statusCode, String sResponse, BaseJsonData jsonData) {
		ConnectiveContext nRetContext;
		if (responseParser != null) {
			// A custom parser gets the full raw text rather than the extracted part, plus
			// errorListener.
			nRetContext = responseParser.parse(context, statusCode, sResponse, jsonData, errorListener);
		} else {
			nRetContext = new ConnectiveContext(200, 1);
			int nRet = 1;
			try {
				String s = extractJsonBody(sResponse);
				// A body whose first bracket is '[', or that has no bracket at all, ends with
				// 30004, because only objects are handled.
				if (s.startsWith("{")) {
					JSONObject object = new JSONObject(s);
					String error = object.optString("error").trim();
					// Only "403" and "506" in the error field stop the parse; any other value,
					// including an absent one, goes on to jsonData.parse.
					if ("403".equals(error) || "506".equals(error)) {
						int code = com.jm.android.jumeisdk.request.NumberUtils.parseInt(error);
						String message = object.optString("message").trim();
						if (errorListener != null) {
							errorListener.parseResponse(code, message, context, object);
						}
						// The return code is the number itself, 403 or 506, and the status code
						// stays 200 because setStatusCode below is skipped.
						nRetContext.setRetCode(code);
						return nRetContext;
					}
					// jsonData is filled in place; an exception thrown from parse becomes 30001,
					// 30002 or 30003 according to its type.
					jsonData.parse(object);
					nRetContext.setJsonDataString(s);
				} else {
					nRet = 30004; // 成功获取HTTP包内容，但是解析时得到的字符串非JSON
				}

			} catch (JSONException e) {
				nRet = 30001; // 成功获取HTTP包内容，但是在JSON解析时发生错误
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				nRet = 30002;
			} catch (Exception e) {
				e.printStackTrace();
				nRet = 30003;
			}
			nRetContext.setRetCode(nRet);
			// On this path the status code reflects the actual HTTP status.
			nRetContext.setStatusCode(statusCode);
		}
		return nRetContext;
	}

	public static String buildErrorJson(int errorCode, String errorMessage) throws JSONException {
		JSONObject resultobj;

		resultobj = new JSONObject();
		// Example: buildErrorJson(40001, "") gives {"result":40001,"message":""}.
		resultobj.put("result", errorCode);
		resultobj.put("message", errorMessage);

		return !(resultobj instanceof JSONObject) ? resultobj.toString() : NBSJSONObjectInstrumentation.toString(resultobj);
	}

	public static boolean isProxyEnabled(Context context) {
		String proxyAddress;
		int proxyPort;
		if (isModernProxyApi) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			proxyPort = com.jm.android.jumeisdk.request.NumberUtils.parseInt((portStr != null ? portStr : "-1"));
			// Only port 0 means no proxy; a missing port (-1) leaves the answer to the host check.
			if (proxyPort == 0) {
				return false;
			}
		} else {
			// Devices below API 14 read the host and port from the context's network settings.
			proxyAddress = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}

		// A proxy counts as enabled whenever a host name is set.
		return !TextUtils.isEmpty(proxyAddress);

	}


	/**
	 * Implementations return the final ConnectiveContext for a body; requestAndParse then replaces
	 * its JSON string with the raw body.
	 */
	public interface ResponseParser {
		public ConnectiveContext parse(Context context, int statusCode, String sResponse, BaseJsonData jsonData,
				com.jm.android.jumeisdk.ResponseParser errorListener);
	}

	public static ConnectiveContext requestWithParams(RequestParam jmp) {
		// The memory cache takes priority; the memory path still uses the SD flag for its
		// fallback.
		if (jmp.isCacheByMem()) {
			return requestWithMemCache(jmp);
		} else if (jmp.isCacheBySd()) {
			return requestWithSdCache(jmp);
		} else {
			return requestByMethod(jmp);
		}
	}

	public static ConnectiveContext requestByMethod(RequestParam jmp) {
		ConnectiveContext result;
		if (!jmp.isHttps()) {
			if (jmp.getMethod() == 1) {
				// An empty prefix selects ServerUrls.defaultMobileApiUrl.
				result = TextUtils.isEmpty(jmp.getPrix()) ? getDefault(jmp.getContext(), jmp.getPath(), jmp.getParams(), jmp.getDefaultJsonData())
						: getWithPrefix(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(), jmp.getDefaultJsonData());
			} else {
				result = TextUtils.isEmpty(jmp.getPrix()) ? postJsonDefault(jmp.getContext(), jmp.getPath(), jmp.getParams(), jmp.getJsonString(),
						jmp.getDefaultJsonData())
						: postJsonWithPrefix(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(), jmp.getJsonString(),
								jmp.getDefaultJsonData());
			}
		} else {
			if (jmp.getMethod() == 1) {
				// HTTPS GET is rejected with an exception rather than a return code.
				throw new IllegalArgumentException("HTTPS只接受POST请求");
			} else {
				result = requestSecure(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(), jmp.getJsonString(),
						jmp.getDefaultJsonData());
			}
		}
		return result;
	}

	public static ConnectiveContext requestWithMemCache(RequestParam jmp) {
		// getMemCacheTime bounds the age of memory entries; the SD fallback uses its fixed 30-day
		// age, not getSdCacheTime.
		return jmp.getMethod() == 1 ? requestAndParseByMemCacheGet(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(),
				jmp.getDefaultJsonData(), jmp.getJsonDataList(), jmp.isCacheByMem(), jmp.getMemCacheTime(), jmp.isCacheBySd())
				: requestAndParseByMemCache(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(), jmp.getJsonString(),
						jmp.getDefaultJsonData(), jmp.getJsonDataList(), jmp.isCacheByMem(), jmp.getMemCacheTime(), jmp.isCacheBySd());
	}

	public static ConnectiveContext requestWithSdCache(RequestParam jmp) {
		// getSdCacheTime bounds the age of the cached response; the method decides GET or POST.
		return jmp.getMethod() == 1 ? requestAndParseBySdCacheGet(jmp.getContext(), jmp.getPrix(), jmp.getPath(), jmp.getParams(),
				jmp.getDefaultJsonData(), jmp.isCacheBySd(), jmp.getSdCacheTime()) : requestAndParseBySdCache(jmp.getContext(), jmp.getPrix(),
				jmp.getPath(), jmp.getParams(), jmp.getJsonString(), jmp.getDefaultJsonData(), jmp.isCacheBySd(), jmp.getSdCacheTime());
	}


}
