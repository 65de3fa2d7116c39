/*
 * Pairs an error string with a ResultData and offers shortcuts that read and write the result text
 * inside it.
 */
package com.selrelor.list.model;

public class ResponseData {

	private String errorStr;
	/**
	 * Created eagerly so setResult and getResult work without first calling setResultData; passing
	 * null there makes both throw.
	 */
	private ResultData resultData=new ResultData();

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public ResultData getResultData() {
		return resultData;
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}

	public void setResult(String result) {
		this.resultData.setResutlt(result);
	}

	public String getResult() {
		return this.resultData.getResutlt();
	}
}
