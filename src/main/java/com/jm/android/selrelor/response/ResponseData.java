/*
 * Base response holder: an error string plus a ResultData whose result is reached through
 * getResult and setResult, so replacing the ResultData changes what those two read and write.
 */
package com.jm.android.selrelor.response;

public class ResponseData {

	private ResultData resultData = new ResultData();

	private String errorStr;

	public String getErrorStr() {
		return errorStr;
	}

	public String getResult() {
		return resultData.getResult();
	}

	public ResultData getResultData() {
		return resultData;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public void setResult(String result) {
		resultData.setResult(result);
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}
}
