package com.jm.android.selrelor.social.customerservice.bean.rsp

import com.jm.android.jumeisdk.entity.BaseRsp

class CSAppQuestion : BaseRsp() {

    var code: Int = 0
    var msg: String? = null
    var body: List<Faq>? = null

    /**
     * Fields default to "" or 0, so keys absent from a response leave non-null values.
     */
    class Faq : BaseRsp() {
        var orderNum: String = ""
        var answer: String = ""
        var enable: Int = 0
        var parentId: String = ""
        var createUser: String = ""
        var createTime: Long = 0
        var updateTime: String = ""
        var question: String = ""
        var updaetUser: String = ""
        var id: String = ""
    }
}
