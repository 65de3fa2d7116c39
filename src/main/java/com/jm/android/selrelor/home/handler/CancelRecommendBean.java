package com.jm.android.selrelor.home.handler;

/**
 * The "data" of a cancel-recommendation answer, parsed by CancelRecommendHandler. No caller reads
 * a field of it: the request's outcome is all the home cards act on.
 */
public class CancelRecommendBean {
}
