/*
 * Holds notice text and a show_dialog flag, which default to empty and false.
 */
package com.selrelor.usercenter.component.pojo

class OrderNotice {
    var notice = ""
    var show_dialog = false
}
