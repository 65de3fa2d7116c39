package com.jm.android.jumeisdk.newrequest;

/** A request's parameters, as the token signer queues them: a {@link RequestParam}. */
public interface NewRequestParam extends RequestParam {
}
