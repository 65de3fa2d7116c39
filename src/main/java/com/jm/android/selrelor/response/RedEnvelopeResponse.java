/*
 * Response holder adding a raw list of red envelopes, kept by reference.
 */
package com.jm.android.selrelor.response;

import java.util.List;

public class RedEnvelopeResponse extends ResponseData{
	private List redEnvelopeList;

	public List getRedEnvelopeList() {
		return redEnvelopeList;
	}

	public void setRedEnvelopeList(List redEnvelopeList) {
		this.redEnvelopeList = redEnvelopeList;
	}
	
}
