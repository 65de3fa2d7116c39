/*
 * Plain holder for a message, a result text and an error string, each with a getter and setter.
 */
package com.selrelor.list.model;

public class ResultData {

	private String message;
	/**
	 * Reached through ResponseData.setResult and getResult.
	 */
	private String resutlt;
	private String error;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResutlt() {
		return resutlt;
	}

	public void setResutlt(String resutlt) {
		this.resutlt = resutlt;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
