/*
 * Keeps HTTP cookie state in two places: the private "httphead" preferences, which outlive the
 * process, and an in-memory map of Cookie objects. saveCookies writes each response cookie to both
 * and stamps the last request time. buildCookieHeader reads the preferences, adds fixed device and
 * client fields, and drops the session cookies once 30 minutes have passed since that stamp.
 * getCookies hands out a copy of the in-memory map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SelreLorPreference;
import com.jm.android.selrelor.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.cookie.Cookie;

public class SelrelorHttpCookies {

	/**
	 * Timeouts in milliseconds, 5000 each; these fields are public and mutable.
	 */
	public static int connectTimeout = 5*1000;
	public static int readTimeout = 5 * 1000;
	/**
	 * 保存所有的cookies
	 */
	private static Map<String, Cookie> cookies = new HashMap<String , Cookie>();
	/**
	 * cookies
	 */
	private static ConcurrentHashMap<String, String> syncCookies = new ConcurrentHashMap<String, String>();
	/**
	 * 将本地存储的cookies拼装成字符串：key=value;key=value
	 * @return
	 */
	public static String buildCookieHeader(Context context) {
		// HashMap keeps no fixed order, so fields may appear in the header in any order, with each
		// key once.
		Map<String, String> tempMap = new HashMap<String, String>();
		SharedPreferences prefs = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);

		tempMap.put("platform", "android");
		tempMap.put("platform_v", Constant.CLIENT_OS_VALUE);
		// Stored values win, and the defaults apply only when a key was never saved.
		tempMap.put("client_v", prefs.getString("client_v", "2.21"));
		
		tempMap.put("model", Constant.MODEL_VALUE);
		tempMap.put("imsi", prefs.getString("imsi", ""));
		tempMap.put("imei", prefs.getString("imei", Tools.getDeviceId(context)));
		tempMap.put("source", Constant.SOURCE_VALUE);
		tempMap.put("currsource", Constant.CURR_SOURCE_VALUE);
		tempMap.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
		tempMap.put("product", "selrelor");
		tempMap.put("language", prefs.getString("language", "zh"));
		tempMap.put("operator", prefs.getString("operator", ""));
		tempMap.put("smscenter", prefs.getString("smscenter", Tools.getServiceCenterAddress()));
		tempMap.put("resolution", prefs.getString("resolution", "320*480"));
		tempMap.put("account", prefs.getString("account", ""));
		tempMap.put("nickname", prefs.getString("nickname", ""));
		tempMap.put("postcode", prefs.getString("postcode", ""));
		// Session fields are added only when a PHPSESSID is stored; otherwise neither PHPSESSID
		// nor JHC appears in the header.
		if(prefs.getString("PHPSESSID", "") != null && !"".equals(prefs.getString("PHPSESSID", ""))){
			// cookie过期后,去除PHPSESSID 以及从这个cookie带过来的cookie参数（JHC）
			long lastRequestTime = SelreLorPreference.getInstance(context).getLastHttpRequestTime();
			long currentTime = System.currentTimeMillis();
			// The window is 30 × 60 × 1000 = 1,800,000 ms, and a zero stamp means no request was
			// recorded, so the session is kept. For a last request at t, a header built at t +
			// 1,800,001 ms blanks both values in the header and in storage.
			if (lastRequestTime != 0 && currentTime > lastRequestTime + 30 * 60 * 1000 /* cookie过期时间,单位:ms */) {
				tempMap.put("PHPSESSID", "");
				tempMap.put("JHC", "");
				prefs.edit().putString("PHPSESSID", "").putString("JHC", "").commit();
			} else {
				tempMap.put("PHPSESSID", prefs.getString("PHPSESSID", ""));
				tempMap.put("JHC", prefs.getString("JHC", ""));
			}
		}
		// tk is always sent, as an empty value when none is stored.
		tempMap.put("tk", prefs.getString("tk", ""));
		
		int i = 0;
		String s = "";
		for (Map.Entry<String, String> entry : tempMap.entrySet()) {
			// The first entry gets no leading separator, and each later one is prefixed with ';'.
			if (++i == 1) {
				s = entry.getKey() + "=" + entry.getValue();
			} else {
				s += ";" + entry.getKey() + "=" + entry.getValue();
			}
		}
		SelreLorLogMng.getInstance().i("SelrelorHttpConnective", new StringBuilder().append("getCookiesForHttpHeader:").append(tempMap == null ? "null" : tempMap.keySet().toString()).toString());
		return s;
	}

	/**
	 * 获取Cookies
	 * 
	 * @return
	 */
	public static synchronized Map getCookies() {
		SelreLorLogMng.getInstance().i("SelrelorHttpConnective", (new StringBuilder()).append("getCookies>>>").append(cookies.keySet().toString()).toString());
		// Returns a new map, so callers cannot change the shared one.
		return new HashMap(cookies);
	}

	/**
	 * 保存Cookies
	 * 
	 * @param context
	 * @param cookies
	 */
	public static synchronized void saveCookies(Context context, List<Cookie> cookies) {
		// A null context, null list or empty list returns before touching anything, so the old
		// cookies stay.
		if (context == null || cookies == null || cookies.isEmpty()) {return;}
		if (cookies.size() > 0 ) {
			// Any new batch replaces the whole in-memory map. Preferences are only overwritten key
			// by key, so cookies missing from this batch stay stored there.
			SelrelorHttpCookies.cookies.clear(); //有新的cookie时清除缓存数据
		}
		SharedPreferences.Editor ed = context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit();
		for (Cookie cookie : cookies) {
			// Null entries are skipped.
			if (cookie == null) {continue;}
			ed.putString(cookie.getName(), cookie.getValue());
			if(SelrelorHttpCookies.cookies.containsKey(cookie.getName())){
				SelrelorHttpCookies.cookies.remove(cookie.getName());
			}
			SelrelorHttpCookies.cookies.put(cookie.getName(), cookie);
		}
		ed.commit();
		//记录最后一次接口请求时间
		long requestTime = System.currentTimeMillis();
		SelreLorPreference.getInstance(context).storeLastHttpRequestTime(requestTime);
		SelreLorLogMng.getInstance().i("SelrelorHttpConnective", new StringBuilder().append("saveHttpClientCookie:").append(SelrelorHttpCookies.cookies.keySet().toString()).toString());
	}
	
	public static void clearCookies(){
		SelrelorHttpCookies.cookies.clear();
	}
}
