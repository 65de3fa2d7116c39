/*
 * Formats prices without a zero fraction, so 5.0 gives "5" and 5.5 stays "5.5", and sums doubles
 * exactly through their decimal strings.
 */
package com.selrelor.usercenter.component.activities.redenvelope

import java.math.BigDecimal

fun Double.formatPrice() = run {
    var obj = this.toString()
    if (obj.contains('.')) {
        val index = obj.indexOf('.')
        val decimal = obj.substring(index)
        if (decimal.toDouble() == 0.00) {
            obj = obj.substring(0, index)
        }
    }
    obj
}

fun List<Double>.sumDecimals(): Double {
    var sum = BigDecimal("0.0")
    forEach {
        // Adding 0.1 and 0.2 this way yields 0.3, not 0.30000000000000004.
        sum = sum.add(BigDecimal(it.toString()))
    }
    return sum.toDouble()
}
