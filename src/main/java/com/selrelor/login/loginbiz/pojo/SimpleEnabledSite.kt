/*
 * Holds one site entry from a response: its order, logo image, name, status and type.
 */
package com.selrelor.login.loginbiz.pojo

import com.jm.android.jumeisdk.entity.BaseRsp

class SimpleEnabledSite : BaseRsp() {
    var order: Int = 0 

    var site_img_logo: String = ""

   
    var site_name: String = ""

   
    var status: String = ""

   
    var type: String = ""
}
