/*
 * Describes a red-envelope club response: display texts, an amount, a date map, icons, push
 * content, rules and nested activity data split into missions, changeAd and fixedAd lists.
 * Fastjson @JSONField annotations bind properties to JSON keys, some of which differ from the
 * property names. Every field starts as an empty string, zero, an empty collection or a new nested
 * object, so nothing here is null by default.
 */
package com.selrelor.usercenter.component.pojo

import com.alibaba.fastjson.annotation.JSONField
import com.jm.android.jumeisdk.entity.BaseRsp

class RedEnvelopeClubResp : BaseRsp(){
    var finishTime = ""

    @JSONField(name = "buttonText")
    var buttonText = ""

    /**
     * Binds the capitalised key RedEnvelopeText to this lower-camel property.
     */
    @JSONField(name = "RedEnvelopeText")
    var redEnvelopeText = ""

    @JSONField(name = "amount")
    var amount = ""

    /**
     * LinkedHashMap keeps entries in the order their keys were inserted.
     */
    @JSONField(name = "date")
    var date = LinkedHashMap<String, String>()

    @JSONField(name = "activity")
    var activity = Activity()

    var icon = Icon()

    var push = Push()

    var activityRule: List<String> = emptyList()

    var textDownOne = ""

    var textDownTwo = ""

    var textDownThree = ""

    var videoPlay = ""

    var verifyPhone = VerifyPhone()

    var alarmClock = ""

    class Push {
        var title: String = ""
        var text: String = ""
        var url: String = ""
    }

    class Activity {
        /**
         * The key activity inside the outer activity object fills missions.
         */
        @JSONField(name = "activity")
        var missions: List<Mission> = emptyList()

        @JSONField(name = "changeAd")
        var changeAd: List<ChangedAd> = emptyList()

        @JSONField(name = "fixedAd")
        var fixedAds: List<FixedAd> = emptyList()
    }

    class Mission {
        @JSONField(name = "sort")
        var sort = 0

        @JSONField(name = "img")
        var img = ""

        @JSONField(name = "name")
        var name = ""

        @JSONField(name = "title")
        var title = ""

        @JSONField(name = "url")
        var url = ""

        @JSONField(name = "material_id")
        var materialId = ""

        @JSONField(name = "material_name")
        var materialName = ""
    }

    class FixedAd {
        /**
         * The is_show value is stored as an int and read through isShow.
         */
        @JSONField(name = "is_show")
        var show = 0

        @JSONField(name = "sort")
        var sort = 0

        @JSONField(name = "img")
        var img = ""

        @JSONField(name = "describe")
        var describe = ""

        @JSONField(name = "url")
        var url = ""

        @JSONField(name = "material_id")
        var materialId = ""

        @JSONField(name = "material_name")
        var materialName = ""

        /**
         * True only when is_show is exactly 1.
         */
        val isShow: Boolean
            get() = show == 1
    }

    class ChangedAd {
        @JSONField(name = "is_show")
        var show = 0

        /**
         * Unannotated fields use their property names as JSON keys.
         */
        var sort = 0
        var describe = ""
        var url = ""
        var img = ""

        @JSONField(name = "material_id")
        var materialId = ""

        @JSONField(name = "material_name")
        var materialName = ""

        /**
         * Same rule as FixedAd: only a value of 1 reads as shown.
         */
        val isShow: Boolean
            get() = show == 1
    }

    class Icon {
        var noWatchIcon = ""
        var watchedIcon = ""
        var RedEnvelopIcon = ""
    }

    class VerifyPhone {
        var bind = ""

        var verify = ""
    }
}
