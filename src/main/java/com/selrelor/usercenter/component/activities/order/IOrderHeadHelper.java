/*
 * Contract for a host that supplies the banner header operation.
 */
package com.selrelor.usercenter.component.activities.order;

/**
 * 头部banner
 */
public interface IOrderHeadHelper {

    BannerHeadOperation getBannerOperation();

}
