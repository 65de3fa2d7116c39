package com.selrelor.usercenter.component.pojo

/**
 * 绑定手机POJO
 */

class CheckBindMobile {
    /**
     *  是否绑定手机号，1有，0无
     */
    var has_bind = "1"
    /**
     *  如果绑定了，订单号被*数字加密之后的手机号
     */
    var mobile = ""
}
