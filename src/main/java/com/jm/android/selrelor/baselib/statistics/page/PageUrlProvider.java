package com.jm.android.selrelor.baselib.statistics.page;

/**
 * A screen that names its own page url and referrer for the Sensors events, in place of the
 * SDK's screen url.
 */
public interface PageUrlProvider {
    String getCurrentPageUrl();

    String getReferrerUrl();
}
