/*
 * Groups three service-info type strings as constants that callers can compare against.
 */
package com.jm.android.selrelor.detail.product.bean;

public @interface ServiceInfoType {
    String COUNTERS_LOGISTICS = "counters_logistics";
    String COUNTERS_MUST = "counters_must";
    String PROPRIETARY = "proprietary";
}
