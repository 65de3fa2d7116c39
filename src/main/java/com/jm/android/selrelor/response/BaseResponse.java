/*
 * Base for the response classes: holds an error string and a ResultData that starts non-null;
 * setResult and getResult delegate to that ResultData.
 */
package com.jm.android.selrelor.response;

public class BaseResponse
{
	private String errorStr;
	private ResultData resultData = new ResultData();
	public String getErrorStr()
	{
		return errorStr;
	}
	public void setErrorStr(String errorStr)
	{
		this.errorStr = errorStr;
	}
	public ResultData getResultData() {
		return resultData;
	}
	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}
	
	public void setResult(String result)
	{
		resultData.setResult(result);
	}
	
	public String getResult()
	{
		return resultData.getResult();
	}

}
