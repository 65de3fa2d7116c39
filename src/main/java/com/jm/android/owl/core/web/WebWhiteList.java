package com.jm.android.owl.core.web;

import java.util.List;
import java.util.Map;

/**
 * Public mutable fields with no checks; unset collections stay null, duration zero.
 */
public class WebWhiteList {

    /**
     * 白名单
     */
    public Map<String, List<String>> webWhiteList;

    /**
     * 首屏白名单domain
     */
    public List<String> firstPageDomains;

    /**
     * 有效时间
     */
    public long validateDuration;
}
