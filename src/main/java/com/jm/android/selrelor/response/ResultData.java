/*
 * Holds a result string, an error string and a message; result and message have getters and
 * setters, while error only has a setter.
 */
package com.jm.android.selrelor.response;

public class ResultData
{
	
	
	private String result;
	private String error;
	
	private String message;
	
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String resutlt) {
		this.result = resutlt;
	}
	public void setError(String error) {
		this.error = error;
	}
}
