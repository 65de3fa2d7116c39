/*
 * BaseRsp response with description, time and error message strings.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp

class CombineRedEnvelopeResp : BaseRsp() {
    var desc = ""
    var time = ""
    var error_message = "";
}
