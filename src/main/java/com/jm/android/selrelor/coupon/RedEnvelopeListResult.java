/*
 * Extends the base response with a list of RedEnvelope items, which its setter keeps by reference.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.pojo.RedEnvelope;

import java.util.List;

public class RedEnvelopeListResult extends BaseResult{

    private List<RedEnvelope> redEnvelopes;

    public void setRedEnvelopes(List<RedEnvelope> redEnvelopes) {
        this.redEnvelopes = redEnvelopes;
    }
}
