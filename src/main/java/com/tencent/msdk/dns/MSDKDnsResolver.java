/*
 * Resolves a host name by racing an HTTP-based lookup against the system resolver, then returns
 * whichever answer the rules below accept. getAddrByName starts one thread for each lookup, posts
 * a timeout message and blocks on a shared lock. Each thread posts its result to MainHandler,
 * which runs on one HandlerThread, merges the results into the shared mRequest and wakes the
 * caller. mRequest also serves as a one-entry cache, keyed by the last domain, its fetch time and
 * its TTL, which doHttpDns checks before going to the network. When a round settles, ThreadReport
 * sends a report event on a separate thread; init must run before any lookup.
 */
package com.tencent.msdk.dns;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.tencent.beacon.event.UserAction;
import com.tencent.msdk.dns.HttpDnsCache.DNSRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MSDKDnsResolver {

	private static final String TAG = "WGGetHostByName";
	
	/**
	 * Lazily created singleton; see getInstance.
	 */
	private static MSDKDnsResolver instance = null;
	private Context mContext = null;
	private HandlerThread handlerThread = null;
	/**
	 * Monitor that getAddrByName waits on and that the handler callbacks notifyAll to release the
	 * caller.
	 */
	private Object mLock = null;
	private static final int MSG_HTTP_DNS = 1;
	private static final int MSG_LOCAL_DNS = 2;
	private static final int MSG_TIMEOUT = 3;
	
	/**
	 * Outer instance needed to create DNSRequest objects, which are inner-class instances of
	 * HttpDnsCache.
	 */
	public HttpDnsCache mHttpDnsCache = null;
	
	/**
	 * Shared result of the latest call and a one-entry cache: lastDomain, lastTime and the TTL
	 * decide whether doHttpDns reuses getDNS(). Its domain also filters stale handler messages.
	 */
	public DNSRequest mRequest = null;
	private Handler mHandler = null;
	/**
	 * Set on the handler thread as each lookup reports back; once both are true the round is
	 * reported and both are cleared.
	 */
	private boolean mHttpResponse = false;
	private boolean mLocalResponse = false;
	/**
	 * Set when the timeout fires and cleared at the start of each getAddrByName; while true, the
	 * both-back branch in handleMessage neither notifies nor reports.
	 */
	private boolean mTimeOutResponse = false;
	
	/**
	 * Timeout in milliseconds, held as config text and parsed where used: URLConnection timeouts,
	 * the delayed timeout message and the lookup times recorded on timeout.
	 */
	private String mTimeOut = null;
	/**
	 * Written by getHttpDns on each network lookup and read later by ThreadReport to decide
	 * whether to load the app id from config.
	 */
	private String isCooperator = null;
	
	private Thread mHDNSThread = null;
	private Thread mLDNSThread = null;
	
	/**
	 * Kept so tryStopThread can clear their flags; the Thread fields themselves are only set to
	 * null.
	 */
	private Runnable mHDNSRunnable = null;
	private Runnable mLDNSRunnable = null;
	
	/**
	 * Posted by processHttpDnsResult at three quarters of a fresh TTL, replacing any earlier
	 * pending post.
	 */
	private Runnable mRefreshTtl = new Runnable() {
		
		@Override
		public void run() {
			HttpDnsCache.httpDNSRefreshDelay();
		}
	};
	
	/**
	 * The handler thread is started first so its Looper exists before MainHandler is bound to it;
	 * every handler message then runs serially on that one thread.
	 */
	private MSDKDnsResolver(){
		handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		mLock = new Object();
		mHandler = new MainHandler(handlerThread.getLooper());
	}
	
	/**
	 * Runs on the handler thread, so result, local and timeout messages are processed one at a
	 * time.
	 */
	class MainHandler extends Handler{

		public MainHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "MainHandler receive message " + msg.what);
			DNSRequest mRequestTemp = (DNSRequest) msg.obj;
			// Drops results whose domain differs from the current call's domain, so a late answer
			// from an earlier getAddrByName cannot overwrite the current one.
			if (mRequestTemp == null || mRequestTemp.domain == null || !mRequestTemp.domain.equals(mRequest.domain)) {
				return;
			}
			switch (msg.what) {
			case MSG_HTTP_DNS:
				processHttpDnsResult(mRequestTemp);
				break;
			case MSG_LOCAL_DNS:
				processLocalDnsResult(mRequestTemp);
				break;
			case MSG_TIMEOUT:
				processTimeout(mRequestTemp);
				break;
			default:
				break;
			}
			// Both lookups answered before the timeout. A non-null HTTP answer has already woken
			// the caller in processHttpDnsResult, so only the null case fills in the local answer
			// and notifies here.
			if (mHttpResponse && mLocalResponse && !mTimeOutResponse) {
				mHandler.removeMessages(MSG_TIMEOUT);
				// The HTTP lookup gave nothing, so the local answer becomes the result. Clearing
				// lastDomain and setting lastTime to 0 makes the next doHttpDns miss the cache,
				// because an age measured from time 0 exceeds any TTL.
				if (mRequestTemp.mHttpDns == null) {
					Log.d(TAG, "report at hdns is null and ldns back");
					mRequest.setDNS(mRequestTemp.mLocalDns);
					mRequest.mHttpDns = mRequestTemp.mHttpDns;
					mRequest.lastDomain = null;
					mRequest.lastTime = 0;
					mRequestTemp.setDNS(mRequestTemp.mLocalDns);
					tryStopThread();
					synchronized(mLock) {
						mLock.notifyAll();
					}
				} else {
					Log.d(TAG, "report at hdns and ldns back");
					if (mRequestTemp.isCache) {
						mHandler.removeMessages(MSG_HTTP_DNS);
						mHandler.removeMessages(MSG_LOCAL_DNS);
					}
				}
				Thread mReportThread = new Thread(new ThreadReport(mRequestTemp));
				mReportThread.start();
				
				// Clearing both flags readies the pair for the next round; the report thread
				// already holds mRequestTemp.
				mHttpResponse = false;
				mLocalResponse = false;
			}
		}
	}
	
	/**
	 * Double-checked lazy creation under the class lock; the first call also starts the handler
	 * thread through the constructor.
	 */
	public static MSDKDnsResolver getInstance(){
		if (instance == null) {
			synchronized(MSDKDnsResolver.class){
				if (instance == null) {
					instance = new MSDKDnsResolver();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Serves the answer from the one-entry cache when the last network answer is younger than its
	 * TTL, the network has not changed and the domain matches. Otherwise it calls getHttpDns and
	 * returns null if that throws. Example: a lastTime 120000 ms ago gives delay 120; with TTL 300
	 * and the same domain, the cached getDNS() is returned with isCache set.
	 */
	public String doHttpDns(DNSRequest mHttpRequest){
		String result = null;
		long currentTime = System.currentTimeMillis();
		long ttl = mRequest.getTTL();
        long delay = (currentTime - mRequest.lastTime)/1000;
        
        Log.i(TAG, "Last request delay is " + delay + " ttl is " + 
        		ttl + " isNetChanged is " + mRequest.isNetChanged + " lastDomain is " + mRequest.lastDomain);
        
        if((delay < ttl) && !mRequest.isNetChanged && mHttpRequest.domain.equals(mRequest.lastDomain)){
        	Log.d(TAG, "HttpDns get from cache ***");
        	mHttpRequest.isCache = true;
        	result = mRequest.getDNS();
        	mHttpRequest.setTTL(mRequest.getTTL());
        	mHttpRequest.setType(mRequest.getType());
        	mHttpRequest.mClientIP = mRequest.mClientIP;
        } else {
        	Log.d(TAG, "HttpDns get from network ***");
        	// A network change forces one network lookup and is then cleared, so later calls may
        	// use the cache again.
        	if (mRequest.isNetChanged) {
        		mRequest.isNetChanged = false;
        	}
        	
        	mHttpRequest.isCache = false;
        	
        	try {
				result = getHttpDns(mHttpRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		return result;
	}
	
	/**
	 * Reads the host, key and query parameters from config on every call, queries the server with
	 * the encrypted domain and parses each decrypted response line. It returns the IP list text or
	 * null, and still writes the network type, client IP and TTL (0 when nothing was parsed) onto
	 * the given request.
	 */
	public String getHttpDns(DNSRequest mRequest) {
		String res = null;
		String dns = null;
		
		isCooperator = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "IS_COOPERATOR");
		String httpdnsURl;
		String encKey;
		String param;
		if (isCooperator.equals("true")) {
			httpdnsURl = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "HTTP_DNS_COOPERATOR");
			encKey = HttpDns.encKeyExternal;
			param = "&ttl=1&id=128";
		}else {
			httpdnsURl = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "HTTP_DNS");
			encKey = HttpDns.encKeyInternal;
			param = "&clientip=1&ttl=1&id=1";
		}
		String encryDomain = HttpDns.encrypt(mRequest.domain, encKey);
		// A missing or empty host returns before any connection, leaving the request's type, TTL
		// and client IP untouched.
		if (httpdnsURl == null || httpdnsURl.length() == 0) {
			return null;
		}
		String currentNetType = HttpDnsCache.getCurrentNetworkType(mContext);
		long ttltemp = 0;
		String ipTemp = null;
		String clientIPTemp = null;
		BufferedReader in = null;
		try {
			URL url = new URL("http://" + httpdnsURl + "/d?dn="+ encryDomain + param);
			Log.i(TAG, "HttpDns URL: " + url);
			
			URLConnection conn =  NBSInstrumentation.openConnection(url.openConnection());
			// Integer.valueOf throws NumberFormatException on a missing or non-numeric timeout;
			// that is not an IOException, so it leaves this method and doHttpDns catches it.
			conn.setConnectTimeout( Integer.valueOf(mTimeOut));
			conn.setReadTimeout( Integer.valueOf(mTimeOut));
			
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			
			String line = null;
			// every line with valid ips overwrites the result of the previous ones
			while ((line = in.readLine()) != null) {
				res = line;
				res = HttpDns.decrypt(res, encKey);
				Log.i(TAG, "HttpDnsServer response ips are " + res);
				
				// Format "IPs|clientIP,ttl": for example "A;B|C,60" gives ipTemp "A;B",
				// clientIPTemp "C" and ttltemp 60.
				if (res.contains("|")) {
					ipTemp = res.substring(0, res.indexOf("|"));
					res = res.substring(res.indexOf("|")+1, res.length());
					boolean isValidity = false;
					if (ipTemp != null && ipTemp.length() != 0) {
						// Each IP separated by ';' must pass HttpDns.isIPValidity; the loop stops
						// at the first failure, leaving isValidity false.
						if (ipTemp.contains(";")) {
							String[] ipArray = ipTemp.split(";");
							for (int i = 0; i < ipArray.length; i++) {
								isValidity = HttpDns.isIPValidity(ipArray[i]);
								if (!isValidity) {
									break;
								}
							}
						}else {
							isValidity = HttpDns.isIPValidity(ipTemp);
						}
						if (isValidity) {
							// remainder is "clientIP,ttl"
							if (res != null && res.contains(",")) {
								clientIPTemp = res.substring(0, res.indexOf(","));
								res = res.substring(res.indexOf(",")+1, res.length());
								if (res != null) {
									// A non-numeric TTL makes Long.valueOf throw
									// NumberFormatException, which the IOException handler below
									// does not catch.
									ttltemp = Long.valueOf(res);
								}
							}
							dns = ipTemp;
						}
					}
				}else if(res.contains(",")) {
					ipTemp = res.substring(0, res.indexOf(","));
					res = res.substring(res.indexOf(",")+1, res.length());
					boolean isValidity = false;
					if (ipTemp != null && ipTemp.length() != 0) {
						if (ipTemp.contains(";")) {
							String[] ipArray = ipTemp.split(";");
							for (int i = 0; i < ipArray.length; i++) {
								isValidity = HttpDns.isIPValidity(ipArray[i]);
								if (!isValidity) {
									break;
								}
							}
						}else {
							isValidity = HttpDns.isIPValidity(ipTemp);
						}
						if (isValidity) {
							// remainder is the ttl
							ttltemp = Long.valueOf(res);
							dns = ipTemp;
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Written even when the request failed, so a failed lookup leaves TTL 0 and the current
		// network type on the request.
		mRequest.setType(currentNetType);
		mRequest.mClientIP = clientIPTemp;
		mRequest.setTTL(ttltemp);
		Log.i(TAG, "getHttpDns network type is " + currentNetType + ", ttl is "
				+ ttltemp + ", clientip is " + clientIPTemp + ", dns is " + dns);
		return dns;
	}
	
	/**
	 * Returns the text form of the address the system resolver gives first, or null when the name
	 * cannot be resolved.
	 */
	public String doLocalDns(String domain){
		String hostIP = null;
		InetAddress IPAdd;
		try {
			IPAdd = InetAddress.getByName(domain);
			hostIP = IPAdd.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return hostIP;
	}
	
	/**
	 * Runs on the handler thread. A non-null HTTP answer becomes the shared result at once and
	 * wakes the waiting caller without waiting for the local lookup.
	 */
	private void processHttpDnsResult(DNSRequest mHttpResult){
		mRequest.mHttpDnsStart = mHttpResult.mHttpDnsStart;
		mRequest.mHttpDns = mHttpResult.mHttpDns;
		mRequest.setHttpDnsTime(mHttpResult.mHttpDnsTime);
		mHttpResponse = true;
		if (mHttpResult.mHttpDns != null) {
			Log.i(TAG, "processHttpDnsResult isCache " + mHttpResult.isCache);
			mRequest.setDNS(mHttpResult.mDns);
			mRequest.setTTL(mHttpResult.getTTL());
			mRequest.setType(mHttpResult.mType);
			mRequest.isCache = mHttpResult.isCache;
			mRequest.mClientIP = mHttpResult.mClientIP;
			mRequest.lastDomain = mHttpResult.getDomain();
			// lastTime moves only on network answers, so the cache age keeps counting from the
			// real fetch.
			if (!mHttpResult.isCache) {
				mRequest.lastTime =  System.currentTimeMillis();
			}
			synchronized(mLock) {                
				mLock.notifyAll();       
			}
			long ttl = mHttpResult.getTTL();
			Log.i(TAG, "httpDNSRefreshDelay clean cache, ttl is " + ttl);
			if (!mHttpResult.isCache) {
				mHandler.removeCallbacks(mRefreshTtl);
				// Example: a TTL of 300 schedules a refresh after 300*0.75*1000 = 225000 ms, while
				// a TTL of 0 schedules none.
				if (ttl != 0) {
					double temp = ttl*0.75*1000;
					mHandler.postDelayed(mRefreshTtl, (long)temp);
				}
			}
		}
		mHDNSThread = null;
	}
	
	/**
	 * Records only the local answer and its time and never wakes the caller; handleMessage or
	 * processTimeout does that.
	 */
	private void processLocalDnsResult(DNSRequest mLocalResult){
		Log.i(TAG, "processLocalDnsResult");
		mLocalResponse = true;
		mRequest.mLocalDns = mLocalResult.mLocalDns;
		mRequest.setLocalDnsTime(mLocalResult.mLocalDnsTime);
		
		mLDNSThread = null;
	}
	
	/**
	 * Discards queued lookup results and fills each missing lookup time with the timeout value. It
	 * then picks the HTTP answer if there is one, else the local one, which may be null.
	 */
	private void processTimeout(DNSRequest mTimeoutResult){
		Log.i(TAG, "processTimeout mTimeOut is " + mTimeOut);
		mHandler.removeMessages(MSG_HTTP_DNS);
		mHandler.removeMessages(MSG_LOCAL_DNS);
		mTimeOutResponse = true;
		if (mTimeoutResult.mHttpDns == null) {
			mTimeoutResult.setHttpDnsTime(Long.valueOf(mTimeOut));
		}
		if (mTimeoutResult.mLocalDns == null) {
			mTimeoutResult.setLocalDnsTime(Long.valueOf(mTimeOut));
		}
		
		if (mTimeoutResult.mHttpDns != null) {
			mTimeoutResult.setDNS(mTimeoutResult.mHttpDns);
		} else {
			// Falling back to the local answer; lastTime 0 makes the next doHttpDns go to the
			// network.
			mRequest.setDNS(mTimeoutResult.mLocalDns);
			mRequest.mHttpDns = mTimeoutResult.mHttpDns;
			mRequest.setTTL(0);
			mRequest.lastDomain = mTimeoutResult.getDomain();
			mRequest.mClientIP = null;
			mRequest.lastTime = 0;
			mTimeoutResult.setDNS(mTimeoutResult.mLocalDns);
		}
		tryStopThread();
		synchronized(mLock) {                
			mLock.notifyAll();       
		}
		Thread mReportThread = new Thread(new ThreadReport(mTimeoutResult));
		mReportThread.start();
	}
	
	/**
	 * Only clears references and flags: running threads carry on, but a cleared flag stops them
	 * posting a result.
	 */
	private void tryStopThread() {
		if(mHDNSThread != null){
			mHDNSThread = null;
		}
		if(mLDNSThread != null){
			mLDNSThread = null;
		}
		if (mHDNSRunnable != null) {
			((ThreadHttpDns)mHDNSRunnable).setFlag(false);
		}
		if (mLDNSRunnable != null) {
			((ThreadLocalDns)mLDNSRunnable).setFlag(false);
		}
	}
	
	/**
	 * Synchronized so only one lookup round runs at a time, and init must come first. mLock is
	 * held from before the threads start until wait releases it, so no notifyAll from the handler
	 * thread can arrive before the caller is waiting.
	 */
	public synchronized String getAddrByName(String domain){
		tryStopThread();
		mRequest.setDomain(domain);
		DNSRequest domainRequest = mHttpDnsCache.new DNSRequest();
		domainRequest.setDomain(domain);
		synchronized(mLock) {
			mTimeOutResponse = false;
			mHDNSRunnable  = new ThreadHttpDns(domainRequest);
			mHDNSThread = new Thread(mHDNSRunnable);
			mHDNSThread.start();
			
			mLDNSRunnable = new ThreadLocalDns(domainRequest);
			mLDNSThread = new Thread(mLDNSRunnable);
			mLDNSThread.start();
			
			// Removes any timeout left from an earlier call for the same domain, so it cannot end
			// this round early.
			mHandler.removeMessages(MSG_TIMEOUT);
			Message message = mHandler.obtainMessage(MSG_TIMEOUT, domainRequest);
			mHandler.sendMessageDelayed(message, Long.valueOf(mTimeOut));
			
			try {
				mLock.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Log.i(TAG, "Final to user result  is " + mRequest.getDNS() + "*** httpdns is " + mRequest.mHttpDns + "* localDns is " 
				+ mRequest.mLocalDns + "* domain is " + mRequest.getDomain());
		// Returns whatever the handler thread wrote into mRequest before notifying, or null when
		// no lookup produced an address.
		return mRequest.getDNS();
	}
	
	/**
	 * Must run before getAddrByName because it creates the shared request and reads the timeout;
	 * mContext is also used for config reads and the device id.
	 */
	public void init(Context activity){
		mContext = activity;
		mHttpDnsCache = new HttpDnsCache();
		mRequest = mHttpDnsCache.new DNSRequest();
		mTimeOut = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "TIME_OUT");
	}
	
	/*
	 * get IMEI of user
	 */
	public String getIMEI() {
		// getDeviceId on Android requires the phone-state permission.
		TelephonyManager TelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		return TelephonyMgr.getDeviceId(); 
	}
	
	/**
	 * description : 这是DNS日志上报接口
	 * @param startTime : 请求开始时间
	 * @param success : 是否成功
	 * @param params : 上报参数
	 */
	public void reportDNSEvent(final long startTime,final boolean success,Map<String , String> params) {
		
		final String eventName = "WGGetHostByName";
		// Elapsed milliseconds since startTime, which ThreadReport passes as the HTTP lookup's
		// start time.
		long costTime = System.currentTimeMillis() - startTime; //单次MSDKDnsResolver接口耗时
		
		// Every report carries the result code -1.
		final long resultCode = -1;
		//开始上报
		Log.i(TAG, "WGGetHostByName reportDNSEvent to beacon begin");
		UserAction.onUserAction(eventName, success, costTime, resultCode, params, true);
	}

	/**
	 * Both runnables of one call share the same DNSRequest, so each lookup writes its own fields
	 * onto the object that both threads post.
	 */
	class ThreadHttpDns implements Runnable{
		
		private volatile boolean flag = true;
		private DNSRequest mHttpDnsRequest = null;
		
		public ThreadHttpDns(DNSRequest httpDnsRequest){
			mHttpDnsRequest = httpDnsRequest;
		}
		
		public void setFlag(boolean flag){
			this.flag = flag;
		}

		@Override
		public void run() {
			// flag is checked before and after the blocking lookup; once tryStopThread clears it,
			// the thread posts no message, so a superseded request stays silent.
			if(flag == true){
				mHttpDnsRequest.mHttpDnsStart = System.currentTimeMillis();
				try {
					mHttpDnsRequest.mHttpDns = doHttpDns(mHttpDnsRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (flag == true) {
					if (mHttpDnsRequest.mHttpDns != null) {
						mHttpDnsRequest.setDNS(mHttpDnsRequest.mHttpDns);
					}
					long hdnsTime = System.currentTimeMillis() - mHttpDnsRequest.mHttpDnsStart;
					mHttpDnsRequest.setHttpDnsTime(hdnsTime);
					mHandler.obtainMessage(MSG_HTTP_DNS, mHttpDnsRequest).sendToTarget();
				}
			}
		}
	}
	
	/**
	 * Same pattern as ThreadHttpDns, but it uses doLocalDns and posts MSG_LOCAL_DNS.
	 */
	class ThreadLocalDns implements Runnable{
		
		private volatile boolean flag = true;
		private DNSRequest mLocalDnsRequest = null;
		
		public ThreadLocalDns(DNSRequest localDnsRequest){
			mLocalDnsRequest = localDnsRequest;
		}
		
		public void setFlag(boolean flag){
			this.flag = flag;
		}

		@Override
		public void run() {
			if(flag == true){
				mLocalDnsRequest.mLocalDnsStart = System.currentTimeMillis();
				try {
					mLocalDnsRequest.mLocalDns = doLocalDns(mLocalDnsRequest.getDomain());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (flag == true) {
					long ldnsTime = System.currentTimeMillis() - mLocalDnsRequest.mLocalDnsStart;
					mLocalDnsRequest.setLocalDnsTime(ldnsTime);
					Log.i(TAG, "LocalDns is " + mLocalDnsRequest.mLocalDns + ", LocalDns cost time is " + ldnsTime);
					mHandler.obtainMessage(MSG_LOCAL_DNS, mLocalDnsRequest).sendToTarget();
				}
			}
		}
	}

	/**
	 * Adds the device id, version and, under the cooperator configuration, the app id, then logs
	 * every parameter and sends the event with success set to true. It runs on its own thread,
	 * apart from the handler thread.
	 */
	class ThreadReport implements Runnable{
		
		private DNSRequest mReportRequest = null;
		
		public ThreadReport(DNSRequest reportRequest){
			mReportRequest = reportRequest;
		}
		
		@Override
		public void run() {
			mReportRequest.imei = getIMEI();
			mReportRequest.version = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "VERSION");
			if (isCooperator.equals("true")) {
				mReportRequest.appID = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "COOPERATOR_APPID");
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("appID", mReportRequest.appID);
			params.put("openID", mReportRequest.openID);
			params.put("isCache", String.valueOf(mReportRequest.isCache));
			params.put("dns", mReportRequest.getDNS());
			params.put("userID", mReportRequest.imei);
			params.put("sdk_Version", mReportRequest.version);
			params.put("netType", mReportRequest.getType());
			params.put("ttl", mReportRequest.getTTL()+"");
			params.put("domain", mReportRequest.getDomain());
			params.put("hdns_ip", mReportRequest.mHttpDns);
			params.put("ldns_ip", mReportRequest.mLocalDns);
			params.put("clientIP", mReportRequest.mClientIP);
			params.put("hdns_time", mReportRequest.getHttpDnsTime()+"");
			params.put("ldns_time", mReportRequest.getLocalDnsTime()+"");
			Set<String> keys = params.keySet();
			for (String key:keys) {
				String value = params.get(key);
				Log.i(TAG, key + " : " + value);
			}
			reportDNSEvent(mReportRequest.mHttpDnsStart, true, params);
		}
	}
}
