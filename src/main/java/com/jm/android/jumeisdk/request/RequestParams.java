/*
 * Carries one request's URL, parameter map, cache, timeout, retry and priority settings, callbacks
 * and Context, plus the parsed JSON result that RequestTaskRunner reads after the HTTP call. Most
 * fields are package-visible and set outside this class, and both public setters write the same
 * network-error callback. Equality and hashing look only at the URL and the parameter map, so
 * instances that differ just in callbacks, context or settings compare equal.
 */
package com.jm.android.jumeisdk.request;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.request.a.RequestListener2;
import com.jm.android.jumeisdk.request.task.RequestOrder;

import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {
	/**
	 * When true, the RequestTaskRunner constructor demands a non-null resultList, and execute uses
	 * its first entry as the response if the list is non-empty.
	 */
	private boolean useCache;
	private boolean persistent;
	// 超时
	private int timeout;
	// 最大尝试次数
	private int retryLimit;
	// 取消请求的tag
	String tag;
	// 请求级别
	private RequestOrder order;
	// 是否可以取消
	private boolean cancelable;
	// 状态的回调
	private ActionHandler networkErrorCallback;
	// 回调
	RequestListener2 callback;
	// Context
	Context context;
	// 请求URL
	String url;
	// 重试次数
	public int retryCount;
	// 请求参数
	Map<String, String> params;
	// Json格式的返回结果
	JsonParser result;
	// 内存缓存的列表
	List<JsonParser> resultList;
	// 动态库名称
	String name;
	// 是否带着界面
	private boolean silent;
	// Intent Request 识别码
	private int intentRequestCode;
	

	public RequestListener2 getCallback() {
		return callback;
	}

	public Context getContext() {
		return context;
	}

	public JsonParser getResult() {
		return result;
	}

	public List<JsonParser> getResultList() {
		return resultList;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Hashes the url and the sum of the param value hashes, so key iteration order does not matter.
	 * Keys are not hashed. params must be non-null here.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		int paramsHash = 0;
		for (String key : params.keySet()) {
			paramsHash += ((params.get(key) == null) ? 0 : params.get(key).hashCode());
		}
		// Example: url "a" with params {k=v} hashes to 31*(31+"a".hashCode()) + "v".hashCode(),
		// the same as any equal instance.
		result = prime * result + paramsHash;

		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		RequestParams other = (RequestParams) obj;
		// Two null URLs count as a match.
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		
		if (params == null && other.params != null) {
			return false;
		} else if (params != null && other.params == null) {
			return false;
		} else if (params == null && other.params == null) {
			// Both maps null with matching URLs means the instances are equal.
			return true;
		} else if (this.params.size() != other.params.size()) {
			return false;
		} else {
			// 比较Params内的Key的值
			for (String key : params.keySet()) {
				// With equal sizes, every key here being present there proves the two key sets are
				// identical.
				if (!other.params.containsKey(key)) {
					return false;
				}
			}
			
			// 比较Params内的Value
			for (String key : params.keySet()) {
				if (params.get(key) != null) {
					if (!params.get(key).equals(other.params.get(key))) {
						return false;
					}
				} else {
					// A null value here matches only a null value there; containsKey above already
					// proved the key exists in the other map.
					if (other.params.get(key) != null) {
						return false;
					}
				}
			}
			
			return true;
		}
	}

	public boolean isUseCache() {
		return useCache;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getRetryLimit() {
		return retryLimit;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public RequestOrder getOrder() {
		return order;
	}

	public ActionHandler getNetworkErrorCallback() {
		return networkErrorCallback;
	}

	public void setNetworkErrorCallback(ActionHandler networkErrorCallback) {
		this.networkErrorCallback = networkErrorCallback;
	}

	/** The same callback as {@link #setNetworkErrorCallback}. */
	public void setErrorCallback(ActionHandler networkErrorCallback) {
		setNetworkErrorCallback(networkErrorCallback);
	}

	public boolean isSilent() {
		return silent;
	}

	public int getIntentRequestCode() {
		return intentRequestCode;
	}
}
