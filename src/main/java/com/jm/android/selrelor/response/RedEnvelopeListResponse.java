/*
 * Response holding a list of red envelopes, stored by setRedEnvelopes as the given reference.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.pojo.RedEnvelope;

import java.util.List;

public class RedEnvelopeListResponse  extends BaseResponse
{
	
	private List<RedEnvelope> redEnvelopes;

	public void setRedEnvelopes(List<RedEnvelope> redEnvelopesList) {
		redEnvelopes = redEnvelopesList;
	}

}
