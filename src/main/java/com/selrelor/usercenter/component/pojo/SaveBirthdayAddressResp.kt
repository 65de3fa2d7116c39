/*
 * Data class over BaseRsp for the save-birthday-address reply, with code starting as "0".
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp

data class SaveBirthdayAddressResp(
        var code: String = "0",
        var action: String = "",
        var message: String = ""
) : BaseRsp()
