/*
 * Holds red-envelope configuration: upper-right corner text and link, navigation labels, combine
 * rules each with a subtitle and lines of text, and an int enable_combine_rule_popup flag.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp

class RedEnvelopeConfig : BaseRsp(){

    var upper_right_corner = UpperRightCorner()
    var navigation = Navigation()
    var enable_combine_rule_popup = 0
    var combine_rule: List<CombineRule> = emptyList()

    class Navigation {
        var new = ""
        var used = ""
        var cancel = ""
    }

    class CombineRule {
        var subtitle = ""
        var list: List<String> = emptyList()
    }

    class UpperRightCorner {
        var text = ""
        var url = ""
    }

}
