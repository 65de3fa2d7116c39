/*
 * fastjson reads the JSON key named in each JSONField annotation into a camelCase property, so a
 * renamed key needs only its annotation changed. Nested objects start as empty instances and
 * trackInfo as an empty list, so a missing section leaves a default rather than null.
 */
package com.selrelor.usercenter.component.pojo

import com.alibaba.fastjson.annotation.JSONField
import com.jm.android.jumeisdk.entity.BaseRsp

class DeliveryInfoResp : BaseRsp() {

    @JSONField(name = "logistic_info")
    var logisticInfo = LogisticInfo()

    @JSONField(name = "address")
    var address = Address()

    @JSONField(name = "trackInfo")
    var trackInfo = listOf<TrackInfo>()

    class Address {
        @JSONField(name = "full_address")
        var fullAddress = ""

        @JSONField(name = "receiver_name")
        var receiverName = ""

        @JSONField(name = "hp")
        var hp = 0L
    }

    class LogisticInfo {
        @JSONField(name = "logistic_track_no")
        var logisticId = ""
        @JSONField(name = "name")
        var name = ""
        @JSONField(name = "phone")
        var phone = ""

        /**
         * True only when phone, name and tracking number are all empty strings.
         */
        fun isEmpty(): Boolean = phone.isEmpty() && name.isEmpty() && logisticId.isEmpty()
    }

    class TrackInfo {
        @JSONField(name = "msg")
        var msg = ""
        @JSONField(name = "time")
        var time = ""
    }

}
