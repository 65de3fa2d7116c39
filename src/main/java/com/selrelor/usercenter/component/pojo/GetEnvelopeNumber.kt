/*
 * Holds a finish button whose description, label and link all start as empty strings.
 */
package com.selrelor.usercenter.component.pojo

/**
 * 获取订单红包对象
 */
class GetEnvelopeNumber {
    var finishButton = FinishButton()

    class FinishButton{
        var desc = ""
        var buttonText = ""
        var buttonUrl  = ""
    }
}
