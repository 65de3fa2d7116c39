package com.jm.android.selrelor.coupon;

/**
 * 接口响应数据实体
 *
 * @see BaseResult
 */
public class EmptyResult extends BaseResult {


}
