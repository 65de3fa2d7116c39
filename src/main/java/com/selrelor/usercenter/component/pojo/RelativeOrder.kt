/*
 * Holds one related order's notice, product name, quantity and image as strings.
 */
package com.selrelor.usercenter.component.pojo

/**
 * 服务端返回的相关订单bean
 **/
class RelativeOrder {
    var notice = ""
    var product_name = ""
    var quantity = ""
    var img = ""
}
