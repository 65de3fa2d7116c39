/*
 * Pairs a request with its outcome parameters; the two cache flags return false when no parameters
 * are set, otherwise the values recorded on the parameters.
 */
package com.jm.android.jumeisdk.newrequest;

/**
 * 请求结果，封装了处理结果和请求参数
 * 
 * 
 */
public class RequestResult
{

	/**
	 * 请求参数
	 */
	protected RequestParam requestParams;

	public RequestParam getRequestParams()
	{
		return requestParams;
	}

	public void setRequestParams(RequestParam requestParams)
	{
		this.requestParams = requestParams;
	}

	public boolean usedMemCache() {
		return requestParams != null ? requestParams.usedMemCache() : false;
	}

	public boolean usedSdCache() {
		return requestParams != null ? getRequestParams().usedSdCache() : false;
	}
}
